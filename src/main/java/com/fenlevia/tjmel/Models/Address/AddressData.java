/*
 * Gson model of a saved address, filled field by field from the JSON keys named in the annotations
 * and read back through plain getters and setters.
 */
package com.fenlevia.tjmel.Models.Address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved address: a title, a "lat,lng" location and the city.
 */
public class AddressData {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as the raw string from the server; nothing here splits it into latitude and longitude,
     * so callers parse it themselves.
     */
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    /**
     * Defaults to false when "is_current" is absent from the JSON.
     */
    @SerializedName("is_current")
    @Expose
    private boolean isCurrent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }
}
