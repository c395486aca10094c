// Stand-in for JCore's JCommonService (cn.jpush.android.service, not served): the service an app
// subclasses and declares so JCore can bind to it; here a plain service that offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
