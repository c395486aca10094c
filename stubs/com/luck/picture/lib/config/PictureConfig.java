// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib 2.x, not served): the
// selection mode and the default request code the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    private PictureConfig() {
    }

    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
