/*
 * Holds a list of order items shaped like those in MyOrderEntity, but with designer_ fields in
 * place of the gz fields. The types differ from that class: here designername is typed Object
 * while face is a String. Readers shared between the two classes must not assume the same field
 * types. Every field is stored and returned unchanged and stays null until set.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe: 我的订单-设计师-实体类
 */

public class MyOrderSJSEntity {

    /**
     * Stays null until setItems runs. The stored reference is the caller's own list.
     */
    private List<ItemsEntity> items;

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        private String yuyue_id;
        private String designer_id;
        /**
         * Typed Object, so it may hold a non-string value. Displaying it needs a type check or
         * String.valueOf, which turns null into the text "null".
         */
        private Object designername;
        private String designermobile;
        private String face;
        private String group_id;
        /**
         * Kept as free text with no fixed set of values checked here.
         */
        private String status;
        private String yy_addr;
        /**
         * Raw text. No parsing or time-zone handling takes place in this class.
         */
        private String yy_time;

        public void setYuyue_id(String yuyue_id) {
            this.yuyue_id = yuyue_id;
        }

        public void setDesigner_id(String designer_id) {
            this.designer_id = designer_id;
        }

        public void setDesignername(Object designername) {
            this.designername = designername;
        }

        public void setDesignermobile(String designermobile) {
            this.designermobile = designermobile;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setYy_addr(String yy_addr) {
            this.yy_addr = yy_addr;
        }

        public void setYy_time(String yy_time) {
            this.yy_time = yy_time;
        }

        public String getYuyue_id() {
            return yuyue_id;
        }

        public String getDesigner_id() {
            return designer_id;
        }

        public Object getDesignername() {
            return designername;
        }

        public String getDesignermobile() {
            return designermobile;
        }

        public String getFace() {
            return face;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getStatus() {
            return status;
        }

        public String getYy_addr() {
            return yy_addr;
        }

        public String getYy_time() {
            return yy_time;
        }
    }
}
