/*
 * Parcelable Gson model of a bookable day, filled by Gson from JSON and passed between screens in
 * a Parcel. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: id, date, day name, then the typed list of Time objects. Changing one side without the
 * other shifts every later value.
 */
package com.fenlevia.tjmel.Models.ClinicDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One bookable day with its free times.
 */
public class Appointment implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("appointment_date")
    @Expose
    private String appointmentDate;
    @SerializedName("day_name")
    @Expose
    private String dayName;
    /**
     * Parsed and parcelled as Time objects through Time.CREATOR, so Time must stay Parcelable.
     */
    @SerializedName("times")
    @Expose
    private List<Time> times;

    public Appointment() {
    }

    protected Appointment(Parcel in) {
        id = in.readInt();
        appointmentDate = in.readString();
        dayName = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a day with no
        // times stays null rather than becoming empty after the round trip.
        times = in.createTypedArrayList(Time.CREATOR);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel, so it must
     * stay public, static and final.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public List<Time> getTimes() {
        return times;
    }

    public void setTimes(List<Time> times) {
        this.times = times;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(appointmentDate);
        dest.writeString(dayName);
        dest.writeTypedList(times);
    }
}
