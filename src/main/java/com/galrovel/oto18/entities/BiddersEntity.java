/*
 * Wraps one list, items, of entries whose seven fields are all Strings with getters and setters.
 * The sample comment shows only bid, gzid and time, while realname, mobile, face and group_id have
 * accessors too. None of them has a default, so any field not set stays null.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class BiddersEntity {


    /**
     * bid : 1
     * gzid : 5
     * time : 20小时
     */

    private List<ItemsEntity> items;

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * time is plain text with its unit, as in the sample "20小时", and this class does no parsing of
     * it.
     */
    public static class ItemsEntity {
        private String bid;
        private String gzid;
        private String time;
        private String realname;
        private String mobile;
        private String face;
        private String group_id;



        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setGzid(String gzid) {
            this.gzid = gzid;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getBid() {
            return bid;
        }

        public String getGzid() {
            return gzid;
        }

        public String getTime() {
            return time;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFace() {
            return face;
        }
    }
}
