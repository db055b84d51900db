/*
 * Gson maps the "data" array to DiscountDatum items and "last_page" to an int. lastPage is a
 * primitive, so a missing key reads as 0, while a missing "data" leaves the list null rather than
 * empty.
 */
package com.fenlevia.tjmel.Models.DiscountPagination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;

import java.util.List;

/**
 * One page of a clinic's offers.
 */
public class DiscountPaginationData {

    @SerializedName("data")
    @Expose
    private List<DiscountDatum> discounts;
    @SerializedName("last_page")
    @Expose
    private int lastPage;

    public List<DiscountDatum> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<DiscountDatum> discounts) {
        this.discounts = discounts;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }
}
