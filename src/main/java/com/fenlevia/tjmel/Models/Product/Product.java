/*
 * Whichever answer is parsed, the lists for the other keys stay null, so a reader must pick the
 * getter matching the call it made; lastPage is boxed and so is also null on a price answer.
 */
package com.fenlevia.tjmel.Models.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of products ("data", "last_page"). The price refresh answer fills productPricesData
 * ("prices") instead.
 */
public class Product {

    @SerializedName("data")
    @Expose
    private List<ProductDatum> productData;
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;
    /**
     * Same item type as the page list, so the same ProductDatum mapping applies to both keys.
     */
    @SerializedName("prices")
    @Expose
    private List<ProductDatum> productPricesData;

    public List<ProductDatum> getProductData() {
        return productData;
    }

    public void setProductData(List<ProductDatum> productData) {
        this.productData = productData;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public List<ProductDatum> getProductPricesData() {
        return productPricesData;
    }

    public void setProductPricesData(List<ProductDatum> productPricesData) {
        this.productPricesData = productPricesData;
    }
}
