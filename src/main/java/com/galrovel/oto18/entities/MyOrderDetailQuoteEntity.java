/*
 * Holds a single price-list record plus a list of items. Both are plain beans whose setters store
 * values and whose getters return them unchanged. Several fields are typed Object rather than
 * String: area in both nested classes, total_price and tc_name. Those hold whatever value was
 * assigned, and readers must check the runtime type before use. Numeric-looking fields such as
 * price, total and square are kept as text, with no arithmetic or validation here.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe:我的订单-quote-实体类
 */

public class MyOrderDetailQuoteEntity {

    /**
     * A single record rather than a list. It stays null until setPricelist is called.
     */
    private PricelistEntity pricelist;
    private List<ItemsEntity> items;

    public void setPricelist(PricelistEntity pricelist) {
        this.pricelist = pricelist;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public PricelistEntity getPricelist() {
        return pricelist;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class PricelistEntity {

        /**
         * Typed Object, so it may hold any value. Callers need an instanceof check before casting.
         */
        private Object area;
        private String level;
        /**
         * total is a String while total_price is an Object. The two are separate fields and
         * nothing keeps them in step.
         */
        private String total;
        private String price;
        private String name;
        private Object total_price;
        private Object tc_name;
        private String type;
        /**
         * Kept as text. Turning it into a number for calculation means parsing it first, which
         * fails on null or non-numeric input.
         */
        private String square;

        public void setTc_name(Object tc_name) {
            this.tc_name = tc_name;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public void setTotal_price(Object total_price) {
            this.total_price = total_price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public Object getTc_name() {
            return tc_name;
        }

        public String getLevel() {
            return level;
        }

        public String getType() {
            return type;
        }

        public String getSquare() {
            return square;
        }

        public String getPrice() {
            return price;
        }

        public Object getArea() {
            return area;
        }

        public Object getTotal_price() {
            return total_price;
        }

        public String getName() {
            return name;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * Items carry their own Object area and a status string. Neither is linked to the pricelist
     * record.
     */
    public static class ItemsEntity {

        private Object area;
        private String status;
        private String yuyue_id;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setYuyue_id(String yuyue_id) {
            this.yuyue_id = yuyue_id;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public String getYuyue_id() {
            return yuyue_id;
        }

        public Object getArea() {
            return area;
        }
    }
}
