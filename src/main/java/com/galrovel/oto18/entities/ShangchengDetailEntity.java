/*
 * Describes one shop page: items is the product list that ThreeCityShopAdapter binds, and shop is
 * a list of shop records. Being a list, shop may be empty or null, so a caller reading a single
 * shop must check before taking an element. ShopEntity's is_vip, logo, addr, title and mobile
 * match the strings that ThreeCityShopAdapter takes beside the item list.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class ShangchengDetailEntity {
    private List<ItemsEntity> items;
    private List<ShopEntity> shop;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public List<ShopEntity> getShop() {
        return shop;
    }

    /**
     * Each product has product_id, photo, title and price as strings; ThreeCityShopAdapter
     * prefixes price with "¥" and uses photo as an image path.
     */
    public static class ItemsEntity {
        private String product_id;
        private String photo;
        private String title;
        private String price;
        public String getProduct_id() {
            return product_id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * info is kept for the shop but is not among the values ThreeCityShopAdapter passes on.
     */
    public static class ShopEntity {
        private String addr;
        private String info;
        private String is_vip;
        private String logo;
        private String mobile;
        private String shop_id;
        private String title;

        public String getAddr() {
            return addr;
        }

        public String getInfo() {
            return info;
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

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
