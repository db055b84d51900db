/*
 * Gson model of the settings answer, a list of key/value pairs read from "data".
 */
package com.fenlevia.tjmel.Models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The settings list (whatsapp number, country code, messages) under "data".
 */
public class Settings {

    /**
     * Null when "data" is missing; entries are kept in server order.
     */
    @SerializedName("data")
    @Expose
    private List<SettingsData> data;

    public List<SettingsData> getData() {
        return data;
    }

    public void setData(List<SettingsData> data) {
        this.data = data;
    }
}
