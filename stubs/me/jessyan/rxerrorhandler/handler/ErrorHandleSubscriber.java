// Stand-in for RxErrorHandler's handler.ErrorHandleSubscriber (me.jessyan:rxerrorhandler, not
// served), with RxJava 2 types: an Observer whose subclass handles onNext; errors go to the
// RxErrorHandler it was made with.
package me.jessyan.rxerrorhandler.handler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {

    private final RxErrorHandler errorHandler;

    public ErrorHandleSubscriber(RxErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        if (errorHandler != null) {
            errorHandler.handleError(e);
        }
    }
}
