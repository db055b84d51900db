/*
 * Holds a parsed reservation reply: the nested "data" object becomes an InitialReservationData,
 * while clinic_location and advanced_payment stay as text. The class only stores and returns these
 * three values.
 */
package com.fenlevia.tjmel.Models.InitialReservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitialReservation {
    @SerializedName("data")
    @Expose
    private InitialReservationData initialReservationData;

    @SerializedName("clinic_location")
    @Expose
    private String clinicLocation;
    
    /**
     * Kept as a String, so Gson fills it from either a JSON string or a JSON number, and any
     * arithmetic on it must parse it first.
     */
    @SerializedName("advanced_payment")
    @Expose
    private String advancedPayment;

    public InitialReservationData getInitialReservationData() {
        return initialReservationData;
    }

    public void setInitialReservationData(InitialReservationData initialReservationData) {
        this.initialReservationData = initialReservationData;
    }

    public String getClinicLocation() {
        return clinicLocation;
    }

    public void setClinicLocation(String clinicLocation) {
        this.clinicLocation = clinicLocation;
    }

    public String getAdvancedPayment() {
        return advancedPayment;
    }

    public void setAdvancedPayment(String advancedPayment) {
        this.advancedPayment = advancedPayment;
    }
}
