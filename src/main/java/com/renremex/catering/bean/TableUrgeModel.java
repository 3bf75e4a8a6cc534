package com.renremex.catering.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A table with the dishes its guests are waiting for and have urged.
 */
public class TableUrgeModel implements Serializable {

    private int deviceId;
    private String deviceName;
    private List<UrgedDishesBean> urgedDishes;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<UrgedDishesBean> getUrgedDishes() {
        return urgedDishes;
    }

    /**
     * An urged dish.
     */
    public static class UrgedDishesBean implements Serializable {

        private int dishId;
        private String dishName;

        public int getDishId() {
            return dishId;
        }

        public String getDishName() {
            return dishName;
        }
    }
}
