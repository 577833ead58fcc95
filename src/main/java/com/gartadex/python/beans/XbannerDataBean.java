package com.gartadex.python.beans;

/**
 * One banner page: its drawable.
 */
public class XbannerDataBean {
    private int img;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
