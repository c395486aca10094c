/*
 * Handler for RxJava retryWhen. Each upstream error is mapped to a timer, and the timer's emission
 * resubscribes the source. Once the retry budget is spent, the error is passed downstream.
 */
package com.wellerix.lib_common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 请求失败后重试 maxRetries 次，每次间隔 retryDelaySecond 秒，之后把错误交给下游
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int retryDelaySecond;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelaySecond) {
        this.maxRetries = maxRetries;
        this.retryDelaySecond = retryDelaySecond;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // retryCount belongs to this instance and is never reset. With maxRetries 2, the
                // first two errors each wait retryDelaySecond seconds and the third is emitted as
                // an error.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelaySecond, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
