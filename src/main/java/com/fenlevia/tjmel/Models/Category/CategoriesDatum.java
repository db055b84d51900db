/*
 * Gson model of a section with an id, an Arabic title and an image, plus an index that carries no
 * serialized name and is changed only through setIndex.
 */
package com.fenlevia.tjmel.Models.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An offer section, cached in Room under an auto-generated index.
 */
public class CategoriesDatum {

    private int index;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("image")
    @Expose
    private String image;

    public CategoriesDatum() {
    }

    /**
     * Builds a section in code rather than from JSON, leaving image null and index 0.
     */
    public CategoriesDatum(int id, String titleAr) {
        this.id = id;
        this.titleAr = titleAr;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
