// Stand-in for RxErrorHandler's core.RxErrorHandler (me.jessyan:rxerrorhandler, not served): the
// error handler an ErrorHandleSubscriber reports a stream's error to; it logs the error.
package me.jessyan.rxerrorhandler.core;

import android.util.Log;

public class RxErrorHandler {

    /**
     * Only logs here; the library passes the error to its ResponseErrorListener.
     */
    public void handleError(Throwable throwable) {
        Log.w("RxErrorHandler", throwable);
    }
}
