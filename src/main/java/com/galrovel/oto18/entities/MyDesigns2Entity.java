/*
 * Models a three-level structure: the top object holds a list of named groups (designs), and each
 * group holds a list of items. Alongside the list it keeps a String all and three untyped values:
 * spaces, styles and conds. These are stored as Object, so any structure assigned to them is held
 * as it is, and callers must test the runtime type before use. Each item pairs id fields with
 * display fields and carries a boolean isSelect flag that starts false. Nothing is derived or
 * validated, and every field stays null or false until a setter runs.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * Describe:我的设计2对应实体
 */

public class MyDesigns2Entity {

    /**
     * Kept separately from designs. No code compares it with the list, so the two can disagree.
     */
    private String all;
    /**
     * Each element is a group with its own name and item list. A null list or a group with a null
     * items list must be handled by the caller.
     */
    private List<DesignsEntity> designs;
    /**
     * Typed Object, so the getters return whatever was assigned. Casting without an instanceof
     * check can throw ClassCastException.
     */
    private Object spaces;
    private Object styles;
    private Object conds;

    public void setStyles(Object styles) {
        this.styles = styles;
    }

    public void setSpaces(Object spaces) {
        this.spaces = spaces;
    }

    public void setConds(Object conds) {
        this.conds = conds;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setDesigns(List<DesignsEntity> designs) {
        this.designs = designs;
    }

    public Object getStyles() {
        return styles;
    }

    public Object getSpaces() {
        return spaces;
    }

    public Object getConds() {
        return conds;
    }

    public String getAll() {
        return all;
    }

    public List<DesignsEntity> getDesigns() {
        return designs;
    }

    /**
     * Groups items under a name. The nested ItemsEntity is a different class from the ItemsEntity
     * types in other entities of this package, even though they share a simple name.
     */
    public static class DesignsEntity {

        private String name;
        private List<ItemsEntity> items;

        public void setName(String name) {
            this.name = name;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public String getName() {
            return name;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * Each item keeps style_id next to style and space_id next to space. Nothing here keeps a
         * pair in agreement, so setting one leaves the other unchanged.
         */
        public static class ItemsEntity {

            private String space_id;
            private String style;
            private String space;
            private String photo;
            private String price;
            /**
             * collect, vote and checked are stored as text rather than as numbers or booleans. Any
             * test on them must compare strings with equals or parse them first.
             */
            private String collect;
            private String info;
            private String mat;
            private String udid;
            private String checked;
            private String square;
            private String style_id;
            /**
             * Raw text with no parsing. Sorting on it compares characters, not times.
             */
            private String tm;
            private String id;
            private String vote;
            /**
             * The only boolean on the item. It starts false and changes only through setIsSelect,
             * independently of the checked text field.
             */
            private boolean isSelect = false;

            public boolean getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStyle_id(String style_id) {
                this.style_id = style_id;
            }

            public void setSpace_id(String space_id) {
                this.space_id = space_id;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public void setSpace(String space) {
                this.space = space;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setVote(String vote) {
                this.vote = vote;
            }

            public void setCollect(String collect) {
                this.collect = collect;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setMat(String mat) {
                this.mat = mat;
            }

            public void setUdid(String udid) {
                this.udid = udid;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public void setSquare(String square) {
                this.square = square;
            }

            public void setTm(String tm) {
                this.tm = tm;
            }

            public String getId() {
                return id;
            }

            public String getStyle_id() {
                return style_id;
            }

            public String getSpace_id() {
                return space_id;
            }

            public String getStyle() {
                return style;
            }

            public String getSpace() {
                return space;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public String getVote() {
                return vote;
            }

            public String getCollect() {
                return collect;
            }

            public String getInfo() {
                return info;
            }

            public String getMat() {
                return mat;
            }

            public String getUdid() {
                return udid;
            }

            public String getChecked() {
                return checked;
            }

            public String getSquare() {
                return square;
            }

            public String getTm() {
                return tm;
            }
        }
    }
}
