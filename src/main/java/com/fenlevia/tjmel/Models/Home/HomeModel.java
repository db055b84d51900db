/*
 * Gson model for the home screen response. Each snake_case JSON key maps to a field through
 * @SerializedName, and the fields hold the nested address, advertisement, part, section, product
 * category and HomeModelData objects the response carries. Every getter returns the stored
 * reference itself and every setter replaces it, so no list is copied, and changes made through a
 * returned list show up in this object. HomeModelData serves as the single "products" object, the
 * single "offers" object, and the element type of the "clinics" list.
 */
package com.fenlevia.tjmel.Models.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Address.AddressData;
import com.fenlevia.tjmel.Models.Advertisements.AdvertisementsData;
import com.fenlevia.tjmel.Models.Category.CategoriesDatum;
import com.fenlevia.tjmel.Models.Part.Part;
import com.fenlevia.tjmel.Models.ProductCategories.ProductCategory;

import java.util.List;

public class HomeModel {
    @SerializedName("current_address")
    @Expose
    private AddressData currentAddress;
    /**
     * Raw text as sent in the response; nothing here formats or checks it.
     */
    @SerializedName("orders_whatsapp_message")
    @Expose
    private String orderWhatsAppMessage;
    /**
     * Boxed Integer, so a missing or null "wallet" value stays null. Callers that unbox it to int
     * must check for null first.
     */
    @SerializedName("wallet")
    @Expose
    private Integer walletValue;
    @SerializedName("gift_wrap_inclusive_text")
    @Expose
    private String wrapText;
    @SerializedName("delivery_inclusive_text")
    @Expose
    private String deliveryText;
    @SerializedName("tax_inclusive_text")
    @Expose
    private String taxText;
    @SerializedName("home_default_section")
    @Expose
    private String homeSection;
    /**
     * Kept as a String here, unlike the int deliveryValue in FriendResponse, so any numeric use
     * needs parsing by the caller.
     */
    @SerializedName("delivery_value")
    @Expose
    private String deliveryValue;
    /**
     * Primitive boolean, so an absent "taxes_inclusive" key reads as false.
     */
    @SerializedName("taxes_inclusive")
    @Expose
    private boolean taxesInclusive;
    @SerializedName("products")
    @Expose
    private HomeModelData productHomeModel;
    /**
     * The explicit null initializers match the default. An absent key leaves the list null rather
     * than empty, so callers must check for null before iterating over any of these lists.
     */
    @SerializedName("advertisements")
    @Expose
    private List<AdvertisementsData> advertisementsData = null;
    @SerializedName("parts")
    @Expose
    private List<Part> partsData = null;
    @SerializedName("sections")
    @Expose
    private List<CategoriesDatum> categoriesData = null;
    @SerializedName("product_sections")
    @Expose
    private List<ProductCategory> productCategoriesData = null;
    @SerializedName("clinics")
    @Expose
    private List<HomeModelData> clinicsListData = null;
    @SerializedName("offers")
    @Expose
    private HomeModelData discountHomeModel;

    public HomeModelData getDiscountHomeModel() {
        return discountHomeModel;
    }

    public void setDiscountHomeModel(HomeModelData discountHomeModel) {
        this.discountHomeModel = discountHomeModel;
    }

    /**
     * Returns the live list, or null when "clinics" was absent.
     */
    public List<HomeModelData> getClinicsListData() {
        return clinicsListData;
    }

    public void setClinicsListData(List<HomeModelData> clinicsListData) {
        this.clinicsListData = clinicsListData;
    }

    public List<AdvertisementsData> getAdvertisementsData() {
        return advertisementsData;
    }

    public void setAdvertisementsData(List<AdvertisementsData> advertisementsData) {
        this.advertisementsData = advertisementsData;
    }

    public List<CategoriesDatum> getCategoriesData() {
        return categoriesData;
    }

    public void setCategoriesData(List<CategoriesDatum> categoriesData) {
        this.categoriesData = categoriesData;
    }

    public List<Part> getPartsData() {
        return partsData;
    }

    public void setPartsData(List<Part> partsData) {
        this.partsData = partsData;
    }

    public List<ProductCategory> getProductCategoriesData() {
        return productCategoriesData;
    }

    public void setProductCategoriesData(List<ProductCategory> productCategoriesData) {
        this.productCategoriesData = productCategoriesData;
    }

    public HomeModelData getProductHomeModel() {
        return productHomeModel;
    }

    public void setProductHomeModel(HomeModelData productHomeModel) {
        this.productHomeModel = productHomeModel;
    }

    public boolean isTaxesInclusive() {
        return taxesInclusive;
    }

    public void setTaxesInclusive(boolean taxesInclusive) {
        this.taxesInclusive = taxesInclusive;
    }

    public String getDeliveryValue() {
        return deliveryValue;
    }

    public void setDeliveryValue(String deliveryValue) {
        this.deliveryValue = deliveryValue;
    }

    public String getHomeSection() {
        return homeSection;
    }

    public void setHomeSection(String homeSection) {
        this.homeSection = homeSection;
    }

    public String getTaxText() {
        return taxText;
    }

    public void setTaxText(String taxText) {
        this.taxText = taxText;
    }

    public String getDeliveryText() {
        return deliveryText;
    }

    public void setDeliveryText(String deliveryText) {
        this.deliveryText = deliveryText;
    }

    public String getWrapText() {
        return wrapText;
    }

    public void setWrapText(String wrapText) {
        this.wrapText = wrapText;
    }

    public String getOrderWhatsAppMessage() {
        return orderWhatsAppMessage;
    }

    public void setOrderWhatsAppMessage(String orderWhatsAppMessage) {
        this.orderWhatsAppMessage = orderWhatsAppMessage;
    }

    /**
     * Returns the boxed value unchanged, so a null wallet passes straight through to the caller.
     */
    public Integer getWalletValue() {
        return walletValue;
    }

    public void setWalletValue(Integer walletValue) {
        this.walletValue = walletValue;
    }

    /**
     * Null when the response has no "current_address" object.
     */
    public AddressData getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(AddressData currentAddress) {
        this.currentAddress = currentAddress;
    }
}
