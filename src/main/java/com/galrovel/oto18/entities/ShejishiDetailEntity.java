/*
 * Plain data holder for two lists, one of InfoEntity and one of ItemsEntity, with nested classes
 * whose fields are all Strings. Values go in only through the setters and come out through the
 * getters. No method validates, parses or copies anything, and nothing links an item to an info
 * entry.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class ShejishiDetailEntity {

    /**
     * Each setter stores the list reference it is given, and each getter returns that same
     * reference. A null stays null, so callers must check before iterating.
     */
    private List<ItemsEntity> items;
    private List<InfoEntity> info;

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * uid and group_id are Strings like the rest, so numeric-looking values stay text and are
     * never parsed or range-checked here.
     */
    public static class InfoEntity {

        private String uid;
        private String group_id;
        private String name;
        private String mobile;
        private String face;
        private String about;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getUid() {
            return uid;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFace() {
            return face;
        }

        public String getAbout() {
            return about;
        }
    }

    /**
     * This is a different type from WriteAccountEntity.ItemsEntity despite the same simple name,
     * so imports must name the right enclosing class.
     */
    public static class ItemsEntity {

        private String case_id;
        private String title;
        private String photo;

        public void setCase_id(String case_id) {
            this.case_id = case_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCase_id() {
            return case_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
