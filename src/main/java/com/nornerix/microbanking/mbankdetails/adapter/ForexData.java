/*
 * Mutable holder for one currency's name, unit, buying rate and selling rate, filled through
 * setters. A new instance has a null name and zero for the unit and both rates until they are set.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

/**
 * One currency's row in the forex table.
 */
public class ForexData {

    private String currencyName;
    private int unit;
    private double buyingRate;
    private double sellingRate;

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public double getBuyingRate() {
        return buyingRate;
    }

    public void setBuyingRate(double buyingRate) {
        this.buyingRate = buyingRate;
    }

    public double getSellingRate() {
        return sellingRate;
    }

    public void setSellingRate(double sellingRate) {
        this.sellingRate = sellingRate;
    }
}
