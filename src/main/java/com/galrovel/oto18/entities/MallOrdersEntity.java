/*
 * Models a list of orders, where each order carries its order-level fields and a nested list of
 * the products in it. Amounts, prices, counts and remain_tm are all kept as strings, so callers
 * must parse them and handle null or non-numeric text themselves. Every member is a getter, so
 * nothing here changes an order after it is filled.
 */
package com.galrovel.oto18.entities;

import java.io.Serializable;
import java.util.List;

public class MallOrdersEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One order: order_id, order_no and order_status identify and classify it; contact, mobile and
     * addr belong to the buyer, and shop_id, name and shop_mobile to the shop.
     */
    public static class ItemsEntity {
        private String addr;
        private String amount;
        private String contact;
        private String final_price;
        private String mobile;
        private String name;
        private String order_id;
        private String order_no;
        private String order_status;
        private String orpid;
        private String plat_activity;
        /**
         * prods may be null or empty; product_count is a separate string and is not checked
         * against prods.size().
         */
        private List<ProdsEntity> prods;
        private String product_count;
        private String remain_tm;
        private String shop_activity;
        private String shop_id;
        private String shop_mobile;

        public String getAddr() {
            return addr;
        }

        public String getAmount() {
            return amount;
        }

        public String getContact() {
            return contact;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrpid() {
            return orpid;
        }

        public String getPlat_activity() {
            return plat_activity;
        }

        public List<ProdsEntity> getProds() {
            return prods;
        }

        public String getProduct_count() {
            return product_count;
        }

        public String getRemain_tm() {
            return remain_tm;
        }

        public String getShop_activity() {
            return shop_activity;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_mobile() {
            return shop_mobile;
        }

        /**
         * Each product row is Serializable even though the enclosing order is not, so single
         * products can be passed in Intent or Bundle extras.
         */
        public static class ProdsEntity implements Serializable {
            private String number;
            private String photo;
            private String product_id;
            private String product_name;
            private String product_price;

            public String getNumber() {
                return number;
            }

            public String getPhoto() {
                return photo;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_price() {
                return product_price;
            }
        }
    }
}
