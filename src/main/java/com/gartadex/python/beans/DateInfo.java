/*
 * Holds a date string and a week string; the capitalized Date field is reached through getDate and
 * setDate.
 */
package com.gartadex.python.beans;

public class DateInfo {

    private String Date;
    private String week;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
