/*
 * Request body with six String fields that have setters but no getters, so its values are read
 * only by something that serializes the fields by reflection.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 提交给客服的留言（ApplyAccount 的请求体）：姓名、手机、QQ、问题、平台、版本
 */
public class BeanAskAQuestion implements Serializable {

    private String N;
    private String M;
    private String Q;
    private String P;
    private String Pf;
    private String V;

    public void setN(String N) {
        this.N = N;
    }

    public void setM(String M) {
        this.M = M;
    }

    public void setQ(String Q) {
        this.Q = Q;
    }

    public void setP(String P) {
        this.P = P;
    }

    public void setPf(String Pf) {
        this.Pf = Pf;
    }

    public void setV(String V) {
        this.V = V;
    }
}
