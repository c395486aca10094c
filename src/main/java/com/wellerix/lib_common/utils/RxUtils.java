/*
 * Supplies two ObservableTransformers. One subscribes on the io scheduler and delivers on the main
 * thread. The other ends a stream when a LifecycleOwner view is destroyed, using a signal
 * Observable that emits once on ON_DESTROY so that takeUntil completes the upstream and disposes
 * it.
 */
package com.wellerix.lib_common.utils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * 视图（Activity / Fragment）销毁时结束请求
     */
    public static <T, V> ObservableTransformer<T, T> bindToLifecycle(final V view) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Views that are not LifecycleOwners pass through unbound, so their requests run
                // until they finish.
                if (!(view instanceof LifecycleOwner)) {
                    return upstream;
                }
                return upstream.takeUntil(destroyed((LifecycleOwner) view));
            }
        };
    }

    private static Observable<Object> destroyed(final LifecycleOwner owner) {
        // Subscription is moved to the main thread because Lifecycle observers are added and
        // called there.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                // An owner that is already destroyed emits at once, so takeUntil ends the stream
                // immediately instead of waiting for an event that will never come.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // The observer removes itself before emitting, so the lifecycle no
                            // longer holds it after destruction.
                            source.getLifecycle().removeObserver(this);
                            emitter.onNext(event);
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 子线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> getSchedulerTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
