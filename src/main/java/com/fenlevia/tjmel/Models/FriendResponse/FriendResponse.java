/*
 * Gson model for a response that holds a FriendData object under "data" and two integer amounts
 * read from "gift_wrap_value" and "delivery_value".
 */
package com.fenlevia.tjmel.Models.FriendResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendResponse {
    @SerializedName("data")
    @Expose
    private FriendData friendData;
    @SerializedName("gift_wrap_value")
    @Expose
    private int wrapValue;
    @SerializedName("delivery_value")
    @Expose
    private int deliveryValue;

    public FriendData getFriendData() {
        return friendData;
    }

    public void setFriendData(FriendData friendData) {
        this.friendData = friendData;
    }

    public int getWrapValue() {
        return wrapValue;
    }

    public void setWrapValue(int wrapValue) {
        this.wrapValue = wrapValue;
    }

    public int getDeliveryValue() {
        return deliveryValue;
    }

    public void setDeliveryValue(int deliveryValue) {
        this.deliveryValue = deliveryValue;
    }
}
