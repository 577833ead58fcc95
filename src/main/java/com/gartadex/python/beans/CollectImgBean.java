/*
 * Holds one image string with a plain getter and setter.
 */
package com.gartadex.python.beans;

public class CollectImgBean {
    String imgStr;

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }
}
