/*
 * Mutable holder for one function entry: an int id, a title, an int image value and an optional
 * description.
 */
package com.wellerix.lib_common.bean.model;

public class MyFunctionModel {


    private int functionId;
    private String functionTitle;
    /**
     * Held as an int rather than a path or URL; this class only stores and returns it.
     */
    private int functionImage;

    private String functionDescribe;

    /**
     * No-argument form leaves both strings null and both ints zero, so the fields are meant to be
     * filled through the setters.
     */
    public MyFunctionModel()
    {

    }

    /**
     * Three-argument form leaves functionDescribe null. Its parameter order puts the image before
     * the title, which differs from the field order.
     */
    public MyFunctionModel(int functionId, int functionImage, String functionTitle) {
        this.functionId = functionId;
        this.functionImage = functionImage;
        this.functionTitle = functionTitle;
    }

    public MyFunctionModel(int functionId, int functionImage, String functionTitle, String functionDescribe) {
        this.functionId = functionId;
        this.functionImage = functionImage;
        this.functionTitle = functionTitle;
        this.functionDescribe = functionDescribe;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getFunctionTitle() {
        return functionTitle;
    }

    public void setFunctionTitle(String functionTitle) {
        this.functionTitle = functionTitle;
    }

    public int getFunctionImage() {
        return functionImage;
    }

    public void setFunctionImage(int functionImage) {
        this.functionImage = functionImage;
    }

    public String getFunctionDescribe() {
        return functionDescribe;
    }

    public void setFunctionDescribe(String functionDescribe) {
        this.functionDescribe = functionDescribe;
    }
}
