/*
 * Lists vouchers, each with coupon_id, money, ltime, detail, title, logo and photo as strings that
 * can only be read, so amounts and times are parsed by the caller.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyVoucherEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String coupon_id;
        private String detail;
        private String logo;
        private String ltime;
        private String money;
        private String photo;
        private String title;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getDetail() {
            return detail;
        }

        public String getLogo() {
            return logo;
        }

        public String getLtime() {
            return ltime;
        }

        public String getMoney() {
            return money;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }
    }
}
