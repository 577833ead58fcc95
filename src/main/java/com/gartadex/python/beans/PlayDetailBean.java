package com.gartadex.python.beans;

import java.util.List;

/**
 * One broadcast: its name, info, picture and lessons.
 */
public class PlayDetailBean {
    private String name;
    private String info;
    private String pic;
    private List<MaterialsBean> materials;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getPic() {
        return pic;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public static class MaterialsBean {
        private String name;
        private String url;
        /**
         * The row being played; kept on the device, not sent by the backend.
         */
        private boolean checkPlay;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean getCheckPlay() {
            return checkPlay;
        }

        public void setCheckPlay(boolean checkPlay) {
            this.checkPlay = checkPlay;
        }
    }
}
