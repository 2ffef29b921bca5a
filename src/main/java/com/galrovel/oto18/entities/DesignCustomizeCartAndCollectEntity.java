/*
 * Holds a designs list of DesignsEntity, plus styles, spaces and conds typed as Object, so those
 * three accept any structure and must be type-checked before use. This DesignsEntity differs from
 * the one in CustomizeToDecorateEntity: it is not Serializable, its price is a String, and it adds
 * tm, udid, square and a selection flag. isSelect starts false and square starts "0", and these
 * defaults hold until the setters replace them.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class DesignCustomizeCartAndCollectEntity {

    /**
     * Object-typed fields; getters return them untyped, so callers must check the runtime type
     * before casting.
     */
    private Object styles;
    private Object spaces;
    private Object conds;
    private List<DesignsEntity> designs;

    public void setStyles(Object styles) {
        this.styles = styles;
    }

    public void setSpaces(Object spaces) {
        this.spaces = spaces;
    }

    public void setConds(Object conds) {
        this.conds = conds;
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

    public List<DesignsEntity> getDesigns() {
        return designs;
    }

    public static class DesignsEntity {
        private String id;
        private String style_id;
        private String space_id;
        private String title;
        private String photo;
        private String info;
        private String tm; //时间
        private String udid;
        /**
         * Every design starts unselected, and getIsSelect reports false until setIsSelect changes
         * it.
         */
        private boolean isSelect=false; //是否选中
        /**
         * square defaults to "0", so a design whose square was never set reads "0" rather than
         * null.
         */
        private String square = "0";

        public String getSquare() {
            return square;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * price, vote and collect are declared after several methods; Java gives this placement no
         * effect, and all three stay null until set.
         */
        private String price;
        private String vote;
        private String collect;

        public void setId(String id) {
            this.id = id;
        }

        public void setStyle_id(String style_id) {
            this.style_id = style_id;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getId() {
            return id;
        }

        public String getStyle_id() {
            return style_id;
        }

        public String getSpace_id() {
            return space_id;
        }

        public String getTitle() {
            return title;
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
    }
}
