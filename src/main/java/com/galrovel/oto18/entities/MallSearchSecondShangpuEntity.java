/*
 * Describes shop search results: each row is one shop with its own fields and a nested list of a
 * few of its products. The list is reached only through getItmes. sales and is_vip are strings, so
 * callers parse or compare them as text.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MallSearchSecondShangpuEntity {
    private List<ItmesEntity> itmes;

    public List<ItmesEntity> getItmes() {
        return itmes;
    }

    public static class ItmesEntity {
        private String addr;
        private String city;
        private String is_vip;
        private String logo;
        private String mobile;
        /**
         * prods may be null or empty, and each element carries only photo, product_id and title.
         */
        private List<ProdsEntity> prods;
        private String sales;
        private String shop_id;
        private String title;

        public String getAddr() {
            return addr;
        }

        public String getCity() {
            return city;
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

        public List<ProdsEntity> getProds() {
            return prods;
        }

        public String getSales() {
            return sales;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * No price is kept per product here, unlike the product search rows.
         */
        public static class ProdsEntity {
            private String photo;
            private String product_id;
            private String title;

            public String getPhoto() {
                return photo;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
