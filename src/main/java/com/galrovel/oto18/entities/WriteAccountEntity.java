/*
 * Nests three levels of plain data: the outer object holds detail, payid, amount, dest_info and a
 * list of ItemsEntity. Each ItemsEntity holds its own list of ProdsEntity. Every level is filled
 * and read only through setters and getters. No method computes totals, counts or links between
 * levels, so whoever builds the object must keep amounts, counts and prices consistent.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class WriteAccountEntity {

    private String detail;
    /**
     * payid is an int, so it reads 0 when never set, while the String fields read null.
     */
    private int payid;
    /**
     * The outer amount is kept as text and is never summed from the per-item amounts below.
     */
    private String amount;
    private String dest_info;

    public String getDest_info() {
        return dest_info;
    }

    public void setDest_info(String dest_info) {
        this.dest_info = dest_info;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The list reference is stored and returned unchanged, and null is allowed.
     */
    private List<ItemsEntity> items;

    public void setPayid(int payid) {
        this.payid = payid;
    }


    public void setDetail(String detail) {
        this.detail = detail;
    }



    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public int getPayid() {
        return payid;
    }

    public String getDetail() {
        return detail;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        private String shop_id;
        private String is_vip;
        private String title;
        /**
         * prd_count is set on its own, and nothing keeps it equal to prods.size(). For example,
         * three prods with prd_count 5 is accepted as is.
         */
        private int prd_count;
        private List<ProdsEntity> prods;
        private String transport;
        private String plat_activity;
        private String shop_activity;
        /**
         * Each ItemsEntity has its own amount, separate from the outer amount, and neither is
         * derived from the other.
         */
        private String amount;

        public String getTransport() {
            return transport;
        }

        public void setTransport(String transport) {
            this.transport = transport;
        }

        public String getPlat_activity() {
            return plat_activity;
        }

        public void setPlat_activity(String plat_activity) {
            this.plat_activity = plat_activity;
        }

        public String getShop_activity() {
            return shop_activity;
        }

        public void setShop_activity(String shop_activity) {
            this.shop_activity = shop_activity;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrd_count(int prd_count) {
            this.prd_count = prd_count;
        }

        public void setProds(List<ProdsEntity> prods) {
            this.prods = prods;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getPrd_count() {
            return prd_count;
        }

        public List<ProdsEntity> getProds() {
            return prods;
        }

        /**
         * shop_id appears here and in the enclosing ItemsEntity, and no check makes the two match.
         */
        public static class ProdsEntity {

            private String product_id;
            private String shop_id;
            private String photo;
            private String title;
            private String price;
            private String cnt;
            /**
             * totle_price is a double while price and cnt are Strings, and it is never derived
             * from them. For example, price "2.50" and cnt "3" do not produce 7.5 here; the caller
             * must set it.
             */
            private double totle_price;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setCnt(String cnt) {
                this.cnt = cnt;
            }

            public void setTotle_price(double totle_price) {
                this.totle_price = totle_price;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCnt() {
                return cnt;
            }

            public double getTotle_price() {
                return totle_price;
            }
        }
    }
}
