/*
 * Holds a single ItemsEntity object, not a list, with eighteen String fields grouped by the
 * prefixes cus_, gz_, prj_ and price. The sample comment shows values already formatted as text: a
 * floor area with its unit, day counts with a unit, dated start and end strings, and a price both
 * as digits and in written form. This class parses, checks and derives none of these fields, and
 * each one stays null until its setter runs.
 */
package com.galrovel.oto18.entities;

public class ContractSigningGetEntity {

    /**
     * cus_home :
     * prj_addr : 111室
     * prj_square : 1119**.*㎡
     * prj_days : 2天
     * prj_start : 2018年01月02日
     * prj_end : 2018年01月04日
     * prj_price : 2.00
     * prj_price_cn : 贰拾贰元整
     * prj_style : 北欧风格
     * price1 : 贰元
     * price2 : 陆元
     * price3 : 玖元
     */

    private ItemsEntity items;

    /**
     * items is one object rather than a list, and getItems returns null until it is set.
     */
    public void setItems(ItemsEntity items) {
        this.items = items;
    }

    public ItemsEntity getItems() {
        return items;
    }

    /**
     * Four cus_ fields, three gz_ fields, eight prj_ fields and price1 to price3. The sample gives
     * no values for cus_name, cus_agent, cus_mobile or any gz_ field.
     */
    public static class ItemsEntity {
        private String cus_name;
        private String cus_agent;
        private String cus_home;
        private String cus_mobile;
        private String gz_agent;
        private String gz_name;
        private String gz_mobile;
        private String prj_addr;
        private String prj_square;
        /**
         * prj_days holds text with its unit, such as "2天", not a count; nothing here checks it
         * against the gap between prj_start and prj_end.
         */
        private String prj_days;
        private String prj_start;
        private String prj_end;
        /**
         * prj_price is numeric-looking text such as "2.00", and any arithmetic on it needs parsing
         * by the caller.
         */
        private String prj_price;
        /**
         * prj_price_cn is a separate field, not derived from prj_price, so nothing keeps the two
         * in agreement.
         */
        private String prj_price_cn;
        private String prj_style;
        private String price1;
        private String price2;
        private String price3;

        public void setCus_name(String cus_name) {
            this.cus_name = cus_name;
        }

        public void setCus_agent(String cus_agent) {
            this.cus_agent = cus_agent;
        }

        public void setCus_home(String cus_home) {
            this.cus_home = cus_home;
        }

        public void setCus_mobile(String cus_mobile) {
            this.cus_mobile = cus_mobile;
        }

        public void setGz_agent(String gz_agent) {
            this.gz_agent = gz_agent;
        }

        public void setGz_name(String gz_name) {
            this.gz_name = gz_name;
        }

        public void setGz_mobile(String gz_mobile) {
            this.gz_mobile = gz_mobile;
        }

        public void setPrj_addr(String prj_addr) {
            this.prj_addr = prj_addr;
        }

        public void setPrj_square(String prj_square) {
            this.prj_square = prj_square;
        }

        public void setPrj_days(String prj_days) {
            this.prj_days = prj_days;
        }

        public void setPrj_start(String prj_start) {
            this.prj_start = prj_start;
        }

        public void setPrj_end(String prj_end) {
            this.prj_end = prj_end;
        }

        public void setPrj_price(String prj_price) {
            this.prj_price = prj_price;
        }

        public void setPrj_price_cn(String prj_price_cn) {
            this.prj_price_cn = prj_price_cn;
        }

        public void setPrj_style(String prj_style) {
            this.prj_style = prj_style;
        }

        public void setPrice1(String price1) {
            this.price1 = price1;
        }

        public void setPrice2(String price2) {
            this.price2 = price2;
        }

        public void setPrice3(String price3) {
            this.price3 = price3;
        }

        public String getCus_name() {
            return cus_name;
        }

        public String getCus_agent() {
            return cus_agent;
        }

        public String getCus_home() {
            return cus_home;
        }

        public String getCus_mobile() {
            return cus_mobile;
        }

        public String getGz_agent() {
            return gz_agent;
        }

        public String getGz_name() {
            return gz_name;
        }

        public String getGz_mobile() {
            return gz_mobile;
        }

        public String getPrj_addr() {
            return prj_addr;
        }

        public String getPrj_square() {
            return prj_square;
        }

        public String getPrj_days() {
            return prj_days;
        }

        public String getPrj_start() {
            return prj_start;
        }

        public String getPrj_end() {
            return prj_end;
        }

        public String getPrj_price() {
            return prj_price;
        }

        public String getPrj_price_cn() {
            return prj_price_cn;
        }

        public String getPrj_style() {
            return prj_style;
        }

        public String getPrice1() {
            return price1;
        }

        public String getPrice2() {
            return price2;
        }

        public String getPrice3() {
            return price3;
        }
    }
}
