/*
 * Base for request groups: each instance owns one Request, a parameter map and a Gson, and
 * setRedirect forwards to that Request.
 */
package com.gartadex.lib_base.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LibApi {
    protected Context context;
    /**
     * A TreeMap keeps parameters in key order.
     */
    protected TreeMap<String, Object> map = new TreeMap<>();
    protected Request request;
    protected Gson gson = new Gson();

    public LibApi(Context context) {
        this.context = context;
        request = new Request(context);
    }

    /**
     * false: a refused token goes to onFailedCall instead of the re-login.
     */
    public void setRedirect(boolean redirect) {
        request.setRedirect(redirect);
    }

    public List<String> checkList(List<String> list) {
        // null becomes a new empty ArrayList; a non-null list is returned as is.
        return list == null ? new ArrayList<>() : list;
    }
}
