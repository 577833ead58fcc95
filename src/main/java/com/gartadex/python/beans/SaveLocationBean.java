/*
 * Holds a list of TabItem objects; the getter returns the stored list itself, which is null until
 * set.
 */
package com.gartadex.python.beans;

import java.util.ArrayList;

public class SaveLocationBean {
    private ArrayList<TabItem> tabItemArrayList;

    public ArrayList<TabItem> getTabItemArrayList() {
        return tabItemArrayList;
    }

    public void setTabItemArrayList(ArrayList<TabItem> tabItemArrayList) {
        this.tabItemArrayList = tabItemArrayList;
    }
}
