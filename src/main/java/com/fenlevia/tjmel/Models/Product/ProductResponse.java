/*
 * Maps two JSON keys, "products" and "data", to two fields of the same Product type. A reply fills
 * only the keys it contains, so the other getter returns null and callers must use the one that is
 * set.
 */
package com.fenlevia.tjmel.Models.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductResponse {
    @Expose
    @SerializedName("products")
    private Product product;

    @Expose
    @SerializedName("data")
    private Product productData;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Product getProductData() {
        return productData;
    }

    public void setProductData(Product productData) {
        this.productData = productData;
    }
}
