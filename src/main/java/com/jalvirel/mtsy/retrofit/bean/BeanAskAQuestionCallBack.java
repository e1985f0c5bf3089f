/*
 * Response holder whose only getter is the success flag; Message is held but not exposed.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 留言提交（ApplyAccount）的结果
 */
public class BeanAskAQuestionCallBack implements Serializable {

    private boolean Success;
    private String Message;

    public boolean isSuccess() {
        return Success;
    }
}
