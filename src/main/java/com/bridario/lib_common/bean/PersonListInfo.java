/*
 * Groups types for a followed person. Its nested bean describes one entry and exit reminder place
 * and has no logic.
 */
package com.bridario.lib_common.bean;

/**
 * 关注的人
 */
public class PersonListInfo {

    /**
     * 一个进出提醒地点：名称、坐标（"lng,lat"）、地址、半径（米）、是否生效
     */
    public static class InOutLocationsBean {
        private String keyName;
        /**
         * The same "lng,lat" text that GpsActivity returns as its geo extra.
         */
        private String geo;
        private String geoDesc;
        /**
         * An int radius, matching the int range extra that GpsActivity returns.
         */
        private int range;
        /**
         * False when unset, like any Java boolean field.
         */
        private boolean effect;

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public String getGeo() {
            return geo;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }

        public String getGeoDesc() {
            return geoDesc;
        }

        public void setGeoDesc(String geoDesc) {
            this.geoDesc = geoDesc;
        }

        public int getRange() {
            return range;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public boolean isEffect() {
            return effect;
        }

        public void setEffect(boolean effect) {
            this.effect = effect;
        }
    }
}
