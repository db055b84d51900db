/*
 * Wraps the "data" object of a discount details response so Gson can parse the whole body into one
 * object. Callers unwrap it with getDiscountDetailsData, which returns null when the key is
 * absent.
 */
package com.fenlevia.tjmel.Models.DiscountsDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountDetails {

    @SerializedName("data")
    @Expose
    private DiscountDetailsData discountDetailsData;

    public DiscountDetailsData getDiscountDetailsData() {
        return discountDetailsData;
    }

    public void setDiscountDetailsData(DiscountDetailsData discountDetailsData) {
        this.discountDetailsData = discountDetailsData;
    }

}
