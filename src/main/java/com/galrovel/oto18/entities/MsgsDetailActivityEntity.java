/*
 * Wraps one list of ItemsEntity records, each holding seven values: six are String and pid is
 * Object. Setters store references, getters return them unchanged, and each field reads as null
 * until set.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MsgsDetailActivityEntity {
    private List<ItemsEntity> items;

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String mine;
        private String mid;
        /**
         * The only non-String field of this record, so its getter's value needs a type check
         * before any cast.
         */
        private Object pid;
        private String mtype;
        private String mcontt;
        /**
         * Kept as text and never parsed here, so sorting records by it compares characters, not
         * times, unless the caller converts it first.
         */
        private String crt_time;
        private String status;

        public void setMine(String mine) {
            this.mine = mine;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }

        public void setMcontt(String mcontt) {
            this.mcontt = mcontt;
        }

        public void setCrt_time(String crt_time) {
            this.crt_time = crt_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMine() {
            return mine;
        }

        public String getMid() {
            return mid;
        }

        public Object getPid() {
            return pid;
        }

        public String getMtype() {
            return mtype;
        }

        public String getMcontt() {
            return mcontt;
        }

        public String getCrt_time() {
            return crt_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
