/*
 * Response holder with a success flag, a message and a nested DataBean of avatar, level and
 * nickname strings; no field has a setter, so they are filled only by reflection-based
 * deserialization.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 用户信息（GetUserInfo）：Message 为 "EXPIRED" 时需刷新 token，"INVALID" 时账号失效
 */
public class BeanAccountContent implements Serializable {

    private boolean Success;
    private String Message;
    private DataBean Data;

    public boolean isSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * Serializable as well, so the outer object can be serialized with its data.
     */
    public static class DataBean implements Serializable {
        private String Avatar;
        private String Level;
        private String NickName;

        public String getAvatar() {
            return Avatar;
        }

        public String getLevel() {
            return Level;
        }

        public String getNickName() {
            return NickName;
        }
    }
}
