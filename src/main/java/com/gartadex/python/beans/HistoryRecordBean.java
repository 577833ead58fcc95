/*
 * Wraps a list of history id strings; the getter returns the stored list itself, which is null
 * until set.
 */
package com.gartadex.python.beans;

import java.util.ArrayList;

public class HistoryRecordBean {

    ArrayList<String> historyIdList;

    public ArrayList<String> getHistoryIdList() {
        return historyIdList;
    }

    public void setHistoryIdList(ArrayList<String> historyIdList) {
        this.historyIdList = historyIdList;
    }
}
