/*
 * Only the "data" array is mapped, into Rate items; other keys in the answer have no field and are
 * dropped, and a missing array leaves rates null.
 */
package com.fenlevia.tjmel.Models.ReviewPagination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;

import java.util.List;

/**
 * Reviews of a clinic or a product; the list sits under "data".
 */
public class ReviewPagination {

    @SerializedName("data")
    @Expose
    private List<Rate> rates;

    public List<Rate> getRates() {
        return rates;
    }

    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }
}
