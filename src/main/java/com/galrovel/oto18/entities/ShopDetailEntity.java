/*
 * Groups three lists for one shop's detail view: text entries, priced items and photos, each a
 * nested class with string fields exposed only through getters. There are no setters, so values
 * are assigned from outside, and any list stays null when nothing fills it.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class ShopDetailEntity {
    private List<DetailEntity> detail;
    private List<ItemsEntity> items;
    private List<PhotosEntity> photos;

    public List<DetailEntity> getDetail() {
        return detail;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    public static class DetailEntity {
        private String info;

        public String getInfo() {
            return info;
        }
    }

    public static class ItemsEntity {
        private String photo;
        /**
         * The price is kept as text, so a caller doing arithmetic has to parse it and handle a
         * null or malformed value.
         */
        private String price;
        private String title;

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class PhotosEntity {
        private String photo;
        public String getPhoto() {
            return photo;
        }
    }
}
