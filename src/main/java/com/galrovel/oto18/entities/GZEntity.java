/*
 * Wraps a list of items, each with face, group_id, name and uid as strings that can only be read.
 */
package com.galrovel.oto18.entities;

import java.io.Serializable;
import java.util.List;

public class GZEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * Only the item type is Serializable, so a single item can go into an Intent or Bundle extra
     * while the wrapper cannot.
     */
    public static class ItemsEntity implements Serializable {
        private String face;
        private String group_id;
        private String name;
        private String uid;

        public String getFace() {
            return face;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }
    }
}
