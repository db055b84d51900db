/*
 * Product record that Gson fills from JSON and that Android components can also pass around as a
 * Parcelable. Besides the JSON-mapped fields, it carries index, filter and isLastPage for app-side
 * use. writeToParcel and the Parcel constructor share one fixed order covering every field,
 * including the nested Rate list and those three extra fields, so all of them survive a round
 * trip.
 */
package com.fenlevia.tjmel.Models.Product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;

import java.util.List;

public class ProductDatum implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name_ar")
    private String nameAr;

    @Expose
    @SerializedName("description_ar")
    private String descriptionAr;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Primitive doubles, so a missing key leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("price_before")
    private double priceBefore;
    
    @Expose
    @SerializedName("price_after")
    private double priceAfter;
    
    @Expose
    @SerializedName("discount")
    private String discount;

    /**
     * An int here, read from a JSON number; a JSON true or false would fail to parse into it.
     */
    @Expose
    @SerializedName("taxes_included")
    private int taxesIncluded;

    @Expose
    @SerializedName("taxes_message")
    private String taxesMessage;

    @Expose
    @SerializedName("stock_quantity")
    private int stockQuantity;

    @Expose
    @SerializedName("quantity_limit")
    private int quantityLimit;

    @Expose
    @SerializedName("product_unit")
    private String productUnit;

    @Expose
    @SerializedName("overlay_text")
    private String overlayText;

    @Expose
    @SerializedName("rating")
    private int rating;

    /**
     * Boxed Boolean, so it is null when the key is missing or holds JSON null.
     */
    @Expose
    @SerializedName("is_favorite")
    private Boolean isFavorite;

    @Expose
    @SerializedName("favorite_type")
    private String favoriteType;

    @Expose
    @SerializedName("model_type")
    private String modelType;

    @SerializedName("rates")
    @Expose
    private List<Rate> rateList = null;

    private int index;
    
    private int filter;
    
    @Expose
    @SerializedName("section_id")
    private int sectionId;

    private boolean isLastPage;

    /**
     * Gson uses this no-arg constructor when one is present, so missing keys keep Java defaults: 0
     * for the numbers, false for isLastPage, and null for the strings, isFavorite and rateList.
     */
    public ProductDatum() {
    }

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

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPriceBefore() {
        return priceBefore;
    }

    public void setPriceBefore(double priceBefore) {
        this.priceBefore = priceBefore;
    }

    public double getPriceAfter() {
        return priceAfter;
    }

    public void setPriceAfter(double priceAfter) {
        this.priceAfter = priceAfter;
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

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(String favoriteType) {
        this.favoriteType = favoriteType;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public List<Rate> getRateList() {
        return rateList;
    }

    public void setRateList(List<Rate> rateList) {
        this.rateList = rateList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * May return null when the JSON omitted is_favorite, and unboxing that directly into a boolean
     * would throw.
     */
    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public int getFilter() {
        return filter;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    /**
     * Reads in the same order writeToParcel writes: index and filter come first, and sectionId and
     * isLastPage come last. Moving a field on only one side corrupts every value read after it.
     */
    protected ProductDatum(Parcel in) {
        // Overwritten by the typed-list read below, which itself yields null when a null list was
        // written.
        rateList = null;
        index = in.readInt();
        filter = in.readInt();
        id = in.readInt();
        nameAr = in.readString();
        descriptionAr = in.readString();
        image = in.readString();
        priceBefore = in.readDouble();
        priceAfter = in.readDouble();
        discount = in.readString();
        taxesIncluded = in.readInt();
        taxesMessage = in.readString();
        stockQuantity = in.readInt();
        quantityLimit = in.readInt();
        productUnit = in.readString();
        overlayText = in.readString();
        rating = in.readInt();
        byte tmpIsFavorite = in.readByte();
        // Byte 0 gives null, 1 gives true, and anything else gives false. For example, false is
        // written as 2 and decodes to false because 2 is neither 0 nor 1.
        isFavorite = tmpIsFavorite == 0 ? null : tmpIsFavorite == 1;
        favoriteType = in.readString();
        modelType = in.readString();
        rateList = in.createTypedArrayList(Rate.CREATOR);
        sectionId = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only ever emits 1 or 0.
        isLastPage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(filter);
        dest.writeInt(id);
        dest.writeString(nameAr);
        dest.writeString(descriptionAr);
        dest.writeString(image);
        dest.writeDouble(priceBefore);
        dest.writeDouble(priceAfter);
        dest.writeString(discount);
        dest.writeInt(taxesIncluded);
        dest.writeString(taxesMessage);
        dest.writeInt(stockQuantity);
        dest.writeInt(quantityLimit);
        dest.writeString(productUnit);
        dest.writeString(overlayText);
        dest.writeInt(rating);
        dest.writeByte((byte) (isFavorite == null ? 0 : isFavorite ? 1 : 2));
        dest.writeString(favoriteType);
        dest.writeString(modelType);
        // Each Rate is written through its own writeToParcel, and a null list is recorded so that
        // the reader gets null back.
        dest.writeTypedList(rateList);
        dest.writeInt(sectionId);
        dest.writeByte((byte) (isLastPage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a product and newArray to allocate arrays for
     * typed array reads.
     */
    public static final Creator<ProductDatum> CREATOR = new Creator<ProductDatum>() {
        @Override
        public ProductDatum createFromParcel(Parcel in) {
            return new ProductDatum(in);
        }

        @Override
        public ProductDatum[] newArray(int size) {
            return new ProductDatum[size];
        }
    };
}
