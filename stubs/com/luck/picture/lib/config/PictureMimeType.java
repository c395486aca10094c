// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib 2.x, not served): the kinds
// of media to pick, and the kind (1 image, 2 video, 3 audio) of a picked file's mime type.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
