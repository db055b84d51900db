/*
 * Carries an offer's clinic from JSON into the app and between Android components as a Parcelable.
 * Gson fills fields by their @SerializedName keys; the Parcel constructor and writeToParcel then
 * move the same fourteen values in one fixed order, ints and doubles as primitives and the rest as
 * strings, so the two must list fields identically or values land in the wrong fields.
 */
package com.fenlevia.tjmel.Models.DiscountsDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The clinic of an offer list item. Same JSON keys as the other clinic models, without the
 * favourite flag.
 */
public class Clinic implements Parcelable {

    /**
     * Primitive, so a missing or null "id" leaves 0 rather than null, and 0 cannot be told apart
     * from an absent id.
     */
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
     * Coordinates stay strings as sent; any map use has to parse them, and a null or non-numeric
     * value fails there, not during Gson mapping.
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
    @SerializedName("location_on_map")
    @Expose
    private String locationOnMap;
    @SerializedName("district_name")
    @Expose
    private String districtName;
    /**
     * Like rating, a double that stays 0.0 when the key is missing, so a clinic with no distance
     * sent reads as distance zero.
     */
    @SerializedName("distance")
    @Expose
    private double distance;

    public Clinic() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, six strings, userId, rating, four
     * strings, distance; adding a field means adding it at the same position in both.
     */
    protected Clinic(Parcel in) {
        id = in.readInt();
        nameAr = in.readString();
        phone = in.readString();
        fullAddressAr = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        logo = in.readString();
        userId = in.readInt();
        rating = in.readDouble();
        cityName = in.readString();
        cityDistrict = in.readString();
        locationOnMap = in.readString();
        districtName = in.readString();
        distance = in.readDouble();
    }

    /**
     * Android uses this static CREATOR, found by name, to rebuild instances and arrays when
     * unparcelling; newArray only allocates, leaving every slot null.
     */
    public static final Creator<Clinic> CREATOR = new Creator<Clinic>() {
        @Override
        public Clinic createFromParcel(Parcel in) {
            return new Clinic(in);
        }

        @Override
        public Clinic[] newArray(int size) {
            return new Clinic[size];
        }
    };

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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * 0 means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, which also carries null, so null text fields come back null;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nameAr);
        dest.writeString(phone);
        dest.writeString(fullAddressAr);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(logo);
        dest.writeInt(userId);
        dest.writeDouble(rating);
        dest.writeString(cityName);
        dest.writeString(cityDistrict);
        dest.writeString(locationOnMap);
        dest.writeString(districtName);
        dest.writeDouble(distance);
    }
}
