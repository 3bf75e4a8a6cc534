package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A dish of a store's menu.
 */
public class DishesModel implements Serializable {

    private int id;
    private String dishCode;
    private String dishName;
    private int matchLevel;
    private int outOfStock;
    private boolean uploaded;

    public DishesModel() {
    }

    public DishesModel(String dishCode, String dishName) {
        this.dishCode = dishCode;
        this.dishName = dishName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getMatchLevel() {
        return matchLevel;
    }

    public void setMatchLevel(int matchLevel) {
        this.matchLevel = matchLevel;
    }

    public int getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(int outOfStock) {
        this.outOfStock = outOfStock;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
