/*
 * Mirrors one entry of the favourites list, filled by Gson from the keys named in @SerializedName.
 * The same type carries place-like fields (address, coordinates, logo, rating, distance) and
 * item-like fields (section, prices, stock, taxes, nested clinic). Any key the server leaves out
 * keeps its Java default: null for strings and objects, 0 or 0.0 for numbers, and false for the
 * flag. The DiscountDetailsData(FavouriteDatum) constructor reads a subset of these fields to
 * build a DiscountDetailsData.
 */
package com.fenlevia.tjmel.Models.Favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;

/**
 * Not Parcelable, unlike DiscountDetailsData. It is filled only by Gson or the setters, and
 * nothing here checks values.
 */
public class FavouriteDatum {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name_ar")
    @Expose
    private String nameAr;
    @SerializedName("full_address_ar")
    @Expose
    private String fullAddressAr;
    /**
     * Coordinates stay as strings and must be parsed before numeric use. A missing key leaves
     * null, which Double.parseDouble rejects with a NullPointerException.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("user_id")
    @Expose
    private int userId;
    /**
     * A missing "rating" key leaves 0.0, which reads the same as a real zero rating.
     */
    @SerializedName("rating")
    @Expose
    private double rating;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("city_district")
    @Expose
    private String cityDistrict;
    @SerializedName("location_on_map")
    @Expose
    private String locationOnMap;
    @SerializedName("district_name")
    @Expose
    private String districtName;
    /**
     * A missing "is_favorite" key leaves false. This flag is one of the fields copied into
     * DiscountDetailsData.
     */
    @SerializedName("is_favorite")
    @Expose
    private boolean isFavorite;
    /**
     * Nothing in this class checks the value of favoriteType. Like modelType, it is passed through
     * exactly as the server sends it.
     */
    @SerializedName("favorite_type")
    @Expose
    private String favoriteType;
    /**
     * A missing "distance" key leaves 0.0, so a zero cannot tell an absent value from a real one.
     */
    @SerializedName("distance")
    @Expose
    private double distance;
    @SerializedName("section_id")
    @Expose
    private int sectionId;
    @SerializedName("clinic_id")
    @Expose
    private int clinicId;
    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;
    @SerializedName("instructions_ar")
    @Expose
    private String instructionsAr;
    /**
     * Prices are strings, as in DiscountDetailsData, and are copied there unchanged without
     * parsing.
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
    /**
     * Unlike DiscountDetailsData, the JSON key here is "type_color". statusColor therefore holds
     * whatever the server sends under that name, and that value is what the conversion copies.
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
    @SerializedName("type_text")
    @Expose
    private String typeText;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * discount is kept as a string and is not copied by the DiscountDetailsData conversion.
     */
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * taxesIncluded is an int, not a boolean, and defaults to 0 when absent. Its accompanying text
     * arrives separately in taxesMessage.
     */
    @SerializedName("taxes_included")
    @Expose
    private int taxesIncluded;
    @SerializedName("taxes_message")
    @Expose
    private String taxesMessage;
    /**
     * stockQuantity and quantityLimit default to 0 when their keys are absent, so a missing key
     * reads the same as a zero.
     */
    @SerializedName("stock_quantity")
    @Expose
    private int stockQuantity;
    @SerializedName("quantity_limit")
    @Expose
    private int quantityLimit;
    @SerializedName("product_unit")
    @Expose
    private String productUnit;
    @SerializedName("overlay_text")
    @Expose
    private String overlayText;
    /**
     * modelType is a raw server string that this class never checks.
     */
    @SerializedName("model_type")
    @Expose
    private String modelType;
    /**
     * The nested clinic is a ClinicDatum, a different type from the ClinicDetailsData held by
     * DiscountDetailsData. The conversion does not carry it across.
     */
    @SerializedName("clinic")
    @Expose
    private ClinicDatum clinic;

    /**
     * The accessors below read and write fields directly with no checks. Any string or the clinic
     * may be null when its key was missing.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getFullAddressAr() {
        return fullAddressAr;
    }

    public void setFullAddressAr(String fullAddressAr) {
        this.fullAddressAr = fullAddressAr;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityDistrict() {
        return cityDistrict;
    }

    public void setCityDistrict(String cityDistrict) {
        this.cityDistrict = cityDistrict;
    }

    public String getLocationOnMap() {
        return locationOnMap;
    }

    public void setLocationOnMap(String locationOnMap) {
        this.locationOnMap = locationOnMap;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(String favoriteType) {
        this.favoriteType = favoriteType;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    /**
     * Reads the isFavorite field. setFavorite below changes only this object.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    public int getQuantityLimit() {
        return quantityLimit;
    }

    public void setQuantityLimit(int quantityLimit) {
        this.quantityLimit = quantityLimit;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public void setOverlayText(String overlayText) {
        this.overlayText = overlayText;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    /**
     * Returns null when the response had no "clinic" object.
     */
    public ClinicDatum getClinic() {
        return clinic;
    }

    public void setClinic(ClinicDatum clinic) {
        this.clinic = clinic;
    }
}
