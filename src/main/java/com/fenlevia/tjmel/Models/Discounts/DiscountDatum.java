/*
 * Holds one discount offer, filled by Gson from the JSON keys named in each @SerializedName, plus
 * three client-side fields (index, isLastPage, filter) that have no JSON key. It moves between
 * Android components as a Parcelable: writeToParcel flattens every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. compareTo orders
 * items by the numeric value of priceAfter, so lists can be sorted by discounted price.
 */
package com.fenlevia.tjmel.Models.Discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;
import com.fenlevia.tjmel.Models.DiscountsDetails.Clinic;

import java.util.List;

public class DiscountDatum implements Parcelable,Comparable {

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
     * Prices arrive as strings; compareTo parses priceAfter as a double, so it must hold numeric
     * text for sorting to work.
     */
    @SerializedName("price_before")
    @Expose
    private String priceBefore;
    @SerializedName("price_after")
    @Expose
    private String priceAfter;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("image")
    @Expose
    private String image;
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
     * Nested clinic object of the DiscountsDetails Clinic type; it is parcelled through its own
     * Parcelable implementation.
     */
    @SerializedName("clinic")
    @Expose
    private Clinic clinicDatum;

    /**
     * Stays null when the JSON lacks clinic_rates; the parcel round trip keeps null, because
     * writeTypedList and createTypedArrayList both encode a null list.
     */
    @SerializedName("clinic_rates")
    @Expose
    private List<Rate> rates = null;
    /**
     * Client code can change this with setFavorite; it is parcelled as a single byte.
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


    @SerializedName("type_color")
    @Expose
    private String typeColor;

    /**
     * index, isLastPage and filter have no annotated JSON key; they are set through their setters
     * and are still carried in the parcel.
     */
    private int index;


    private boolean isLastPage;


    private int filter;

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public Clinic getClinicDatum() {
        return clinicDatum;
    }

    public void setClinicDatum(Clinic clinicDatum) {
        this.clinicDatum = clinicDatum;
    }

    public List<Rate> getRates() {
        return rates;
    }

    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }

    /**
     * No-argument constructor for Gson, which creates the object and then assigns the annotated
     * fields by reflection.
     */
    public DiscountDatum() {
    }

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

    public String getTypeColor() {
        return typeColor;
    }

    public void setTypeColor(String typeColor) {
        this.typeColor = typeColor;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    /**
     * Orders by priceAfter truncated to int after parsing: "99.9" and "99.2" both become 99 and
     * compare equal (0), while "50" against "120" gives -1. A null priceAfter throws
     * NullPointerException, non-numeric text throws NumberFormatException, and an argument that is
     * not a DiscountDatum throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        int thisPrice= (int) Double.parseDouble(this.priceAfter);
        int otherPrice= (int) Double.parseDouble(((DiscountDatum) o).priceAfter);

        // Uses an explicit three-way comparison rather than subtraction, so the result is always
        // -1, 0 or 1.
        return thisPrice < otherPrice ? -1: thisPrice > otherPrice ? 1:0 ;
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them,
     * starting with index; a field that is added or moved must change in both methods alike, or
     * every later value is read from the wrong slot.
     */
    protected DiscountDatum(Parcel in) {
        index = in.readInt();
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
        // Passes Clinic's class loader so the nested Parcelable's class can be found when
        // unparcelling.
        clinicDatum = in.readParcelable(Clinic.class.getClassLoader());
        rates = in.createTypedArrayList(Rate.CREATOR);
        filter = in.readInt();
        // Booleans travel as one byte, and any non-zero value reads back as true.
        isFavorite = in.readByte() != 0;
        typeText = in.readString();
        type = in.readString();
        typeColor = in.readString();
        isLastPage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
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
        dest.writeParcelable(clinicDatum, flags);
        // Rate must be Parcelable and expose a CREATOR for createTypedArrayList on the reading
        // side; a null list is written as a marker and read back as null.
        dest.writeTypedList(rates);
        dest.writeInt(filter);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(typeText);
        dest.writeString(type);
        dest.writeString(typeColor);
        dest.writeByte((byte) (isLastPage ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild DiscountDatum objects and arrays from a
     * Parcel; createFromParcel delegates to the protected constructor.
     */
    public static final Creator<DiscountDatum> CREATOR = new Creator<DiscountDatum>() {
        @Override
        public DiscountDatum createFromParcel(Parcel in) {
            return new DiscountDatum(in);
        }

        @Override
        public DiscountDatum[] newArray(int size) {
            return new DiscountDatum[size];
        }
    };

}
