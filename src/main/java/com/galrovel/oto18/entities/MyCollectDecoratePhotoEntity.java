/*
 * Holds a list of photo items. Each item combines nine text fields with two boolean flags,
 * isSelect and isEdit. The flags start false on every new item and change only through their
 * setters. Per-item state therefore lives on the same object as the item's data, and it resets to
 * false whenever items are rebuilt as new objects. The class does not implement Serializable,
 * unlike the address entity.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe:收藏装修相册
 */

public class MyCollectDecoratePhotoEntity {

    /**
     * The list stays null until setItems is called, so callers must check for null before
     * iterating.
     */
    private List<ItemsEntity> items;

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        /**
         * cid and id are two separate identifiers, and nothing links them. Both are Strings, so
         * comparisons need equals.
         */
        private String cid;
        private String id;
        private String style;
        private String space;
        private String photo;
        private String price;
        private String mat;
        private String tm;
        private String info;
        /**
         * Defaults to false. It is independent of isEdit, so an item can be selected without being
         * in edit mode and vice versa.
         */
        private boolean isSelect = false;
        /**
         * Defaults to false and changes only through setIsEdit.
         */
        private boolean isEdit = false;


        public String getMat() {
            return mat;
        }

        public void setMat(String mat) {
            this.mat = mat;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public boolean getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        /**
         * The parameter name differs from the field, but this method sets isSelect.
         */
        public void setIsSelect(boolean isSelect_shop) {
            this.isSelect = isSelect_shop;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setSpace(String space) {
            this.space = space;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCid() {
            return cid;
        }

        public String getId() {
            return id;
        }

        public String getStyle() {
            return style;
        }

        public String getSpace() {
            return space;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }
    }
}
