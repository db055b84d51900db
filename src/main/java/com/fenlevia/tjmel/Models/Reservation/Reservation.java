/*
 * Holds the reservations response that Gson fills from JSON. It carries a list of reservation
 * entries under the "data" key, plus three text fields for a WhatsApp message, the reservation
 * policy and a tip image, each read and replaced through its getter and setter.
 */
package com.fenlevia.tjmel.Models.Reservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reservation {

    @SerializedName("reserves_whatsapp_message")
    @Expose
    private String reservesWhatsAppMessage;
    @SerializedName("reservation_policy")
    @Expose
    private String policy;

    /**
     * Stays null when the response has no "data" key, so callers of getReservationData must handle
     * null as well as an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<ReservationDatum> reservationData = null;
    @SerializedName("tip_image")
    @Expose
    private String tipImage;

    public List<ReservationDatum> getReservationData() {
        return reservationData;
    }

    public void setReservationData(List<ReservationDatum> reservationData) {
        this.reservationData = reservationData;
    }

    public String getTipImage() {
        return tipImage;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setTipImage(String tipImage) {
        this.tipImage = tipImage;
    }

    public String getReservesWhatsAppMessage() {
        return reservesWhatsAppMessage;
    }

    public void setReservesWhatsAppMessage(String reservesWhatsAppMessage) {
        this.reservesWhatsAppMessage = reservesWhatsAppMessage;
    }
}
