/*
 * Groups seven lists of item records under one holder, each list with its own nested record type.
 * Nothing here is computed. Every setter stores the reference it is given and every getter hands
 * that same reference back, so callers fill the holder and then read it. Six record types share
 * nine fields: thumb and product_id are always String and addr is always Object, while the other
 * six fields are String in some types and Object in others. SelectedShopsEntity has one more
 * field, shop_id. No field has a default value, so each one reads as null until its setter runs.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * The nested types are static, so a record can be created with new
 * MallSecondTabFragmentJJCEntity.HotEntity() without first creating an instance of this outer
 * class.
 */
public class MallSecondTabFragmentJJCEntity {
    /**
     * Banner
     */
    private List<BannerEntity> banner;

    /**
     * 微一特推
     */
    private List<ExclusiveEntity> exclusive;

    /**
     * This is the only list in this class whose elements carry a shop_id.
     */
    private List<SelectedShopsEntity> selected_shops;

    /**
     * 优选爆款
     */
    private List<HotEntity> hot;

    /**
     * 超优惠
     */
    private List<EconomicalEntity> economical;

    /**
     * 精选推薦
     */
    private List<SelectedEntity> selected;

    /**
     * 极劃算
     */
    private List<PanicBuyEntity> Panic_buy;

    /**
     * Stores the caller's list itself, not a copy, so later adds or removes on that list also show
     * through getBanner. Passing null empties the section.
     */
    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setExclusive(List<ExclusiveEntity> exclusive) {
        this.exclusive = exclusive;
    }

    /**
     * The accessor names keep the underscore of the field, so the field selected_shops pairs with
     * setSelected_shops and getSelected_shops.
     */
    public void setSelected_shops(List<SelectedShopsEntity> selected_shops) {
        this.selected_shops = selected_shops;
    }

    public void setHot(List<HotEntity> hot) {
        this.hot = hot;
    }

    public void setEconomical(List<EconomicalEntity> economical) {
        this.economical = economical;
    }

    public void setSelected(List<SelectedEntity> selected) {
        this.selected = selected;
    }

    /**
     * The parameter shadows the field of the same capitalised name. The this. prefix is what makes
     * the value reach the field; without it the parameter would just be assigned to itself and the
     * field would stay null.
     */
    public void setPanic_buy(List<PanicBuyEntity> Panic_buy) {
        this.Panic_buy = Panic_buy;
    }

    /**
     * Returns the stored reference, or null if setBanner was never called, so a caller must check
     * for null before iterating.
     */
    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<ExclusiveEntity> getExclusive() {
        return exclusive;
    }

    public List<SelectedShopsEntity> getSelected_shops() {
        return selected_shops;
    }

    public List<HotEntity> getHot() {
        return hot;
    }

    public List<EconomicalEntity> getEconomical() {
        return economical;
    }

    public List<SelectedEntity> getSelected() {
        return selected;
    }

    /**
     * Returns the list stored by setPanic_buy, or null if that setter was never called.
     */
    public List<PanicBuyEntity> getPanic_buy() {
        return Panic_buy;
    }

    /**
     * In this record only thumb and product_id are typed String. The other seven fields are
     * Object, so they accept any value, and a reader must test the runtime type before casting.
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

        /**
         * The return type is Object. A cast such as (String) getTitle() throws ClassCastException
         * if something other than a String was stored, and yields null without error if nothing
         * was stored.
         */
        public Object getTitle() {
            return title;
        }

        /**
         * Price comes back untyped and unparsed. Any arithmetic on it needs a type check and an
         * explicit conversion by the caller.
         */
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
     * Has the same nine fields as BannerEntity, but every field except addr is typed String, so
     * values read back need no cast.
     */
    public static class ExclusiveEntity {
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
         * Price is text. A caller that needs a number must parse it: for example,
         * Double.parseDouble("12.50") gives 12.5, and a null or non-numeric value makes the parse
         * throw.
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

        /**
         * addr is the only Object field in this record, so it is the only getter here whose value
         * needs a type check before it is used as text.
         */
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
     * A banner-style record with one extra field, shop_id, which is also typed Object. It is the
     * only record type in this file that has that field.
     */
    public static class SelectedShopsEntity {
        private Object title;
        private Object price;
        private String thumb;
        private String product_id;
        private Object photo;
        private Object logo;
        private Object addr;
        private Object mobile;
        private Object shop_title;

        private Object shop_id;

        /**
         * Returns Object. Comparing it with a String id should use equals after a type check,
         * because == compares references, not text.
         */
        public Object getShop_id() {
            return shop_id;
        }

        public void setShop_id(Object shop_id) {
            this.shop_id = shop_id;
        }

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
     * Its fields have exactly the same types as BannerEntity, yet it is a separate class. A
     * HotEntity cannot be put in the banner list or cast to BannerEntity, so moving data between
     * sections means copying each field.
     */
    public static class HotEntity {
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
     * Its field types are identical to ExclusiveEntity and SelectedEntity, but as a distinct class
     * it cannot be used where either of those is expected.
     */
    public static class EconomicalEntity {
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
     * Shares its simple name with a nested class in MallSecondTabFragmentPSCEntity. The two are
     * different types, so code that uses both must qualify each one by its outer class.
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
     * Mirrors BannerEntity field for field: String thumb and product_id, with Object for
     * everything else.
     */
    public static class PanicBuyEntity {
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

        /**
         * thumb is a String in every record type of this file, so it is the one field besides
         * product_id that can be read without a cast in all seven types.
         */
        public String getThumb() {
            return thumb;
        }

        /**
         * The id is kept as text, so comparing two ids needs equals, not ==.
         */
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
}
