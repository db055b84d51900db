/*
 * Flat Gson model of a clinic, filled either by Gson from JSON or by setData from a
 * ClinicDetailsData. Coordinates stay strings exactly as received, rating and distance are
 * doubles, and the favourite flag is a primitive boolean. Because the class is Serializable, every
 * field goes through Java serialization, so adding a field of a non-serializable type would make
 * writing the object fail.
 */
package com.fenlevia.tjmel.Models.Clinic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetailsData;

import java.io.Serializable;

/**
 * A clinic as it appears inside other answers (favourites, advertisements, search results).
 * Serializable, since screens hand it over with putExtra and read it with getSerializableExtra.
 */
public class ClinicDatum implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name_ar")
    @Expose
    private String nameAr;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("full_address_ar")
    @Expose
    private String fullAddressAr;
    /**
     * Longitude and latitude are strings, so map code must parse them, and a null or empty value
     * reaches that parser unchanged.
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
    @SerializedName("rating")
    @Expose
    private double rating;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("city_district")
    @Expose
    private String cityDistrict;
    /**
     * Defaults to 0.0 when the answer has no "distance" key, which reads the same as a clinic at
     * zero distance.
     */
    @SerializedName("distance")
    @Expose
    private double distance;
    @SerializedName("location_on_map")
    @Expose
    private String locationOnMap;
    @SerializedName("district_name")
    @Expose
    private String districtName;
    /**
     * A primitive, so a missing or null JSON value becomes false. The guest case that
     * ClinicDetailsData keeps as null cannot be told apart here.
     */
    @SerializedName("is_favorite")
    @Expose
    private boolean isFavorite;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Copies the clinic fields of a full clinic answer into this object.
     */
    public void setData(ClinicDetailsData data) {
        // Copies field by field and keeps no reference to data. The source's images, services,
        // offers and rates have no counterpart here and are dropped.
        this.id = data.getId();
        this.nameAr = data.getNameAr();
        this.phone = data.getPhone();
        this.fullAddressAr = data.getFullAddressAr();
        this.longitude = data.getLongitude();
        this.latitude = data.getLatitude();
        this.logo = data.getLogo();
        this.userId = data.getUserId();
        this.rating = data.getRating();
        this.cityName = data.getCityName();
        this.cityDistrict = data.getCityDistrict();
        this.distance = data.getDistance();
        this.locationOnMap = data.getLocationOnMap();
        this.districtName = data.getDistrictName();
        // Boolean.TRUE.equals turns the nullable Boolean into a primitive without unboxing: null
        // and false both give false. A direct assignment would throw NullPointerException for a
        // guest.
        this.isFavorite = Boolean.TRUE.equals(data.isFavorite());
    }
}
