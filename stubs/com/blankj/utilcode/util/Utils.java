// Stand-in for utilcode's Utils (com.blankj:utilcode, support-library build not served): holds the Application.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
