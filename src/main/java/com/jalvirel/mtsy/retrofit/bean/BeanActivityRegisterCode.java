/*
 * Response holder exposing just a success flag and a message.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 发送注册验证码（SendRegCode）的结果
 */
public class BeanActivityRegisterCode implements Serializable {

    private boolean Success;
    private String Message;

    public boolean isSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
