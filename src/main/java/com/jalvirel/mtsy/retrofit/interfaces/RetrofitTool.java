/*
 * Builds Retrofit proxies for InterfacesRetrofit through one lazily created RetrofitTool, whose
 * shared Gson goes into every Retrofit it makes. getInstance uses a fixed base URL, and
 * getMinZhongInstance reads its base URL from a public MINZHONG_URL field on the service class.
 * Each call builds a new Retrofit and a new proxy.
 */
package com.jalvirel.mtsy.retrofit.interfaces;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTool {
    /**
     * The date pattern affects only java.util.Date values; String fields in the beans are read as
     * they arrive.
     */
    private final Gson gsonDateFormat = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private RetrofitTool(){}

    public static InterfacesRetrofit getInstance(){
        return RetrofitTool.SingletonRetrofit.INSTANCE.createService(InterfacesRetrofit.class);
    }
    public static InterfacesRetrofit getMinZhongInstance(){
        return RetrofitTool.SingletonRetrofit.INSTANCE.createMinZhongService(InterfacesRetrofit.class);
    }



    private static class SingletonRetrofit{
        /**
         * Holder idiom: the JVM creates INSTANCE once, thread-safely and without locking, the
         * first time this class is used.
         */
        private static final RetrofitTool INSTANCE = new RetrofitTool();
    }
    public <S> S createService(Class<S> serviceClass){
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create(gsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        return retrofit.create(serviceClass);
    }
    // The base URL is read reflectively from the service's MINZHONG_URL field.
    public <S> S createMinZhongService(Class<S> serviceClass){
        String baseUrl = "";
        try {
            // getField finds only public fields, including constants inherited from interfaces.
            // Because the field is static, the argument passed to get is ignored.
            Field field = serviceClass.getField("MINZHONG_URL");
            baseUrl = (String)field.get(serviceClass);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.getMessage();
            e.printStackTrace();
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        return retrofit.create(serviceClass);
    }
}
