/*
 * Gson model of the checkout answer: the checkout id as text and the merchant transaction id as a
 * number.
 */
package com.fenlevia.tjmel.Models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment checkout opened on the server for the card payment SDK.
 */
public class Checkout {

    @SerializedName("checkout_id")
    @Expose
    private String checkoutId;
    /**
     * Parsed as an int, so the JSON value must be a whole number within int range; a missing key
     * gives 0.
     */
    @SerializedName("merchant_transaction_id")
    @Expose
    private int merchantTransactionId;

    public String getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(int merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }
}
