/*
 * Gson model of one setting, its name and its value both held as text.
 */
package com.fenlevia.tjmel.Models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One setting as a key/value pair.
 */
public class SettingsData {

    @SerializedName("key")
    @Expose
    private String key;
    /**
     * A JSON number or boolean here is also read as its text, so any numeric use needs parsing.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
