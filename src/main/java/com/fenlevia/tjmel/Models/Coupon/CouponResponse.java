/*
 * Gson wrapper that maps the "data" object of a coupon response to CouponResponseData; callers
 * read the payload through the getter, null if absent.
 */
package com.fenlevia.tjmel.Models.Coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponResponse {

    @SerializedName("data")
    @Expose
    private CouponResponseData couponResponseData;


    public CouponResponseData getCouponResponseData() {
        return couponResponseData;
    }

    public void setCouponResponseData(CouponResponseData couponResponseData) {
        this.couponResponseData = couponResponseData;
    }

}
