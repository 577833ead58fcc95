/*
 * Holds one course row: an int img plus name, content, time and number, all set only by the
 * constructor and read through getters.
 */
package com.gartadex.python.beans;

public class CourseBean {
    private int img;
    private String name;
    private String content;
    private String time;
    /**
     * time and number are plain text, not parsed values.
     */
    private String number;

    public CourseBean(int img, String name, String content, String time, String number) {
        this.img = img;
        this.name = name;
        this.content = content;
        this.time = time;
        this.number = number;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getNumber() {
        return number;
    }
}
