/*
 * Gson wrapper that maps a response's "data" object to DiscountPaginationData, which callers reach
 * through the getter; a response without "data" yields null.
 */
package com.fenlevia.tjmel.Models.DiscountPagination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountPagination {

    @SerializedName("data")
    @Expose
    private DiscountPaginationData discountPaginationData;

    public DiscountPaginationData getDiscountPaginationData() {
        return discountPaginationData;
    }

    public void setDiscountPaginationData(DiscountPaginationData discountPaginationData) {
        this.discountPaginationData = discountPaginationData;
    }

}
