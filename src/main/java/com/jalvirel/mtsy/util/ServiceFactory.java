/*
 * Builds typed HTTP service proxies from interface classes through one process-wide factory. Each
 * create method takes the builder returned by NetTool.getInstence() and gives it a base URL and a
 * newly built OkHttpClient. It also adds a Gson converter that reads and writes dates as
 * yyyy-MM-dd HH:mm:ss and an RxJava2 call adapter, then builds the builder and creates the proxy.
 * The methods differ only in base URL and client: createAppidService reads its URL from the
 * interface itself, and its client adds QueryParameInterceptor.
 */
package com.jalvirel.mtsy.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    /**
     * Timeout in seconds, used for connect, write and read alike on both clients.
     */
    private static final long DEFAULT_TIMEOUT = 10L;
    /**
     * The pattern uses "HH", a 24-hour clock, as the servers send it (14:05 stays 14:05).
     */
    private final Gson mGsonDateFormat = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private ServiceFactory() {
    }
    public static ServiceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <S> S createService(Class<S> clazz) {
        return NetTool.getInstence()
                .baseUrl("https://service.example/api/").client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(mGsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }
    /**
     * Reads the base URL from a public static field named CHILDREN_DAY_BASE_URL that clazz must
     * declare. If the field is absent or unreadable, the stack trace is printed and url keeps its
     * initial value.
     */
    public <S> S createAppidService(Class<S> clazz) {
        String url = "";
        try {
            Field field = clazz.getField("CHILDREN_DAY_BASE_URL");
            try {
                // The field is static, so get ignores the object passed to it.
                url = (String) field.get(clazz);
            } catch (IllegalAccessException e) {
                e.getMessage();
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return NetTool.getInstence()
                .baseUrl(url).client(getOkHttpAppidClient())
                .addConverterFactory(GsonConverterFactory.create(mGsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//连接超时
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//写入超时
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }
    /**
     * Uses the same timeouts as getOkHttpClient, plus QueryParameInterceptor, which every request
     * sent through this client passes through.
     */
    private OkHttpClient getOkHttpAppidClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//连接超时
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//写入超时
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(new QueryParameInterceptor());
        return builder.build();
    }

    public <S> S createLevelUpService(Class<S> clazz) {
        return NetTool.getInstence()
                .baseUrl("https://update.example")
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(mGsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }
    /**
     * The JVM initializes this holder only when getInstance first reads INSTANCE, so the factory
     * is created once, on first use.
     */
    private static class SingletonHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();
    }
}
