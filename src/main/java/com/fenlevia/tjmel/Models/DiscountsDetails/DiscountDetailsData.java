/*
 * Holds one discount offer parsed by Gson from the "data" object of a details response, and
 * carries it between Android components as a Parcelable. Three converting constructors build it
 * from a DiscountDatum, FavouriteDatum or SearchDatum by copying the same twenty-one scalar
 * fields. They leave the clinic, appointments and rates null until a details response supplies
 * them. writeToParcel and the Parcel constructor must handle fields in one shared order, and the
 * platform rebuilds instances through CREATOR. Every field is mutable through plain getters and
 * setters with no validation.
 */
package com.fenlevia.tjmel.Models.DiscountsDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetailsData;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.search.SearchDatum;

import java.util.ArrayList;
import java.util.List;

public class DiscountDetailsData implements Parcelable {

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
     * Prices are kept as the strings the server sends. Anything that compares or adds them must
     * parse them first, and a missing key leaves null.
     */
    @SerializedName("price_before")
    @Expose
    private String priceBefore;
    @SerializedName("price_after")
    @Expose
    private String priceAfter;
    /**
     * A missing "status" key leaves 0, which cannot be told apart from a real status of 0.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("status_name")
    @Expose
    private String statusName;
    /**
     * The key here is "status_color". FavouriteDatum fills its statusColor from "type_color"
     * instead, and its converting constructor copies that value into this field.
     */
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
    @SerializedName("advanced_payment")
    @Expose
    private String advancedPayment;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("earliest_appointment")
    @Expose
    private String earliestAppointment;
    /**
     * The nested clinic object is set only by Gson, by setClinicDatum or by unparcelling. None of
     * the converting constructors touches it, so instances built from list items have it null.
     */
    @SerializedName("clinic")
    @Expose
    private ClinicDetailsData clinicDatum;
    /**
     * The explicit null matches the Java default. Code that iterates this list must check for null
     * when the instance came from a converting constructor or the key was absent.
     */
    @SerializedName("appointments")
    @Expose
    private ArrayList<Appointment> appointments = null;
    /**
     * A missing "is_favorite" key leaves false. The getter is isFavorite() and the setter is
     * setFavorite(boolean).
     */
    @SerializedName("is_favorite")
    @Expose
    private boolean isFavorite;
    @SerializedName("type_text")
    @Expose
    private String typeText;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * rates is neither written by writeToParcel nor read by the Parcel constructor. A copy rebuilt
     * through CREATOR therefore has rates null even when the sender had them.
     */
    @SerializedName("clinic_rates")
    @Expose
    private List<Rate> rates = null;

    /**
     * Gives Gson and callers an empty instance. Because this constructor exists, Gson runs it and
     * the field initializers apply.
     */
    public DiscountDetailsData() {
    }

    /**
     * Copies only the scalar fields shared with DiscountDatum, while clinicDatum, appointments and
     * rates stay null. A null datum throws NullPointerException on the first getter call.
     */
    public DiscountDetailsData(DiscountDatum datum) {
        this.id = datum.getId();
        this.sectionId = datum.getSectionId();
        this.clinicId = datum.getClinicId();
        this.nameAr = datum.getNameAr();
        this.descriptionAr = datum.getDescriptionAr();
        this.instructionsAr = datum.getInstructionsAr();
        this.priceBefore = datum.getPriceBefore();
        this.priceAfter = datum.getPriceAfter();
        this.status = datum.getStatus();
        this.image = datum.getImage();
        this.statusName = datum.getStatusName();
        this.statusColor = datum.getStatusColor();
        this.clinicLogo = datum.getClinicLogo();
        this.sectionName = datum.getSectionName();
        this.sectionLogo = datum.getSectionLogo();
        this.advancedPayment = datum.getAdvancedPayment();
        this.imageUrl = datum.getImageUrl();
        this.earliestAppointment = datum.getEarliestAppointment();
        this.isFavorite = datum.isFavorite();
        this.typeText = datum.getTypeText();
        this.type = datum.getType();
    }

    /**
     * Performs the same copy as the DiscountDatum constructor. FavouriteDatum's address,
     * coordinates, stock, tax and clinic fields have no counterpart here and are dropped.
     */
    public DiscountDetailsData(FavouriteDatum datum) {
        this.id = datum.getId();
        this.sectionId = datum.getSectionId();
        this.clinicId = datum.getClinicId();
        this.nameAr = datum.getNameAr();
        this.descriptionAr = datum.getDescriptionAr();
        this.instructionsAr = datum.getInstructionsAr();
        this.priceBefore = datum.getPriceBefore();
        this.priceAfter = datum.getPriceAfter();
        this.status = datum.getStatus();
        this.image = datum.getImage();
        this.statusName = datum.getStatusName();
        this.statusColor = datum.getStatusColor();
        this.clinicLogo = datum.getClinicLogo();
        this.sectionName = datum.getSectionName();
        this.sectionLogo = datum.getSectionLogo();
        this.advancedPayment = datum.getAdvancedPayment();
        this.imageUrl = datum.getImageUrl();
        this.earliestAppointment = datum.getEarliestAppointment();
        this.isFavorite = datum.isFavorite();
        this.typeText = datum.getTypeText();
        this.type = datum.getType();
    }

    /**
     * Performs the same field-for-field copy from a SearchDatum, with the same null clinic,
     * appointments and rates afterwards.
     */
    public DiscountDetailsData(SearchDatum datum) {
        this.id = datum.getId();
        this.sectionId = datum.getSectionId();
        this.clinicId = datum.getClinicId();
        this.nameAr = datum.getNameAr();
        this.descriptionAr = datum.getDescriptionAr();
        this.instructionsAr = datum.getInstructionsAr();
        this.priceBefore = datum.getPriceBefore();
        this.priceAfter = datum.getPriceAfter();
        this.status = datum.getStatus();
        this.image = datum.getImage();
        this.statusName = datum.getStatusName();
        this.statusColor = datum.getStatusColor();
        this.clinicLogo = datum.getClinicLogo();
        this.sectionName = datum.getSectionName();
        this.sectionLogo = datum.getSectionLogo();
        this.advancedPayment = datum.getAdvancedPayment();
        this.imageUrl = datum.getImageUrl();
        this.earliestAppointment = datum.getEarliestAppointment();
        this.isFavorite = datum.isFavorite();
        this.typeText = datum.getTypeText();
        this.type = datum.getType();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values are positional,
     * so adding, removing or reordering a field in one method without the other shifts every later
     * read and yields wrong values or a runtime exception.
     */
    protected DiscountDetailsData(Parcel in) {
        id = in.readInt();
        sectionId = in.readInt();
        clinicId = in.readInt();
        nameAr = in.readString();
        descriptionAr = in.readString();
        instructionsAr = in.readString();
        priceBefore = in.readString();
        priceAfter = in.readString();
        status = in.readInt();
        image = in.readString();
        statusName = in.readString();
        statusColor = in.readString();
        clinicLogo = in.readString();
        sectionName = in.readString();
        sectionLogo = in.readString();
        advancedPayment = in.readString();
        imageUrl = in.readString();
        earliestAppointment = in.readString();
        // Uses ClinicDetailsData's class loader to resolve the class that writeParcelable
        // recorded. A null clinic written on the other side reads back as null.
        clinicDatum = in.readParcelable(ClinicDetailsData.class.getClassLoader());
        // Pairs with writeTypedList on the write side. A null list there comes back as null, and
        // an empty one comes back as an empty ArrayList.
        appointments = in.createTypedArrayList(Appointment.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false, matching the encoding used
        // in writeToParcel.
        isFavorite = in.readByte() != 0;
        typeText = in.readString();
        type = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, for example
     * from Intent extras. Removing or renaming it breaks unparcelling.
     */
    public static final Creator<DiscountDetailsData> CREATOR = new Creator<DiscountDetailsData>() {
        @Override
        public DiscountDetailsData createFromParcel(Parcel in) {
            return new DiscountDetailsData(in);
        }

        @Override
        public DiscountDetailsData[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new DiscountDetailsData[size];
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

    public String getPriceBefore() {
        return priceBefore;
    }

    public void setPriceBefore(String priceBefore) {
        this.priceBefore = priceBefore;
    }

    public String getPriceAfter() {
        return priceAfter;
    }

    public void setPriceAfter(String priceAfter) {
        this.priceAfter = priceAfter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEarliestAppointment() {
        return earliestAppointment;
    }

    public void setEarliestAppointment(String earliestAppointment) {
        this.earliestAppointment = earliestAppointment;
    }

    public ClinicDetailsData getClinicDatum() {
        return clinicDatum;
    }

    public void setClinicDatum(ClinicDetailsData clinicDatum) {
        this.clinicDatum = clinicDatum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * object.
     */
    public ArrayList<Appointment> getAppointments() {
        return appointments;
    }

    public void setAppointments(ArrayList<Appointment> appointments) {
        this.appointments = appointments;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Changes only this in-memory object; nothing here sends the new value anywhere.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the layout that the Parcel constructor reads back.
        dest.writeInt(id);
        dest.writeInt(sectionId);
        dest.writeInt(clinicId);
        dest.writeString(nameAr);
        dest.writeString(descriptionAr);
        dest.writeString(instructionsAr);
        dest.writeString(priceBefore);
        dest.writeString(priceAfter);
        dest.writeInt(status);
        dest.writeString(image);
        dest.writeString(statusName);
        dest.writeString(statusColor);
        dest.writeString(clinicLogo);
        dest.writeString(sectionName);
        dest.writeString(sectionLogo);
        dest.writeString(advancedPayment);
        dest.writeString(imageUrl);
        dest.writeString(earliestAppointment);
        // flags are passed through so the nested ClinicDetailsData is written under the same rules
        // as this object.
        dest.writeParcelable(clinicDatum, flags);
        // Records the list size, or a null marker when appointments is null, and then has each
        // Appointment write itself in turn.
        dest.writeTypedList(appointments);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(typeText);
        dest.writeString(type);
    }

    /**
     * Filled only by Gson from "clinic_rates" or through setRates, so this may return null,
     * including after unparcelling.
     */
    public List<Rate> getRates() {
        return rates;
    }

    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }
}
