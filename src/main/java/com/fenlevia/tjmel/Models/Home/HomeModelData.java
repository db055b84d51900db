/*
 * One Gson class stands for two JSON shapes: clinic fields and paging fields share the object, and
 * which group is filled depends on the answer parsed. For a clinic row the clinic keys are set and
 * the lists stay null; for a page of offers or products the paging keys and a list are set and the
 * clinic primitives sit at 0. apiType and index have no @SerializedName or @Expose, so they belong
 * to local storage rather than the named JSON keys.
 */
package com.fenlevia.tjmel.Models.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.Product.ProductDatum;

import java.util.List;

/**
 * Either one clinic of the home clinics list, or one page of offers ("data") or of products
 * ("products") with its paging fields. Clinic rows are cached in Room, tagged with apiType.
 */
public class HomeModelData {

    /**
     * Kept as a String though the other paging numbers are Integer, so comparing it with lastPage
     * needs a parse; for example "2" against 3 means one page remains.
     */
    @SerializedName("current_page")
    @Expose
    private String currentPage;
    /**
     * Tag for the cached row's list kind; any string is accepted and null is allowed.
     */
    private String apiType;
    /**
     * Local only; nothing in this class assigns it, so it stays 0 until a caller sets it.
     */
    private int index;
    /**
     * Stored as the raw URL string; nothing here derives it from currentPage.
     */
    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;
    /**
     * lastPage, perPage and total are boxed, so on a clinic row, where these keys are absent, they
     * are null and must not be unboxed.
     */
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;
    @SerializedName("per_page")
    @Expose
    private Integer perPage;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Mapped from "id" but named clinicId, so code reading clinic rows uses getClinicId, and there
     * is no getId.
     */
    @SerializedName("id")
    @Expose
    private int clinicId;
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
    /**
     * double defaulting to 0.0 when absent, so on an offer or product page it reads as zero.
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
     * Primitive boolean whose accessors are isFavorite and setFavorite; a missing key reads as
     * false.
     */
    @SerializedName("is_favorite")
    @Expose
    private boolean isFavorite;
    /**
     * Offers come from the "data" key and products from "products"; a list whose key is absent
     * stays null, not empty, so callers check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<DiscountDatum> discountData;
    @SerializedName("products")
    @Expose
    private List<ProductDatum> productData;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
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

    public List<DiscountDatum> getDiscountData() {
        return discountData;
    }

    public void setDiscountData(List<DiscountDatum> discountData) {
        this.discountData = discountData;
    }

    public List<ProductDatum> getProductData() {
        return productData;
    }

    public void setProductData(List<ProductDatum> productData) {
        this.productData = productData;
    }
}
