/*
 * Wraps the list found under "data". The list is null rather than empty when that key is missing,
 * so callers must check before iterating.
 */
package com.fenlevia.tjmel.Models.Address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The addresses of the user, under "data".
 */
public class Address {

    @SerializedName("data")
    @Expose
    private List<AddressData> data;

    public List<AddressData> getData() {
        return data;
    }

    public void setData(List<AddressData> data) {
        this.data = data;
    }
}
