/*
 * Holds a name, lower and upper number strings and a discuss flag as plain properties with no
 * checks between them.
 */
package com.gartadex.python.beans;

public class IntentionBean {
    String name;
    String downNumber;
    String upNumber;
    /**
     * Starts as false, not null, but setDiscuss accepts null, so a caller unboxing getDiscuss must
     * allow for that case.
     */
    Boolean discuss = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownNumber() {
        return downNumber;
    }

    public void setDownNumber(String downNumber) {
        this.downNumber = downNumber;
    }

    public String getUpNumber() {
        return upNumber;
    }

    public void setUpNumber(String upNumber) {
        this.upNumber = upNumber;
    }

    public Boolean getDiscuss() {
        return discuss;
    }

    public void setDiscuss(Boolean discuss) {
        this.discuss = discuss;
    }
}
