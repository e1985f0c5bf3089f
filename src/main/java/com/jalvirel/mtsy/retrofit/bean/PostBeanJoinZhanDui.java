/*
 * A request body with no getters, so only a reflective serializer such as Gson reads it, using the
 * capitalised field names as keys.
 */
package com.jalvirel.mtsy.retrofit.bean;

public class PostBeanJoinZhanDui {

    private String InsID;
    private String  Name;
    private String Mobile;
    private String QQ;
    private String AppID;

    public PostBeanJoinZhanDui(String insID, String name, String mobile, String qq, String appID) {
        InsID = insID;
        Name = name;
        Mobile = mobile;
        QQ = qq;
        AppID = appID;
    }
}
