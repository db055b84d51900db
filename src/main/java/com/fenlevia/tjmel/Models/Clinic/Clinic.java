/*
 * Gson wrapper whose "data" array maps to a list of HomeModelData, so clinic list responses reuse
 * that item type; an absent key leaves the list null.
 */
package com.fenlevia.tjmel.Models.Clinic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Home.HomeModelData;

import java.util.List;

public class Clinic {

    @SerializedName("data")
    @Expose
    private List<HomeModelData> clinicsDataList;


    public List<HomeModelData> getClinicsDataList() {
        return clinicsDataList;
    }

    public void setClinicsDataList(List<HomeModelData> clinicsDataList) {
        this.clinicsDataList = clinicsDataList;
    }

}
