/*
 * Plain Gson-mapped record of a coupon with getters and setters over boxed fields; since id,
 * discount and the active flag are wrappers, a key missing from the JSON leaves them null rather
 * than 0 or false, so callers that unbox them must check first.
 */
package com.fenlevia.tjmel.Models.Coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store coupon as the server describes it; the applied one is kept in Room. discount is a
 * percentage.
 */
public class Coupon {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    /**
     * Boxed, so unboxing it for arithmetic throws NullPointerException when the server omitted it;
     * as a percentage, a value of 15 on a price of 200 means 30 off.
     */
    @SerializedName("discount")
    @Expose
    private Integer discount;
    @SerializedName("is_active_for_product_discounts")
    @Expose
    private Boolean isActiveForProductDiscounts;
    /**
     * Text paired with the flag above, kept as a plain string, so nothing here ties its presence
     * to the flag's value.
     */
    @SerializedName("is_active_for_product_discounts_message")
    @Expose
    private String isActiveForProductDiscountsMessage;
    @SerializedName("code")
    @Expose
    private String code;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Boolean getIsActiveForProductDiscounts() {
        return isActiveForProductDiscounts;
    }

    public void setIsActiveForProductDiscounts(Boolean isActiveForProductDiscounts) {
        this.isActiveForProductDiscounts = isActiveForProductDiscounts;
    }

    public String getIsActiveForProductDiscountsMessage() {
        return isActiveForProductDiscountsMessage;
    }

    public void setIsActiveForProductDiscountsMessage(String isActiveForProductDiscountsMessage) {
        this.isActiveForProductDiscountsMessage = isActiveForProductDiscountsMessage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
