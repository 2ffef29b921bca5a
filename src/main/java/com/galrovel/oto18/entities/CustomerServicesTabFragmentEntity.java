/*
 * Holds a reply thread: sid plus a list of ReplysEntity, each with rid, cont and mine as strings.
 * Every member is a getter, so callers can only read these values.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class CustomerServicesTabFragmentEntity {
    private List<ReplysEntity> replys;
    private String sid;

    public List<ReplysEntity> getReplys() {
        return replys;
    }

    public String getSid() {
        return sid;
    }

    public static class ReplysEntity {
        private String cont;
        private String mine;
        private String rid;

        public String getRid() {
            return rid;
        }
        public String getCont() {
            return cont;
        }

        public String getMine() {
            return mine;
        }
    }
}
