/*
 * Holds a list of order items, each a flat record of nine fields with no logic. Setters store
 * their arguments and getters return them, so fields are null until set. Eight of the fields are
 * Strings. face is typed Object, so callers must test its runtime type before use. Time and
 * address values are kept as raw text, with no parsing.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe: 我的订单
 */

public class MyOrderEntity {

    /**
     * The setter keeps the caller's list reference, not a copy. The field stays null until set.
     */
    private List<ItemsEntity> items;

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        /**
         * Identifiers are Strings, so lookups and comparisons need equals, not ==.
         */
        private String yuyue_id;
        private String gz_id;
        private String gzname;
        private String gzmobile;
        /**
         * Typed Object, unlike the String face in MyOrderSJSEntity. Casting it to String without a
         * check can throw ClassCastException.
         */
        private Object face;
        private String status;
        private String group_id;
        private String yy_addr;
        /**
         * Raw text with no date parsing. Comparing two values as strings orders them by
         * characters, not by time.
         */
        private String yy_time;

        public String getYy_addr() {
            return yy_addr;
        }

        public void setYy_addr(String yy_addr) {
            this.yy_addr = yy_addr;
        }

        public String getYy_time() {
            return yy_time;
        }

        public void setYy_time(String yy_time) {
            this.yy_time = yy_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setYuyue_id(String yuyue_id) {
            this.yuyue_id = yuyue_id;
        }

        public void setGz_id(String gz_id) {
            this.gz_id = gz_id;
        }

        public void setGzname(String gzname) {
            this.gzname = gzname;
        }

        public void setGzmobile(String gzmobile) {
            this.gzmobile = gzmobile;
        }

        public void setFace(Object face) {
            this.face = face;
        }

        public String getYuyue_id() {
            return yuyue_id;
        }

        public String getGz_id() {
            return gz_id;
        }

        public String getGzname() {
            return gzname;
        }

        public String getGzmobile() {
            return gzmobile;
        }

        public Object getFace() {
            return face;
        }
    }
}
