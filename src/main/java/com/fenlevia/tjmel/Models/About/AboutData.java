/*
 * Gson model with a single field; content stays null when the answer has no "content" key.
 */
package com.fenlevia.tjmel.Models.About;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The text of the about-us or agreement page.
 */
public class AboutData {

    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
