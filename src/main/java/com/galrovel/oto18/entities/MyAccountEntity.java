/*
 * Lists account order entries, each with amount, name, order_no, order_status, product_count,
 * shop_id and title as strings. order_status is the only field with a setter, so a caller can
 * update the status shown after an action without fetching the list again.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyAccountEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String amount;
        private String name;
        private String order_id;
        private String order_no;
        private String order_status;
        private String product_count;
        private String shop_id;
        private String title;

        public String getAmount() {
            return amount;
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

        /**
         * Changes only this in-memory object; nothing here sends the new status anywhere.
         */
        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getProduct_count() {
            return product_count;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
