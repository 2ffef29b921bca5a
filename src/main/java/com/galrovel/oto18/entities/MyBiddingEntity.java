/*
 * Carries one status string plus a list of item records, each a flat set of fourteen text fields.
 * Nothing is computed: setters store what they are given and getters return it, so every field,
 * including the list, stays null until set. Values such as price, size and dateline are kept as
 * String. Nothing here validates or converts them, so any code that parses them must cope with
 * null or non-numeric text.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe: 我的招标Entity
 */

public class MyBiddingEntity {

    /**
     * There is one status for the whole list. ItemsEntity has no status field of its own.
     */
    private String status;
    private List<ItemsEntity> items;

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The list reference is kept as given, not copied. Changes made through the original reference
     * show up in getItems.
     */
    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public String getStatus() {
        return status;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        /**
         * Identifiers are Strings, so they must be compared with equals rather than ==.
         */
        private String tender_id;
        private String uid;
        /**
         * Holds text, not a number. Any arithmetic on it needs parsing first, and that fails on
         * null or non-numeric values.
         */
        private String price;
        private String bids;
        private String size;
        private String structure;
        private String style;
        private String houseStyle;
        private String mobile;
        /**
         * Stored as text rather than boolean. Whatever string is assigned is kept as it is, with
         * no mapping to true or false.
         */
        private String open;
        private String remark;
        /**
         * Kept as raw text. Sorting items on this string is lexicographic, so "9" sorts after "10"
         * unless the values are parsed first.
         */
        private String dateline;
        /**
         * These two audit values are independent strings. No code here ties one to the other.
         */
        private String yuyue_audit;
        private String gz_audit;

        public void setTender_id(String tender_id) {
            this.tender_id = tender_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setBids(String bids) {
            this.bids = bids;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setHouseStyle(String houseStyle) {
            this.houseStyle = houseStyle;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setYuyue_audit(String yuyue_audit) {
            this.yuyue_audit = yuyue_audit;
        }

        public void setGz_audit(String gz_audit) {
            this.gz_audit = gz_audit;
        }

        public String getTender_id() {
            return tender_id;
        }

        public String getUid() {
            return uid;
        }

        public String getPrice() {
            return price;
        }

        public String getBids() {
            return bids;
        }

        public String getSize() {
            return size;
        }

        public String getStructure() {
            return structure;
        }

        public String getStyle() {
            return style;
        }

        public String getHouseStyle() {
            return houseStyle;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOpen() {
            return open;
        }

        public String getRemark() {
            return remark;
        }

        public String getDateline() {
            return dateline;
        }

        public String getYuyue_audit() {
            return yuyue_audit;
        }

        public String getGz_audit() {
            return gz_audit;
        }
    }
}
