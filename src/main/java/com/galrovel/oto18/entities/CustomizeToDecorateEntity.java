/*
 * Holds four choice lists (styles, spaces, conds, conds_lev), each made of name and id String
 * pairs, plus a designs list. DesignsEntity is Serializable and holds data fields together with
 * three boolean flags defaulting to false and two counters, colled and faver, that start at "0".
 * Those defaults hold until a setter replaces them, so a design built without those values reads
 * "0" or false rather than null. Fields of DesignsEntity are declared between methods; Java gives
 * this placement no effect.
 */
package com.galrovel.oto18.entities;

import java.io.Serializable;
import java.util.List;

public class CustomizeToDecorateEntity {

    /**
     * name : 田园/中式
     * id : 2
     */

    private List<StylesEntity> styles;
    /**
     * name : 客厅
     * id : 1
     */

    private List<SpacesEntity> spaces;
    /**
     * name : 全包
     * id : 1
     */

    private List<CondsEntity> conds;
    /**
     * name : 全包
     * id : 1
     */

    private List<CondsLEVEntity> conds_lev;
    /**
     * id : 50
     * style : 2
     * space : 1
     * price : 512320.00
     * photo : 2d360337fb0eeff3e7ceb192aae8ac74.jpg
     * mat : 软装
     * praise : 62
     * info : <p>系统将自动提取文档内前三行作为该案例在移动端的简述信息显示的地方。</p><p>一加一户型，面积40平米或实用面积20~26平米</p>
     * vote : null
     * collect : 28
     */

    private List<DesignsEntity> designs;

    /**
     * conds_lev has its own type, CondsLEVEntity, though it carries the same two fields as
     * CondsEntity.
     */
    public List<CondsLEVEntity> getConds_lev() {
        return conds_lev;
    }

    public void setConds_lev(List<CondsLEVEntity> conds_lev) {
        this.conds_lev = conds_lev;
    }

    public void setStyles(List<StylesEntity> styles) {
        this.styles = styles;
    }

    public void setSpaces(List<SpacesEntity> spaces) {
        this.spaces = spaces;
    }

    public void setConds(List<CondsEntity> conds) {
        this.conds = conds;
    }

    public void setDesigns(List<DesignsEntity> designs) {
        this.designs = designs;
    }

    public List<StylesEntity> getStyles() {
        return styles;
    }

    public List<SpacesEntity> getSpaces() {
        return spaces;
    }

    public List<CondsEntity> getConds() {
        return conds;
    }

    public List<DesignsEntity> getDesigns() {
        return designs;
    }

    /**
     * StylesEntity, SpacesEntity, CondsEntity and CondsLEVEntity each hold a String name and a
     * String id, so an id such as "1" is compared as text, not as a number.
     */
    public static class StylesEntity {
        private String name;
        private String id;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class SpacesEntity {
        private String name;
        private String id;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class CondsEntity {
        private String name;
        private String id;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class CondsLEVEntity {
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Being Serializable lets a design travel where Java serialization is needed, but only if the
     * runtime value of the Object-typed price field is itself serializable.
     */
    public static class DesignsEntity implements Serializable {
        private String id;
        private String style_id;
        private String space_id;
        private String title;
        private String photo;
        /**
         * price is typed Object, not String, so its runtime type depends on whatever was stored;
         * the sample shows "512320.00", and callers must check the type before casting.
         */
        private Object price;
        private String praise;
        /**
         * colled and faver start at "0", so a design without these values reads "0" instead of
         * null.
         */
        private String colled = "0";
        private String faver = "0";
        /**
         * The three flags start false, do not appear in the sample data, and change only through
         * their setters.
         */
        private boolean click_like_checked = false;
        private boolean collection_checked = false;
        private boolean designs_checked = false;

        public String getColled() {
            return colled;
        }

        public void setColled(String colled) {
            this.colled = colled;
        }

        public String getFaver() {
            return faver;
        }

        public void setFaver(String faver) {
            this.faver = faver;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getMat() {
            return mat;
        }

        public void setMat(String mat) {
            this.mat = mat;
        }

        public String getSpace() {
            return space;
        }

        public void setSpace(String space) {
            this.space = space;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public boolean getDesigns_checked() {
            return designs_checked;
        }

        public void setDesigns_checked(boolean designs_checked) {
            this.designs_checked = designs_checked;
        }

        /**
         * The sample shows info as an HTML paragraph fragment, and mat as a short text label.
         */
        private String info;
        private String mat;
        /**
         * space and style exist alongside space_id and style_id, each pair with its own accessors;
         * the sample data uses style and space.
         */
        private String space;
        private String style;

        /**
         * vote is null in the sample, and collect holds a count as text, such as "28".
         */
        private String vote;
        private String collect;

        public String getVote() {
            return vote;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }

        public boolean getCollection_checked() {
            return collection_checked;
        }

        public void setCollection_checked(boolean collection_checked) {
            this.collection_checked = collection_checked;
        }

        public boolean getClick_like_checked() {
            return click_like_checked;
        }

        public void setClick_like_checked(boolean click_like_checked) {
            this.click_like_checked = click_like_checked;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public void setPraise(String praise) {
            this.praise = praise;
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

        public Object getPrice() {
            return price;
        }

        public String getPraise() {
            return praise;
        }

        public String getCollect() {
            return collect;
        }
    }
}
