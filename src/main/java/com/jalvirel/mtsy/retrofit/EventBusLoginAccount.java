/*
 * Immutable event carrying avatar, level and nickname; all three are set once in the constructor
 * and only read afterwards.
 */
package com.jalvirel.mtsy.retrofit;

/**
 * 登录成功后发出的事件：我的页面据此立即显示账户信息
 */
public class EventBusLoginAccount {

    private final String avatar;
    private final String level;
    private final String nickName;

    public EventBusLoginAccount(String avatar, String level, String nickName) {
        this.avatar = avatar;
        this.level = level;
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }
}
