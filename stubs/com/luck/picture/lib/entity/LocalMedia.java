// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib 2.x, not served): one picked
// file, its path and mime type. The stand-in neither crops nor compresses.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    /** No compression here: null, as for a file that was not compressed. */
    public String getCompressPath() {
        return null;
    }

    /** No cropping here: null, as for a file that was not cropped. */
    public String getCutPath() {
        return null;
    }
}
