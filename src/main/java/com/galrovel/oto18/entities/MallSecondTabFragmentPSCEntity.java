/*
 * Groups six lists of records under one holder, using the same get/set pattern as the other mall
 * entity. Setters keep the caller's list reference, getters return it, and each field is null
 * until set. Five record types carry the nine fields title, price, thumb, product_id, photo, logo,
 * addr, mobile and shop_title. In banner, brand and around records these are mostly Object, and in
 * daily and selected records they are mostly String. ShopsEntity instead carries only title, thumb
 * and shop_id, all of them String.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * The nested names BannerEntity and SelectedEntity repeat names used in
 * MallSecondTabFragmentJJCEntity, but they are unrelated types and neither can be assigned to the
 * other.
 */
public class MallSecondTabFragmentPSCEntity {
    /**
     * Banner
     */
    private List<BannerEntity> banner;
    /**
     * 每日推薦
     */
    private List<DailyEntity> daily;
    /**
     * The only list here whose elements have no product_id and no price.
     */
    private List<ShopsEntity> shops;
    /**
     * 品牌制造 Brand 区域
     */
    private List<BrandEntity> brand;
    /**
     * 精选推薦
     */
    private List<SelectedEntity> selected;
    /**
     * 身边的商城
     */
    private List<AroundEntity> around;

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setDaily(List<DailyEntity> daily) {
        this.daily = daily;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list also show through
     * getShops.
     */
    public void setShops(List<ShopsEntity> shops) {
        this.shops = shops;
    }

    public void setBrand(List<BrandEntity> brand) {
        this.brand = brand;
    }

    public void setSelected(List<SelectedEntity> selected) {
        this.selected = selected;
    }

    public void setAround(List<AroundEntity> around) {
        this.around = around;
    }

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<DailyEntity> getDaily() {
        return daily;
    }

    /**
     * Returns null until setShops has run, so the caller must check before iterating.
     */
    public List<ShopsEntity> getShops() {
        return shops;
    }

    public List<BrandEntity> getBrand() {
        return brand;
    }

    public List<SelectedEntity> getSelected() {
        return selected;
    }

    public List<AroundEntity> getAround() {
        return around;
    }

    /**
     * Has the same fields as MallSecondTabFragmentJJCEntity.BannerEntity, but it is a distinct
     * class. Nothing here converts between the two, so moving data across means copying each
     * field.
     */
    public static class BannerEntity {
        private Object title;
        private Object price;
        private String thumb;
        private String product_id;
        private Object photo;
        private Object logo;
        private Object addr;
        private Object mobile;
        private Object shop_title;

        public void setTitle(Object title) {
            this.title = title;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setShop_title(Object shop_title) {
            this.shop_title = shop_title;
        }

        public Object getTitle() {
            return title;
        }

        public Object getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getProduct_id() {
            return product_id;
        }

        public Object getPhoto() {
            return photo;
        }

        public Object getLogo() {
            return logo;
        }

        public Object getAddr() {
            return addr;
        }

        public Object getMobile() {
            return mobile;
        }

        public Object getShop_title() {
            return shop_title;
        }
    }

    /**
     * Typed like SelectedEntity: every field is a String except addr, which is Object.
     */
    public static class DailyEntity {
        private String title;
        private String price;
        private String thumb;
        private String product_id;
        private String photo;
        private String logo;
        private Object addr;
        private String mobile;
        private String shop_title;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Price is stored as text and nothing here validates it, so the caller must parse it and
         * handle a null or non-numeric value.
         */
        public String getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLogo() {
            return logo;
        }

        public Object getAddr() {
            return addr;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShop_title() {
            return shop_title;
        }
    }

    /**
     * All three fields are String. shop_id here only equals the Object-typed shop_id of
     * MallSecondTabFragmentJJCEntity.SelectedShopsEntity when that field also holds a String with
     * the same characters.
     */
    public static class ShopsEntity {
        private String title;
        private String thumb;
        private String shop_id;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getShop_id() {
            return shop_id;
        }
    }

    /**
     * Mirrors BannerEntity: String thumb and product_id, with Object for the remaining seven
     * fields.
     */
    public static class BrandEntity {
        private Object title;
        private Object price;
        private String thumb;
        private String product_id;
        private Object photo;
        private Object logo;
        private Object addr;
        private Object mobile;
        private Object shop_title;

        public void setTitle(Object title) {
            this.title = title;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setShop_title(Object shop_title) {
            this.shop_title = shop_title;
        }

        public Object getTitle() {
            return title;
        }

        public Object getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getProduct_id() {
            return product_id;
        }

        public Object getPhoto() {
            return photo;
        }

        public Object getLogo() {
            return logo;
        }

        public Object getAddr() {
            return addr;
        }

        public Object getMobile() {
            return mobile;
        }

        public Object getShop_title() {
            return shop_title;
        }
    }

    /**
     * A separate type from MallSecondTabFragmentJJCEntity.SelectedEntity even though the two share
     * every field and field type.
     */
    public static class SelectedEntity {
        private String title;
        private String price;
        private String thumb;
        private String product_id;
        private String photo;
        private String logo;
        private Object addr;
        private String mobile;
        private String shop_title;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLogo() {
            return logo;
        }

        public Object getAddr() {
            return addr;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShop_title() {
            return shop_title;
        }
    }

    /**
     * Also typed like BannerEntity, so reading title or price as text needs an instanceof check
     * before the cast.
     */
    public static class AroundEntity {
        private Object title;
        private Object price;
        private String thumb;
        private String product_id;
        private Object photo;
        private Object logo;
        private Object addr;
        private Object mobile;
        private Object shop_title;

        public void setTitle(Object title) {
            this.title = title;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setShop_title(Object shop_title) {
            this.shop_title = shop_title;
        }

        public Object getTitle() {
            return title;
        }

        public Object getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getProduct_id() {
            return product_id;
        }

        public Object getPhoto() {
            return photo;
        }

        public Object getLogo() {
            return logo;
        }

        /**
         * Returns Object, as addr does in every record type of this file.
         */
        public Object getAddr() {
            return addr;
        }

        public Object getMobile() {
            return mobile;
        }

        public Object getShop_title() {
            return shop_title;
        }
    }

}
