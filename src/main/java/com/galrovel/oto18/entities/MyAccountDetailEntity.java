/*
 * Pairs a single InfoEntity with a list of ItemsEntity records. Both are plain holders whose
 * setters store the given reference and whose getters return it, null until set. Every field in
 * both nested types is a String, so counts and prices such as number, amount and product_price
 * arrive as text and must be parsed by whoever computes with them.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyAccountDetailEntity {
    /**
     * Holds one object, not a list, so getInfo can return null but never an empty collection.
     */
    private InfoEntity info;
    /**
     * Shares the reference passed to setItems, so changes to that list also show through getItems.
     */
    private List<ItemsEntity> items;

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * Six String fields with no checks on them. shop_id here is a String, unlike the Object
     * shop_id in MallSecondTabFragmentJJCEntity.SelectedShopsEntity.
     */
    public static class InfoEntity {
        private String shop_id;
        private String stitle;
        private String caddr;
        private String ccontact;
        private String smobile;
        private String scontact;

        public void setCaddr(String caddr) {
            this.caddr = caddr;
        }

        public void setCcontact(String ccontact) {
            this.ccontact = ccontact;
        }

        public void setScontact(String scontact) {
            this.scontact = scontact;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setSmobile(String smobile) {
            this.smobile = smobile;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public String getCaddr() {
            return caddr;
        }

        public String getCcontact() {
            return ccontact;
        }

        public String getScontact() {
            return scontact;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSmobile() {
            return smobile;
        }

        public String getStitle() {
            return stitle;
        }
    }

    /**
     * No field is derived from another. amount is stored as given, not computed from number and
     * product_price, so the three can disagree unless whoever fills the record keeps them
     * consistent.
     */
    public static class ItemsEntity {
        private String photo;
        private String number;
        private String amount;
        private String product_price;
        private String product_name;
        private String product_id;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        /**
         * Returns the stored text. For example, with number "2" and product_price "9.90", a caller
         * checking the total must parse both and multiply them itself, giving 19.80.
         */
        public String getAmount() {
            return amount;
        }

        public String getNumber() {
            return number;
        }

        public String getPhoto() {
            return photo;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }
    }
}
