/*
 * Parcelable holder for a service with a long id, a name, an image string and a list of
 * TwelveChildModel children. writeToParcel writes the id, the two strings, then the typed child
 * list. The Parcel constructor reads the same sequence and rebuilds each child through
 * TwelveChildModel.CREATOR.
 */
package com.wellerix.lib_common.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TwelveModel implements Parcelable {

    private long servcieId;
    private String serviceName;
    private String serviceImage;
    private ArrayList<TwelveChildModel> childList;

    public TwelveModel()
    {

    }

    /**
     * Leaves servcieId at 0 and childList null.
     */
    public TwelveModel(String serviceImage, String serviceName) {
        this.serviceImage = serviceImage;
        this.serviceName = serviceName;
    }

    public TwelveModel(long servcieId, String serviceName, String serviceImage, ArrayList<TwelveChildModel> childList) {
        this.servcieId = servcieId;
        this.serviceName = serviceName;
        this.serviceImage = serviceImage;
        this.childList = childList;
    }

    /**
     * Reads must match writeToParcel field for field: the long first, then name, image and
     * children.
     */
    protected TwelveModel(Parcel in) {
        servcieId = in.readLong();
        serviceName = in.readString();
        serviceImage = in.readString();
        // Reads back the list written by writeTypedList; a null list that was written comes back
        // as null.
        childList = in.createTypedArrayList(TwelveChildModel.CREATOR);
    }

    public static final Creator<TwelveModel> CREATOR = new Creator<TwelveModel>() {
        @Override
        public TwelveModel createFromParcel(Parcel in) {
            return new TwelveModel(in);
        }

        @Override
        public TwelveModel[] newArray(int size) {
            return new TwelveModel[size];
        }
    };

    public long getServcieId() {
        return servcieId;
    }

    public void setServcieId(long servcieId) {
        this.servcieId = servcieId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

    public ArrayList<TwelveChildModel> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<TwelveChildModel> childList) {
        this.childList = childList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(servcieId);
        dest.writeString(serviceName);
        dest.writeString(serviceImage);
        dest.writeTypedList(childList);
    }
}
