/*
 * Lists construction records, each joining a worker's face, gzname, gz_id and mobile with house
 * details (area, house_square, house_style) and contract data (contract_time, sign_date, status,
 * yuyue_id). Every value is a string and there are only getters, so callers parse numbers and
 * dates and compare status as text.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyConstructionEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String area;
        private String contract_time;
        private String face;
        private String gz_id;
        private String gzname;
        private String house_square;
        private String house_style;
        private String mobile;
        /**
         * price and price1 to price3 are four separate strings; nothing here links them, so no
         * total is derived.
         */
        private String price;
        private String price1;
        private String price2;
        private String price3;
        private String sign_date;
        /**
         * status is a raw string; its meaning is decided only by the code that reads it.
         */
        private String status;
        private String yuyue_id;

        public String getArea() {
            return area;
        }

        public String getContract_time() {
            return contract_time;
        }

        public String getFace() {
            return face;
        }

        public String getGz_id() {
            return gz_id;
        }

        public String getGzname() {
            return gzname;
        }

        public String getHouse_square() {
            return house_square;
        }

        public String getHouse_style() {
            return house_style;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice1() {
            return price1;
        }

        public String getPrice2() {
            return price2;
        }

        public String getPrice3() {
            return price3;
        }

        public String getSign_date() {
            return sign_date;
        }

        public String getStatus() {
            return status;
        }

        public String getYuyue_id() {
            return yuyue_id;
        }
    }
}
