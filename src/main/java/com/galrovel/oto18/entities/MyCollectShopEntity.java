/*
 * Lists collected products, each with its price, photo and product_id plus the seller's title,
 * logo, addr and mobile. cid identifies the entry. Two boolean fields have setters and hold screen
 * state rather than fetched data.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyCollectShopEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String addr;
        private String cid;
        /**
         * isEdit and isSelect start false on each new object, and callers flip them through the
         * setters to drive edit mode and selection.
         */
        private boolean isEdit;
        private boolean isSelect;
        private String logo;
        private String mobile;
        private String photo;
        private String price;
        private String product_id;
        private String stitle;
        private String title;

        public String getAddr() {
            return addr;
        }

        public String getCid() {
            return cid;
        }

        public boolean getIsEdit() {
            return isEdit;
        }

        public boolean getIsSelect() {
            return isSelect;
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

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getStitle() {
            return stitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Only affects this object; callers must update every item themselves when switching the
         * whole list into edit mode.
         */
        public void setIsEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
