/*
 * Gson fills the numeric id and the display_id text of a new reservation; id is a primitive that
 * reads 0 when missing, while displayId stays null.
 */
package com.fenlevia.tjmel.Models.InitialReservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reservation just created, before it is paid.
 */
public class InitialReservationData {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("display_id")
    @Expose
    private String displayId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }
}
