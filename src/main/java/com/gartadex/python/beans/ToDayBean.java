/*
 * Holds one row's int img, name, number and id; number and id are kept as Strings, so any counting
 * or comparison needs parsing first.
 */
package com.gartadex.python.beans;

public class ToDayBean {
    private int img;
    private String name;
    private String number;
    private String id;

    public ToDayBean(int img, String name, String number, String id) {
        this.img = img;
        this.name = name;
        this.number = number;
        this.id = id;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getId() {
        return id;
    }
}
