/*
 * Holds an untyped progress value and a list of items, each with three Object fields and two
 * String fields. Setters store their arguments and getters return them unchanged. Readers must
 * check the runtime type of the Object fields before casting them.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe:施工进度-施工前-实体类
 */

public class ProgressOfWorksBeforeEntity {

    /**
     * Typed Object here, while ProgressOfWorksEntity types its progress as String. Code moving
     * values between the two must convert them explicitly.
     */
    private Object progress;
    private List<ItemsEntity> items;

    public void setProgress(Object progress) {
        this.progress = progress;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public Object getProgress() {
        return progress;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        /**
         * These three fields are Object, so each may hold any value. Only face and yid are
         * guaranteed to be Strings.
         */
        private Object gz_mobile;
        private Object gz_name;
        private Object house_addr;
        private String face;
        /**
         * A single id string. Nothing here checks it against other records.
         */
        private String yid;

        public String getYid() {
            return yid;
        }

        public void setYid(String yid) {
            this.yid = yid;
        }

        public void setGz_mobile(Object gz_mobile) {
            this.gz_mobile = gz_mobile;
        }

        public void setGz_name(Object gz_name) {
            this.gz_name = gz_name;
        }

        public void setHouse_addr(Object house_addr) {
            this.house_addr = house_addr;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public Object getGz_mobile() {
            return gz_mobile;
        }

        public Object getGz_name() {
            return gz_name;
        }

        public Object getHouse_addr() {
            return house_addr;
        }

        public String getFace() {
            return face;
        }
    }
}
