/*
 * Wraps a list of orders under the JSON "data" key, together with a WhatsApp contact number and
 * its country code, both kept as strings. The class only stores and returns these values.
 */
package com.fenlevia.tjmel.Models.OrderResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    /**
     * Left null when the reply has no "data" key, so callers should check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<OrderDatum> orderData = null;
    @Expose
    @SerializedName("whatsapp")
    private String whatsAppNumber;
    @Expose
    @SerializedName("whatsapp_country_code")
    private String countryCode;

    public List<OrderDatum> getOrderData() {
        return orderData;
    }

    public void setOrderData(List<OrderDatum> orderData) {
        this.orderData = orderData;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setWhatsAppNumber(String whatsAppNumber) {
        this.whatsAppNumber = whatsAppNumber;
    }
}
