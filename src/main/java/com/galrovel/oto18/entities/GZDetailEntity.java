/*
 * Carries two lists, info and items, whose entries are nested classes of String fields with plain
 * getters and setters, null until set. The sample comments show info entries with uid, group_id,
 * name, mobile, face and about, and items entries with case_id, title and photo. Nothing here
 * checks or copies the lists it is handed. Its field layout is the same as BiddersDetailEntity's.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class GZDetailEntity {

    /**
     * uid : 7
     * group_id : 4
     * name : 施工大队
     * mobile : null
     * face :
     * about :
     */

    private List<InfoEntity> info;
    /**
     * case_id : 2
     * title : 资料
     * photo : fe24d4c7ab5bd90ccf2fd8bf3acd7836.jpg
     */

    private List<ItemsEntity> items;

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
     * One info entry; the sample shows mobile as null and face and about as empty, so callers must
     * allow for both null and empty strings.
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
     * One items entry; the sample shows photo as a bare file name rather than a full address.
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
