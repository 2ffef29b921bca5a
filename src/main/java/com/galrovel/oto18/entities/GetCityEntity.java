/*
 * Wraps a list of cities, each with a city_id and city_name string that can only be read.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class GetCityEntity {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String city_id;
        private String city_name;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
