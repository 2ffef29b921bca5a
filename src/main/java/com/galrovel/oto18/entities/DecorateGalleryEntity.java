/*
 * Holds a site string, a list of photo entries and a list of plain strings in advs, each null
 * until its setter runs. Every PhotosEntity holds case_id, title and photo as Strings; the sample
 * shows photo as a bare file name and gives no title.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class DecorateGalleryEntity {

    private String site;
    /**
     * case_id : 6
     * photo : ad81d5b9ee1b5b8b2366c26e4801e7dd.png
     */

    private List<PhotosEntity> photos;
    /**
     * advs holds plain strings, not entries, so its items carry no case_id or title.
     */
    private List<String> advs;

    public void setSite(String site) {
        this.site = site;
    }

    public void setAdvs(List<String> advs) {
        this.advs = advs;
    }

    public void setPhotos(List<PhotosEntity> photos) {
        this.photos = photos;
    }

    public String getSite() {
        return site;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    public List<String> getAdvs() {
        return advs;
    }

    public static class PhotosEntity {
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
