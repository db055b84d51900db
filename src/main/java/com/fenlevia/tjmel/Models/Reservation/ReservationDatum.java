/*
 * Maps a reservation's JSON keys onto fields with getters and setters, and as a Serializable the
 * whole object, every field included, travels through Intent extras by Java serialization. Amounts
 * are split into paid and remaining ints, while dates, times, price and status labels stay text as
 * sent. tipImage and policy lack JSON annotations.
 */
package com.fenlevia.tjmel.Models.Reservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reservation of the user, cached in Room. Serializable, since screens read it back with
 * getSerializableExtra. tipImage and policy are filled from the list answer, not per item.
 */
public class ReservationDatum implements Serializable {

    /**
     * Numeric server id, 0 when absent; displayId is a separate string and nothing here links the
     * two.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("display_id")
    @Expose
    private String displayId;
    /**
     * appUserId, serviceId and clinicId are plain ints, so a missing key gives 0, which cannot be
     * told from a real id of 0.
     */
    @SerializedName("app_user_id")
    @Expose
    private int appUserId;
    @SerializedName("service_id")
    @Expose
    private int serviceId;
    @SerializedName("clinic_id")
    @Expose
    private int clinicId;
    /**
     * Whole-number amounts: a JSON value with a fraction does not fit an int and makes Gson fail
     * the parse rather than round.
     */
    @SerializedName("paid_value")
    @Expose
    private int paidValue;
    /**
     * Together with paidValue an int split of the amount; for example 50 paid and 150 remaining
     * sums to 200, but nothing here checks that the sum matches servicePrice.
     */
    @SerializedName("remained_value")
    @Expose
    private int remainedValue;
    /**
     * Date and time stay as the server's strings with no parsing here, so format changes surface
     * only where they are read.
     */
    @SerializedName("appointment_date")
    @Expose
    private String appointmentDate;
    @SerializedName("appointment_time")
    @Expose
    private String appointmentTime;
    /**
     * Numeric status code; statusName and statusColor carry its label and colour as separate
     * strings, and nothing here keeps the three consistent.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("service_type")
    @Expose
    private String serviceType;
    /**
     * Another int code, 0 when absent, kept apart from status.
     */
    @SerializedName("advance_payment_status")
    @Expose
    private int advancePaymentStatus;
    @SerializedName("clinic_name")
    @Expose
    private String clinicName;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    /**
     * Text, unlike the int paid and remaining values, so comparing them requires parsing this
     * first.
     */
    @SerializedName("service_price")
    @Expose
    private String servicePrice;
    @SerializedName("offer_name")
    @Expose
    private String offerName;
    @SerializedName("status_name")
    @Expose
    private String statusName;
    @SerializedName("status_color")
    @Expose
    private String statusColor;
    /**
     * Without JSON annotations these two hold whatever the caller copies in; being ordinary fields
     * they still go through serialization into Intent extras.
     */
    private String tipImage;
    private String policy;
    @SerializedName("clinic_location")
    @Expose
    private String clinicLocation;
    /**
     * Day label as sent, separate from appointmentDate; the two are not checked against each
     * other.
     */
    @SerializedName("day_name")
    @Expose
    private String dayName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public int getPaidValue() {
        return paidValue;
    }

    public void setPaidValue(int paidValue) {
        this.paidValue = paidValue;
    }

    public int getRemainedValue() {
        return remainedValue;
    }

    public void setRemainedValue(int remainedValue) {
        this.remainedValue = remainedValue;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getAdvancePaymentStatus() {
        return advancePaymentStatus;
    }

    public void setAdvancePaymentStatus(int advancePaymentStatus) {
        this.advancePaymentStatus = advancePaymentStatus;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getTipImage() {
        return tipImage;
    }

    public void setTipImage(String tipImage) {
        this.tipImage = tipImage;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getClinicLocation() {
        return clinicLocation;
    }

    public void setClinicLocation(String clinicLocation) {
        this.clinicLocation = clinicLocation;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }
}
