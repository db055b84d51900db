package com.fenlevia.tjmel.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Shape of an error payload; message stays null when the JSON has no "message" key.
 */
public class ErrorBody {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
