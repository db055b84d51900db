/*
 * Plain holder that collects clinic, service and reservation details through three grouped setters
 * and gives them back through getters only. Because it is Serializable, the whole object can be
 * written with Java serialization, so every field type here must stay serializable. Nothing
 * requires the setters to be called: until each one runs, its strings stay null and its ints stay
 * 0.
 */
package com.fenlevia.tjmel.Models.HelperModels;

import java.io.Serializable;

public class PayModel implements Serializable {

    private String clinicName;
    private String latLong;
    private String serviceName;
    private int servicePrice;
    private String reservationDay;
    private String reservationDate;
    private String reservationTime;
    private String reservationType;
    private String displayedId;
    private int reservationId;
    private int advancedPayment;

    /**
     * Overwrites all six reservation fields together, and any null string argument is stored as
     * null. No setter changes a single one of these fields on its own.
     */
    public void setReservationInformation(String displayedId, int reservationId, String day, String date, String time, String type){
        this.displayedId = displayedId;
        this.reservationId = reservationId;
        this.reservationDay = day;
        this.reservationDate = date;
        this.reservationTime = time;
        this.reservationType = type;
    }
    public void setClinicInformation(String name, String latLong){
        this.clinicName = name;
        this.latLong = latLong;
    }
    /**
     * Price and advance are stored exactly as given, with no arithmetic between them.
     */
    public void setServiceInformation(String name, int price, int advance){
        this.serviceName = name;
        this.servicePrice = price;
        this.advancedPayment = advance;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getLatLong() {
        return latLong;
    }

    public String getDisplayedId() {
        return displayedId;
    }

    public int getReservationId() {
        return reservationId;
    }



    public int getAdvancedPayment() {
        return advancedPayment;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServicePrice() {
        return servicePrice;
    }

    public String getReservationDay() {
        return reservationDay;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public String getReservationType() {
        return reservationType;
    }
}
