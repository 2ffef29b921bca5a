/*
 * Holds a progress string, a list of info records and a list of log items. Each log item has its
 * own list of photos. Every class in this graph implements Serializable, so the whole object can
 * be written with Java serialization. That only works if the Object-typed fields and the list
 * implementations hold serializable values at runtime. Setters store references unchanged and
 * getters return them, with no copying or validation.
 */
package com.galrovel.oto18.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:施工进度-实体类
 */

public class ProgressOfWorksEntity implements Serializable {

    /**
     * A String here, while ProgressOfWorksBeforeEntity uses Object. It is separate from the
     * progress field on each item, and nothing keeps them in step.
     */
    private String progress;
    /**
     * A list, unlike the single-level items of ProgressOfWorksBeforeEntity. It stays null until
     * setInfo runs.
     */
    private List<InfoEntity> info;
    private List<ItemsEntity> items;

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public String getProgress() {
        return progress;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public static class InfoEntity implements Serializable {

        /**
         * Typed Object, so any value can be stored. A non-serializable value makes serializing the
         * outer entity throw NotSerializableException.
         */
        private Object gz_mobile;
        private Object gz_name;
        private Object cus_name;
        private Object cus_mobile;
        private Object house_addr;
        private String face;
        private String yid;
        /**
         * Raw text with no parsing. Sorting on it is lexicographic, so "9" follows "10".
         */
        private String starttime;

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setGz_mobile(Object gz_mobile) {
            this.gz_mobile = gz_mobile;
        }

        public void setGz_name(Object gz_name) {
            this.gz_name = gz_name;
        }

        public void setCus_name(Object cus_name) {
            this.cus_name = cus_name;
        }

        public void setCus_mobile(Object cus_mobile) {
            this.cus_mobile = cus_mobile;
        }

        public void setHouse_addr(Object house_addr) {
            this.house_addr = house_addr;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setYid(String yid) {
            this.yid = yid;
        }

        public Object getGz_mobile() {
            return gz_mobile;
        }

        public Object getGz_name() {
            return gz_name;
        }

        public Object getCus_name() {
            return cus_name;
        }

        public Object getCus_mobile() {
            return cus_mobile;
        }

        public Object getHouse_addr() {
            return house_addr;
        }

        public String getFace() {
            return face;
        }

        public String getYid() {
            return yid;
        }
    }

    public static class ItemsEntity implements Serializable {

        /**
         * logs_id and yuyue_id are independent Strings. Nothing here checks that they match other
         * records.
         */
        private String logs_id;
        private String yuyue_id;
        private String content;
        private String dateline;
        /**
         * Belongs to this item only and does not update the top-level progress.
         */
        private String progress;
        /**
         * A nested list whose elements must also be serializable, as PhotosEntity is. A null list
         * is kept as null.
         */
        private List<PhotosEntity> photos;

        public void setLogs_id(String logs_id) {
            this.logs_id = logs_id;
        }

        public void setYuyue_id(String yuyue_id) {
            this.yuyue_id = yuyue_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setPhotos(List<PhotosEntity> photos) {
            this.photos = photos;
        }

        public String getLogs_id() {
            return logs_id;
        }

        public String getYuyue_id() {
            return yuyue_id;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getProgress() {
            return progress;
        }

        public List<PhotosEntity> getPhotos() {
            return photos;
        }

        public static class PhotosEntity implements Serializable {

            /**
             * photo and dateline are Object here, while the item's dateline is a String. Readers
             * must check the type before casting.
             */
            private Object photo;
            private String photo_id;
            private Object dateline;

            public void setPhoto(Object photo) {
                this.photo = photo;
            }

            public void setPhoto_id(String photo_id) {
                this.photo_id = photo_id;
            }

            public void setDateline(Object dateline) {
                this.dateline = dateline;
            }

            public Object getPhoto() {
                return photo;
            }

            public String getPhoto_id() {
                return photo_id;
            }

            public Object getDateline() {
                return dateline;
            }
        }
    }
}
