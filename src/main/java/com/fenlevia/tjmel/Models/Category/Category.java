/*
 * Gson model that unwraps a response's "data" array into a list of CategoriesDatum; the field
 * starts null, so a missing key leaves the getter returning null.
 */
package com.fenlevia.tjmel.Models.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("data")
    @Expose
    private List<CategoriesDatum> categoriesData = null;

    public List<CategoriesDatum> getCategoriesData() {
        return categoriesData;
    }

    public void setCategoriesData(List<CategoriesDatum> categoriesData) {
        this.categoriesData = categoriesData;
    }

}
