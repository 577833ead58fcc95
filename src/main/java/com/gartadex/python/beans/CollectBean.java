/*
 * Read-only holder of a list of entries; nothing in the class sets the fields, so they stay null
 * unless filled reflectively.
 */
package com.gartadex.python.beans;

import java.util.List;

/**
 * A page of the collected broadcasts.
 */
public class CollectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry, with id, name, info and pic all kept as Strings.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String info;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getPic() {
            return pic;
        }
    }
}
