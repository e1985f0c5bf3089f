/*
 * Maps the GetNewsList reply: a success flag, a server message and a list of records with three
 * short String fields. Gson fills them, using the field names as JSON keys.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.util.List;

public class BeanTheNewsLeft {

    private boolean Success;
    private String Message;
    private List<DataBean> Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * The names id, dt and m are the exact JSON keys, so renaming any of them leaves that value
     * null after parsing.
     */
    public static class DataBean {

        private String id;
        private String dt;
        private String m;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }
    }
}
