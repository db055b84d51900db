/*
 * Wraps the single "data" object that both getAbout and getAgreement map their replies into.
 */
package com.fenlevia.tjmel.Models.About;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class About {

    @SerializedName("data")
    @Expose
    private AboutData data;

    public AboutData getData() {
        return data;
    }

    public void setData(AboutData data) {
        this.data = data;
    }

}
