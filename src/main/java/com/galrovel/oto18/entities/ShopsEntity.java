/*
 * Holds a list of shop records, each a flat set of string attributes read through getters. Nothing
 * here assigns the fields, so they stay null until filled from outside, for example by a
 * reflection-based deserializer.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class ShopsEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        /**
         * Every attribute is a String, including ones that look numeric or boolean such as dist,
         * mon_sales, star, collected and is_vip, so parsing and formatting are left to whoever
         * reads them.
         */
        private String addr;
        private String collected;
        private String dist;
        private String intro;
        private String is_vip;
        private String logo;
        private String mobile;
        private String mon_sales;
        private String shop_id;
        private String star;
        private String title;

        public String getAddr() {
            return addr;
        }

        public String getCollected() {
            return collected;
        }

        public String getDist() {
            return dist;
        }

        public String getIntro() {
            return intro;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getLogo() {
            return logo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMon_sales() {
            return mon_sales;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getStar() {
            return star;
        }

        public String getTitle() {
            return title;
        }
    }
}
