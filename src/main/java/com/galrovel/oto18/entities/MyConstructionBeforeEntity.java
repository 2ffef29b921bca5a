/*
 * Holds a list of item records, each a flat set of eleven text fields with no logic. Setters store
 * their arguments and getters return them, so any field stays null until set. Two fields, gz_name
 * and gzname, sit side by side as separate values. Nothing copies one into the other, so code
 * reading one must not assume the other was filled.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe:施工前
 */

public class MyConstructionBeforeEntity {

    /**
     * The list stays null until setItems is called. The setter keeps the caller's reference rather
     * than a copy.
     */
    private List<ItemsEntity> items;

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        private String area;
        private String status;
        private String face;
        private String group_id;
        /**
         * The three id fields are separate Strings. Nothing here checks that they refer to each
         * other.
         */
        private String gz_id;
        private String yuyue_id;
        private String gz_mobile;
        /**
         * Distinct from gzname further down. Setting either leaves the other unchanged.
         */
        private String gz_name;
        private String house_addr;
        /**
         * Kept as text, and no parsing or range check happens here.
         */
        private String price;
        /**
         * A separate field from gz_name, with its own getter and setter.
         */
        private String gzname;

        public String getGz_mobile() {
            return gz_mobile;
        }

        public void setGz_mobile(String gz_mobile) {
            this.gz_mobile = gz_mobile;
        }

        public String getGz_name() {
            return gz_name;
        }

        public void setGz_name(String gz_name) {
            this.gz_name = gz_name;
        }

        public String getHouse_addr() {
            return house_addr;
        }

        public void setHouse_addr(String house_addr) {
            this.house_addr = house_addr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGzname() {
            return gzname;
        }

        public void setGzname(String gzname) {
            this.gzname = gzname;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGz_id(String gz_id) {
            this.gz_id = gz_id;
        }

        public void setYuyue_id(String yuyue_id) {
            this.yuyue_id = yuyue_id;
        }

        public String getFace() {
            return face;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGz_id() {
            return gz_id;
        }

        public String getYuyue_id() {
            return yuyue_id;
        }
    }
}
