/*
 * A shared singleton hands out Retrofit builders preset with a base URL.
 */
package com.jalvirel.mtsy.retrofit.interfaces;

import retrofit2.Retrofit;

/**
 * Retrofit 的入口：baseUrl(url) 给出一个已设好地址的新 Retrofit.Builder
 */
public class NetTool {

    private static final NetTool INSTANCE = new NetTool();

    private NetTool() {
    }

    public static NetTool getInstence() {
        return INSTANCE;
    }

    /**
     * Each call makes a fresh Builder, which keeps one caller's converters or client out of
     * another's.
     */
    public Retrofit.Builder baseUrl(String url) {
        return new Retrofit.Builder().baseUrl(url);
    }
}
