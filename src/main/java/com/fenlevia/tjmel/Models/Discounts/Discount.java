/*
 * Gson wrapper for a single "data" object of type DiscountData; the empty constructor serves Gson,
 * the one-argument constructor serves code building responses directly.
 */
package com.fenlevia.tjmel.Models.Discounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Discount {

    @SerializedName("data")
    @Expose
    private DiscountData data;

    public Discount() {
    }

    public Discount(DiscountData data) {
        this.data = data;
    }

    public DiscountData getData() {
        return data;
    }

    public void setData(DiscountData data) {
        this.data = data;
    }

}
