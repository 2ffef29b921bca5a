/*
 * Lists collected shops, each with shop_id, title, logo, addr, mobile, is_vip and a time string
 * tm, plus cid for the entry. isEdit and isSelect are booleans that start false and are changed
 * only through their setters, so they track edit and selection state on the screen for each row.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyCollectStoreEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String addr;
        private String cid;
        private String is_vip;
        private boolean isEdit;
        private boolean isSelect;
        private String logo;
        private String mobile;
        private String shop_id;
        private String title;
        private String tm;

        public String getAddr() {
            return addr;
        }

        public String getCid() {
            return cid;
        }

        public String getIs_vip() {
            return is_vip;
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

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTm() {
            return tm;
        }

        public void setIsEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
