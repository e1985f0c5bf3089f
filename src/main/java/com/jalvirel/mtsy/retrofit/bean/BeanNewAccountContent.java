/*
 * Holds the token-refresh response: a Success flag and a nested DataBean whose only value is the
 * new Token string. Check isSuccess before relying on getData, which may be null.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 刷新 token（RefreshToken）的结果：新的 token
 */
public class BeanNewAccountContent implements Serializable {

    private boolean Success;
    private String Message;
    private DataBean Data;

    public boolean isSuccess() {
        return Success;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String Token;

        public String getToken() {
            return Token;
        }
    }
}
