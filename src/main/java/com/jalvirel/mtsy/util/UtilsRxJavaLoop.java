package com.jalvirel.mtsy.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * RxJava 2 定时循环：每隔 milliseconds 毫秒在主线程回调一次 doNext，number 从 0 起逐次加一
 */
public class UtilsRxJavaLoop {

    public static void interval(long milliseconds, final IRxNext next) {
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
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
