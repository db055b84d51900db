/*
 * Gson wrapper that unwraps a response's single "data" object into a ClinicDetailsData; the getter
 * returns null when that key is absent.
 */
package com.fenlevia.tjmel.Models.ClinicDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicDetails
{
    @SerializedName("data")
    @Expose
    private ClinicDetailsData clinicDetailsData;


    public ClinicDetailsData getClinicDetailsData() {
        return clinicDetailsData;
    }

    public void setClinicDetailsData(ClinicDetailsData clinicDetailsData) {
        this.clinicDetailsData = clinicDetailsData;
    }
}
