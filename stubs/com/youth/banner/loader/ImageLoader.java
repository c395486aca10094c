// Stand-in for youth Banner 1.4's com.youth.banner.loader.ImageLoader (library not served): the
// app supplies how one page's image is drawn into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
