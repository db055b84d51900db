/*
 * Gson model of one search hit, one flat class for every kind so a single list can hold all of
 * them. Each @SerializedName fixes the JSON key, so Java names may differ from it, as with
 * serviceData and statusColor. Keys absent for a kind leave Strings and objects null and
 * primitives at 0, 0.0 or false, so a zero price, rating or section can mean either a real zero or
 * a field that kind does not send. Read modelType first and only then the fields that belong to
 * that kind.
 */
package com.fenlevia.tjmel.Models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;

/**
 * One search result. model_type says what it is (Clinic, Service, Product, or an offer), and only
 * that kind's fields are filled: clinic fields, service fields with the service itself under
 * "service", product fields, or offer fields. "clinic" is the clinic of a service or an offer.
 */
public class SearchDatum {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Null when the key is missing, so compare with the literal first, e.g.
     * "Clinic".equals(getModelType()).
     */
    @SerializedName("model_type")
    @Expose
    private String modelType;
    /**
     * 0 when the key is absent, which can't be told apart from a real section 0.
     */
    @SerializedName("section_id")
    @Expose
    private int sectionId;
    /**
     * 0 when the key is absent; for a clinic hit its own id is in id instead.
     */
    @SerializedName("clinic_id")
    @Expose
    private int clinicId;
    /**
     * Only the "_ar" text is mapped here; this class has no other language fields.
     */
    @SerializedName("name_ar")
    @Expose
    private String nameAr;
    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;
    @SerializedName("instructions_ar")
    @Expose
    private String instructionsAr;
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * Parsed as float, and 0 when the key is missing, which reads the same as a zero rating.
     */
    @SerializedName("rating")
    @Expose
    private float rating;
    /**
     * A double taken as sent; no unit conversion or rounding happens in this class.
     */
    @SerializedName("distance")
    @Expose
    private double distance;
    @SerializedName("district_name")
    @Expose
    private String districtName;
    /**
     * An int, while price_before and price_after below are Strings, so the two price forms need
     * separate handling; a JSON price with a fraction fails to parse into this int.
     */
    @SerializedName("price")
    @Expose
    private int price;
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("price_before")
    @Expose
    private String priceBefore;
    @SerializedName("price_after")
    @Expose
    private String priceAfter;
    /**
     * Text as sent, not a number, so a caller cannot compute with it directly.
     */
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * The numeric status; statusName carries its text, and the two are only as consistent as the
     * server makes them.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Null when the key is absent, while status would then be 0.
     */
    @SerializedName("status_name")
    @Expose
    private String statusName;
    /**
     * Mapped from "type_color", the offer's badge colour, as in FavouriteDatum.
     */
    @SerializedName("type_color")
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
     * Gson maps "is_favorite" onto this field directly, not through the accessor pair
     * isFavorite/setFavorite, so renaming the accessors does not affect parsing.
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
     * An int, not a boolean, so the JSON sends a number here; 0 when the key is absent.
     */
    @SerializedName("taxes_included")
    @Expose
    private int taxesIncluded;
    @SerializedName("taxes_message")
    @Expose
    private String taxesMessage;
    /**
     * 0 both when the key is absent and when the stock really is zero.
     */
    @SerializedName("stock_quantity")
    @Expose
    private int stockQuantity;
    @SerializedName("overlay_text")
    @Expose
    private String overlayText;
    /**
     * A nested ClinicDatum parsed in the same pass; null when "clinic" is missing.
     */
    @SerializedName("clinic")
    @Expose
    private ClinicDatum clinic;
    @SerializedName("service")
    @Expose
    private Service serviceData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    /**
     * Reads the same field that the "is_favorite" key fills.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Changes only this object; nothing here sends the change to the server.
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

    public int getTaxesIncluded() {
        return taxesIncluded;
    }

    public void setTaxesIncluded(int taxesIncluded) {
        this.taxesIncluded = taxesIncluded;
    }

    public String getTaxesMessage() {
        return taxesMessage;
    }

    public void setTaxesMessage(String taxesMessage) {
        this.taxesMessage = taxesMessage;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public void setOverlayText(String overlayText) {
        this.overlayText = overlayText;
    }

    public ClinicDatum getClinic() {
        return clinic;
    }

    public void setClinic(ClinicDatum clinic) {
        this.clinic = clinic;
    }

    public Service getServiceData() {
        return serviceData;
    }

    public void setServiceData(Service serviceData) {
        this.serviceData = serviceData;
    }
}
