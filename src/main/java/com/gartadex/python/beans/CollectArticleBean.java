/*
 * Holds an int img, a title and content text, all set by the constructor; with no setters, an
 * instance does not change after it is created.
 */
package com.gartadex.python.beans;

public class CollectArticleBean {
    private int img;
    private String title;
    private String content;

    public CollectArticleBean(int img, String title, String content) {
        this.img = img;
        this.title = title;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
