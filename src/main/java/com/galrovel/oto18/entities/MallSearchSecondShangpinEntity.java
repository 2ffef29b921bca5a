/*
 * Describes product search results, each row joining a product with the shop that sells it. The
 * list lives in the field itmes, and getItmes is its only accessor. All values are strings,
 * including price and comp_order, so any arithmetic or ordering on them is left to the caller.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MallSearchSecondShangpinEntity {
    private List<ItmesEntity> itmes;

    public List<ItmesEntity> getItmes() {
        return itmes;
    }

    /**
     * Product fields are prd_title, price, photo and product_id; shop fields are sp_title,
     * shop_id, logo, addr, mobile, city and is_vip.
     */
    public static class ItmesEntity {
        private String addr;
        private String city;
        private String comp_order;
        private String is_vip;
        private String logo;
        private String mobile;
        private String photo;
        private String prd_title;
        private String price;
        private String product_id;
        private String shop_id;
        private String sp_title;

        public String getAddr() {
            return addr;
        }

        public String getCity() {
            return city;
        }

        public String getComp_order() {
            return comp_order;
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

        public String getPhoto() {
            return photo;
        }

        public String getPrd_title() {
            return prd_title;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSp_title() {
            return sp_title;
        }
    }
}
