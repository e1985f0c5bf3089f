/*
 * Holds the login response: a Success flag, a Message string and a nested DataBean with the user's
 * ids, tokens and profile strings. Every value comes from deserialization, and a key absent from
 * the response stays null or false. DataBean must stay Serializable too, or serializing the outer
 * object throws NotSerializableException.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 登录（Login）的结果：账户与令牌
 */
public class BeanLoginAccount implements Serializable {

    /**
     * The capitalized names are kept as they are; a name-matching deserializer needs them to match
     * the response keys exactly.
     */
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

    public static class DataBean implements Serializable {
        private String UserID;
        private String Token;
        private String RefreshToken;
        private String Avatar;
        private String Level;
        private String NickName;
        private String Mobile;
        private String AgentCode;

        public String getUserID() {
            return UserID;
        }

        public String getToken() {
            return Token;
        }

        public String getRefreshToken() {
            return RefreshToken;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getLevel() {
            return Level;
        }

        public String getNickName() {
            return NickName;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getAgentCode() {
            return AgentCode;
        }
    }
}
