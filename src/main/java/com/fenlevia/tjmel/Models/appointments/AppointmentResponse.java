/*
 * Gson model of the appointments answer, mapping the "data" array onto a list of Appointment.
 */
package com.fenlevia.tjmel.Models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;

import java.util.ArrayList;

/**
 * The bookable days of a service or an offer, under "data".
 */
public class AppointmentResponse {

    /**
     * Null when "data" is absent, and an empty list when it is an empty array.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Appointment> appointments;

    public ArrayList<Appointment> getAppointments() {
        return appointments;
    }

    public void setAppointments(ArrayList<Appointment> appointments) {
        this.appointments = appointments;
    }
}
