/*
 * Models a payment detail: a title, a node string, int discount and price, and subject groups that
 * each hold named line items. Each group carries its own total_price string, which this class
 * never recomputes from its items. The only mutable field is cnt on a line item, so a quantity can
 * change in memory while every price stays as fetched.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyOrderDetailListPaymentEntity {
    /**
     * discount and price are ints and read as 0 if never filled, unlike the string fields, which
     * stay null.
     */
    private int discount;
    private String node;
    private int price;
    private List<SubjectEntity> subject;
    private String title;

    public int getDiscount() {
        return discount;
    }

    public String getNode() {
        return node;
    }

    public int getPrice() {
        return price;
    }

    public List<SubjectEntity> getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public static class SubjectEntity {
        private String id;
        private List<ItemsEntity> items;
        private String name;
        private String total_price;

        public String getId() {
            return id;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public String getTotal_price() {
            return total_price;
        }

        /**
         * Line item fields are all strings: cnt, price, little_price and unit must be parsed
         * before any arithmetic.
         */
        public static class ItemsEntity {
            private String city_id;
            private String cnt;
            private String little_price;
            private String mid;
            private String msid;
            private String name;
            private String price;
            private String unit;

            public String getCity_id() {
                return city_id;
            }

            public String getCnt() {
                return cnt;
            }

            public String getLittle_price() {
                return little_price;
            }

            public String getMid() {
                return mid;
            }

            public String getMsid() {
                return msid;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getUnit() {
                return unit;
            }

            /**
             * Changes only the count; total_price in the enclosing group is not updated, so
             * callers that show a total must recompute it.
             */
            public void setCnt(String cnt) {
                this.cnt = cnt;
            }
        }
    }
}
