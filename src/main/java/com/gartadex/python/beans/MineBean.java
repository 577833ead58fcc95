/*
 * Pairs an int img with a name, both set only through the constructor.
 */
package com.gartadex.python.beans;

public class MineBean {
    private int img;
    private String name;

    public MineBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
