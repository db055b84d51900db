/*
 * Wraps the "data" array of a favourites response for Gson. The list starts empty, so an absent
 * key yields an empty list rather than null, and the getter returns that stored list itself.
 */
package com.fenlevia.tjmel.Models.Favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Favourite {

    @SerializedName("data")
    @Expose
    private List<FavouriteDatum> favouriteData = new ArrayList<>();

    public List<FavouriteDatum> getFavouriteData() {
        return favouriteData;
    }

    public void setFavouriteData(List<FavouriteDatum> favouriteData) {
        this.favouriteData = favouriteData;
    }

}
