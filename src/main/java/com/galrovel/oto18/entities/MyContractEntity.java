/*
 * Lists contracts with yuyue_id, status, area, gzname and sign_date, the same names that
 * MyConstructionEntity.ItemsEntity also carries, all as read-only strings.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MyContractEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String yuyue_id;
        private String status;
        private String area;
        private String gzname;
        private String sign_date;

        public String getYuyue_id() {
            return yuyue_id;
        }

        public String getStatus() {
            return status;
        }

        public String getArea() {
            return area;
        }

        public String getGzname() {
            return gzname;
        }

        public String getSign_date() {
            return sign_date;
        }
    }
}
