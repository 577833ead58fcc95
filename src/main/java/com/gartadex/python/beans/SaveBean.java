/*
 * Pairs a name with a url, both set once by the constructor and read through getters.
 */
package com.gartadex.python.beans;

public class SaveBean {
    private String name;
    private String url;

    public SaveBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
