/*
 * Wraps a single product under the JSON "data" key; productData stays null when the reply has no
 * such key.
 */
package com.fenlevia.tjmel.Models.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetails {
    @SerializedName("data")
    @Expose
    private ProductDatum productData = null;

    public ProductDatum getProductData() {
        return productData;
    }

    public void setProductData(ProductDatum productData) {
        this.productData = productData;
    }
}
