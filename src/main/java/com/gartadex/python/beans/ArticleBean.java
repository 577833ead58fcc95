/*
 * Holds an int img, a title and a url for one article row; the constructor sets all three and only
 * getters follow.
 */
package com.gartadex.python.beans;

public class ArticleBean {
    private int img;
    private String title;
    private String url;

    public ArticleBean(int img, String title, String url) {
        this.img = img;
        this.title = title;
        this.url = url;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
