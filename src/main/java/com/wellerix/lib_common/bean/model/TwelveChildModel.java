/*
 * Parcelable holder for one child entry with four strings: id, name, image and parent service id.
 * writeToParcel writes the four strings, and the Parcel constructor reads them back in the same
 * order. CREATOR calls that constructor to rebuild instances on the receiving side.
 */
package com.wellerix.lib_common.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TwelveChildModel implements Parcelable {

    private String childId;
    private String childName;
    private String childSerImg;
    private String parentServiceId;

    /**
     * Reads must follow exactly the order writeToParcel writes. All four fields are strings, so a
     * reordering would swap values silently instead of failing.
     */
    protected TwelveChildModel(Parcel in) {
        childId = in.readString();
        childName = in.readString();
        childSerImg = in.readString();
        parentServiceId = in.readString();
    }

    /**
     * Static factory that the Parcelable mechanism looks up by name; TwelveModel also passes it to
     * createTypedArrayList to rebuild its child list.
     */
    public static final Creator<TwelveChildModel> CREATOR = new Creator<TwelveChildModel>() {
        @Override
        public TwelveChildModel createFromParcel(Parcel in) {
            return new TwelveChildModel(in);
        }

        @Override
        public TwelveChildModel[] newArray(int size) {
            return new TwelveChildModel[size];
        }
    };

    public TwelveChildModel(String childId, String childName, String childSerImg, String parentServiceId) {
        this.childId = childId;
        this.childName = childName;
        this.childSerImg = childSerImg;
        this.parentServiceId = parentServiceId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildSerImg() {
        return childSerImg;
    }

    public void setChildSerImg(String childSerImg) {
        this.childSerImg = childSerImg;
    }

    public String getParentServiceId() {
        return parentServiceId;
    }

    public void setParentServiceId(String parentServiceId) {
        this.parentServiceId = parentServiceId;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childId);
        dest.writeString(childName);
        dest.writeString(childSerImg);
        dest.writeString(parentServiceId);
    }
}
