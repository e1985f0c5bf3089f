/*
 * Wraps Observable.interval: ticks come from RxJava's computation scheduler and are handed to the
 * main thread before the callback runs.
 */
package com.jalvirel.mtsy.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * RxJava 2 定时循环：每隔 milliseconds 毫秒在主线程回调一次 doNext，number 从 0 起逐次加一；
 * 返回的 Disposable 用来停止循环
 */
public class UtilsRxJavaLoop {

    public static Disposable interval(long milliseconds, final IRxNext next) {
        // The first tick waits one full period: interval(2000, next) calls doNext(0) near 2 s and
        // doNext(1) near 4 s, and keeps going until disposed.
        return Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        // A null next leaves the timer running with no effect.
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
