/*
 * Gson wrapper whose only content is the InitialOrderData found under the JSON key "data";
 * getInitialOrderData returns null when that key is absent.
 */
package com.fenlevia.tjmel.Models.InitailOrderResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitialOrderResponse {
    @SerializedName("data")
    @Expose
    private InitialOrderData initialOrderData;

    public InitialOrderData getInitialOrderData() {
        return initialOrderData;
    }

    public void setInitialOrderData(InitialOrderData initialOrderData) {
        this.initialOrderData = initialOrderData;
    }
}
