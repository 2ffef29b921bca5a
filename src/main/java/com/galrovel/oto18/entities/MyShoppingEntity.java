/*
 * Models a shopping cart grouped by shop: each shop entry holds a shop string, a prods list and
 * two booleans for edit mode and shop-level selection. Each product carries its own isSelect flag
 * and string num and price with setters, so quantity and price can change in memory. Nothing here
 * keeps the shop's isSelect_shop in step with its products' isSelect values, and callers must sync
 * them.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyShoppingEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        /**
         * Both flags start false on each new object.
         */
        private boolean isEdit;
        private boolean isSelect_shop;
        private List<ProdsEntity> prods;
        private String shop;

        public boolean getIsEdit() {
            return isEdit;
        }

        public boolean getIsSelect_shop() {
            return isSelect_shop;
        }

        public List<ProdsEntity> getProds() {
            return prods;
        }

        public String getShop() {
            return shop;
        }

        public void setIsEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        public void setIsSelect_shop(boolean isSelect_shop) {
            this.isSelect_shop = isSelect_shop;
        }

        /**
         * shop and shop_id repeat the seller on each product, separately from the shop string of
         * the enclosing entry.
         */
        public static class ProdsEntity {
            private boolean isSelect;
            private String name;
            private String num;
            private String photo;
            private String price;
            private String product_id;
            private String shop;
            private String shop_id;

            public boolean getIsSelect() {
                return isSelect;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getShop() {
                return shop;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            /**
             * num is kept as a string, so a quantity change must be formatted back to text, for
             * example 2 + 1 becomes "3".
             */
            public void setNum(String num) {
                this.num = num;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
