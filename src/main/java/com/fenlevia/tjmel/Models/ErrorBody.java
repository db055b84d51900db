package com.fenlevia.tjmel.Models;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import retrofit2.Response;

/**
 * Shape of an error payload; message stays null when the JSON has no "message" key.
 */
public class ErrorBody {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * The message of a failed response's error body, or the fallback when the body is empty or is
     * not JSON, such as a gateway's error page.
     */
    public static String messageOf(Response<?> response, String fallback) {
        try {
            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
            if (errorBody != null)
                return errorBody.getMessage();
        } catch (JsonParseException e) {
            // Not JSON: the fallback is shown.
        }
        return fallback;
    }
}
