/*
 * Parcelable Gson model of a clinic service with its booking data. Gson fills the fields by the
 * keys in the annotations, and the nested appointments list pulls in Appointment and, through it,
 * Time. writeToParcel and the parcel constructor walk the same sixteen fields in the same order,
 * so a Service with all its appointment days can be passed between screens whole.
 */
package com.fenlevia.tjmel.Models.ClinicDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A clinic service. Also stored embedded in an advertisement row (without its appointments).
 */
public class Service implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("section_id")
    @Expose
    private int sectionId;
    @SerializedName("clinic_id")
    @Expose
    private int clinicId;
    @SerializedName("name_ar")
    @Expose
    private String nameAr;
    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;
    @SerializedName("instructions_ar")
    @Expose
    private String instructionsAr;
    /**
     * Parsed as an int: a JSON value such as 150 works, while a fractional one such as 150.5 makes
     * Gson throw while parsing.
     */
    @SerializedName("price")
    @Expose
    private int price;
    /**
     * Kept alongside statusName and statusColor, which arrive as separate strings; nothing here
     * derives one from the other.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("status_name")
    @Expose
    private String statusName;
    @SerializedName("status_color")
    @Expose
    private String statusColor;
    @SerializedName("clinic_logo")
    @Expose
    private String clinicLogo;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("section_logo")
    @Expose
    private String sectionLogo;
    /**
     * A string while price is an int, so both need converting to one type before any arithmetic
     * between them.
     */
    @SerializedName("advanced_payment")
    @Expose
    private String advancedPayment;
    @SerializedName("earliest_appointment")
    @Expose
    private String earliestAppointment;
    /**
     * Declared as ArrayList because createTypedArrayList returns an ArrayList, which can then be
     * assigned without a cast.
     */
    @SerializedName("appointments")
    @Expose
    private ArrayList<Appointment> appointments;

    public Service() {
    }

    /**
     * Reads the sixteen fields in writeToParcel's order. Ints and strings alternate in groups, so
     * a slip in one position corrupts every value after it.
     */
    protected Service(Parcel in) {
        id = in.readInt();
        sectionId = in.readInt();
        clinicId = in.readInt();
        nameAr = in.readString();
        descriptionAr = in.readString();
        instructionsAr = in.readString();
        price = in.readInt();
        status = in.readInt();
        statusName = in.readString();
        statusColor = in.readString();
        clinicLogo = in.readString();
        sectionName = in.readString();
        sectionLogo = in.readString();
        advancedPayment = in.readString();
        earliestAppointment = in.readString();
        // A null list stays null through the parcel, and an empty list comes back empty.
        appointments = in.createTypedArrayList(Appointment.CREATOR);
    }

    /**
     * ClinicDetailsData uses this creator for both its services list and its single service
     * holder.
     */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public String getInstructionsAr() {
        return instructionsAr;
    }

    public void setInstructionsAr(String instructionsAr) {
        this.instructionsAr = instructionsAr;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getClinicLogo() {
        return clinicLogo;
    }

    public void setClinicLogo(String clinicLogo) {
        this.clinicLogo = clinicLogo;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionLogo() {
        return sectionLogo;
    }

    public void setSectionLogo(String sectionLogo) {
        this.sectionLogo = sectionLogo;
    }

    public String getAdvancedPayment() {
        return advancedPayment;
    }

    public void setAdvancedPayment(String advancedPayment) {
        this.advancedPayment = advancedPayment;
    }

    public String getEarliestAppointment() {
        return earliestAppointment;
    }

    public void setEarliestAppointment(String earliestAppointment) {
        this.earliestAppointment = earliestAppointment;
    }

    public ArrayList<Appointment> getAppointments() {
        return appointments;
    }

    public void setAppointments(ArrayList<Appointment> appointments) {
        this.appointments = appointments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: three ints, three strings, two ints, seven strings, then the appointments
        // list; the parcel constructor must follow it exactly.
        dest.writeInt(id);
        dest.writeInt(sectionId);
        dest.writeInt(clinicId);
        dest.writeString(nameAr);
        dest.writeString(descriptionAr);
        dest.writeString(instructionsAr);
        dest.writeInt(price);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeString(statusColor);
        dest.writeString(clinicLogo);
        dest.writeString(sectionName);
        dest.writeString(sectionLogo);
        dest.writeString(advancedPayment);
        dest.writeString(earliestAppointment);
        // writeTypedList calls each Appointment's writeToParcel, which writes its own times, so
        // the whole booking tree goes into the parcel.
        dest.writeTypedList(appointments);
    }
}
