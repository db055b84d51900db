/*
 * Parcelable Gson model of a full clinic answer, nesting lists of Service, DiscountDatum and Rate.
 * Each of these is itself Parcelable, so the whole tree, including the single row-holder items,
 * survives being put in an Intent or saved state. writeToParcel and the parcel constructor mirror
 * each other field for field.
 */
package com.fenlevia.tjmel.Models.ClinicDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;

import java.util.List;

/**
 * A clinic with its services, offers, reviews and images. The clinic screen also uses it as a
 * row holder carrying a single service, offer or review (those three fields are not read from
 * JSON).
 */
public class ClinicDetailsData implements Parcelable {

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
     * A boxed Boolean so that null, true and false all survive Gson parsing. writeToParcel stores
     * them as the bytes 2, 1 and 0.
     */
    @SerializedName("is_favorite")
    @Expose
    private Boolean isFavorite;
    /**
     * Plain strings, written with writeStringList and read back with createStringArrayList.
     */
    @SerializedName("images_urls")
    @Expose
    private List<String> imagesUrls;
    @SerializedName("services")
    @Expose
    private List<Service> services;
    @SerializedName("offers")
    @Expose
    private List<DiscountDatum> offers;
    @SerializedName("rates")
    @Expose
    private List<Rate> rates;
    /**
     * Written after the lists as single parcelables, so a row holder keeps its one item when
     * passed along. A null holder is written as null and read back as null.
     */
    private Service service;
    private DiscountDatum discountData;
    private Rate rate;

    public ClinicDetailsData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Inserting or reordering a field on one side
     * only shifts every later read and corrupts the object.
     */
    protected ClinicDetailsData(Parcel in) {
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
        distance = in.readDouble();
        locationOnMap = in.readString();
        districtName = in.readString();
        // Byte 2 marks null, so the guest state is not collapsed to false: 2 gives null, 1 gives
        // true, 0 gives false. Any other byte would also read as true.
        byte favorite = in.readByte();
        isFavorite = favorite == 2 ? null : favorite != 0;
        // Lists come back null when they were null on the writing side, so readers still need null
        // checks after unparcelling.
        imagesUrls = in.createStringArrayList();
        services = in.createTypedArrayList(Service.CREATOR);
        offers = in.createTypedArrayList(DiscountDatum.CREATOR);
        rates = in.createTypedArrayList(Rate.CREATOR);
        // The class loader of each expected type lets the framework find the app class and its
        // CREATOR when rebuilding the nested object.
        service = in.readParcelable(Service.class.getClassLoader());
        discountData = in.readParcelable(DiscountDatum.class.getClassLoader());
        rate = in.readParcelable(Rate.class.getClassLoader());
    }

    public static final Creator<ClinicDetailsData> CREATOR = new Creator<ClinicDetailsData>() {
        @Override
        public ClinicDetailsData createFromParcel(Parcel in) {
            return new ClinicDetailsData(in);
        }

        @Override
        public ClinicDetailsData[] newArray(int size) {
            return new ClinicDetailsData[size];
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

    /** Null for a guest (the server knows no favourites then): the page asks them to sign in. */
    public Boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public List<String> getImagesUrls() {
        return imagesUrls;
    }

    public void setImagesUrls(List<String> imagesUrls) {
        this.imagesUrls = imagesUrls;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public List<DiscountDatum> getOffers() {
        return offers;
    }

    public void setOffers(List<DiscountDatum> offers) {
        this.offers = offers;
    }

    public List<Rate> getRates() {
        return rates;
    }

    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public DiscountDatum getDiscountData() {
        return discountData;
    }

    public void setDiscountData(DiscountDatum discountData) {
        this.discountData = discountData;
    }

    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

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
        dest.writeDouble(distance);
        dest.writeString(locationOnMap);
        dest.writeString(districtName);
        // Encodes the nullable Boolean as one byte to match the decoding in the parcel
        // constructor; true gives 1 and unknown gives 2.
        dest.writeByte((byte) (isFavorite == null ? 2 : isFavorite ? 1 : 0));
        dest.writeStringList(imagesUrls);
        dest.writeTypedList(services);
        dest.writeTypedList(offers);
        dest.writeTypedList(rates);
        // flags are passed on so the nested parcelables are written in the same context as this
        // object.
        dest.writeParcelable(service, flags);
        dest.writeParcelable(discountData, flags);
        dest.writeParcelable(rate, flags);
    }
}
