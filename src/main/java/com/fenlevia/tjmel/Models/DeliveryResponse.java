/*
 * Gson fills the single amount field from "amount"; being a String, any arithmetic on it needs a
 * parse that fails on non-numeric text.
 */
package com.fenlevia.tjmel.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The delivery fee for a delivery place, as text.
 */
public class DeliveryResponse {

    @SerializedName("amount")
    @Expose
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
