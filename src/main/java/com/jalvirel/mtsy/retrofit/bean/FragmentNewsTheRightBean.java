/*
 * Maps the GetDataCalendar reply fetched by getTheNewsRightCall: a success flag, a message and a
 * list of records whose short field names are the JSON keys Gson reads. Every record field is a
 * String except lvl, which Gson parses as an int.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.util.List;

public class FragmentNewsTheRightBean {

    private boolean Success;
    private String Message;
    /**
     * Null when the key is absent or its value is null.
     */
    private List<DataBean> Data;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Keys are matched to these names exactly, case included, so renaming any of them leaves
         * that value null after parsing.
         */
        private String id;
        private String dt;
        private String p;
        private String r;
        private String t;
        private String ev;
        private String rv;
        private String c;
        /**
         * A missing key leaves this at 0. A quoted number such as "3" still parses because Gson
         * coerces numeric strings, but a non-numeric string throws JsonSyntaxException and fails
         * the whole reply.
         */
        private int lvl;
        private String pv;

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

        public String getR() {
            return r;
        }

        public void setR(String r) {
            this.r = r;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getEv() {
            return ev;
        }

        public void setEv(String ev) {
            this.ev = ev;
        }

        public String getRv() {
            return rv;
        }

        public void setRv(String rv) {
            this.rv = rv;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public int getLvl() {
            return lvl;
        }

        public void setLvl(int lvl) {
            this.lvl = lvl;
        }
    }
}
