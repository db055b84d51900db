/*
 * Gson reads only the "id" key; as an int it becomes 0 when the key is missing or null.
 */
package com.fenlevia.tjmel.Models.FriendResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The stored gift receiver; its id goes with the order.
 */
public class FriendData {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
