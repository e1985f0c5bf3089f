/*
 * Holds the registration response as just a read-only Success flag and Message string, with no
 * data object.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 注册账号（Register）的结果
 */
public class BeanRegitAccount implements Serializable {

    private boolean Success;
    private String Message;

    public boolean isSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
