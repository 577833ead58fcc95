package com.gartadex.python.beans;

import java.util.List;

/**
 * A page of a broadcast's comments.
 */
public class CommunityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
