/*
 * Plain key/value record Gson fills from "id", "key" and "value"; lookups by key are left to
 * callers, and nothing here stops two parts sharing one key.
 */
package com.fenlevia.tjmel.Models.Part;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A key/value text pair of the home answer, cached in Room.
 */
public class Part {

    /**
     * int, so a missing id reads as 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
