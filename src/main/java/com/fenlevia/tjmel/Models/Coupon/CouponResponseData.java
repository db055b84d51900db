/*
 * Wraps the checked code with its Coupon, which Gson builds from the nested "coupon" object;
 * either field is null when its key is absent.
 */
package com.fenlevia.tjmel.Models.Coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The code that was checked and the coupon it stands for.
 */
public class CouponResponseData {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("coupon")
    @Expose
    private Coupon coupon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }
}
