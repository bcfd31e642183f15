/*
 * Plain holder for one membership package: its name, two amounts, a per-day price, a description
 * and a default flag.
 */
package com.bridario.lib_common.bean;

/**
 * 一个会员套餐
 */
public class VIPAndDiamondInfo {
    private String name;
    /**
     * The amounts are strings and keep whatever text they were given, so they must be parsed
     * before any arithmetic.
     */
    private String realAmount;
    private String originAmount;
    private String pricePerDay;
    private String descri;
    /**
     * An int flag rather than a boolean, 0 when unset.
     */
    private int isDefault;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getPricePerDay() {
        return pricePerDay;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
