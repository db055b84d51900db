/*
 * Maps a product name and quantity from JSON and carries them between Android components as a
 * Parcelable, writing the name and then an optional quantity.
 */
package com.fenlevia.tjmel.Models.OrderResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an order.
 */
public class OrderItem implements Parcelable {

    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public OrderItem() {
    }

    protected OrderItem(Parcel in) {
        productName = in.readString();
        // A leading byte marks whether a quantity follows: 0 restores null and anything else reads
        // the int, so an item parcelled with a null quantity comes back null instead of 0.
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readInt();
        }
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        // The flag byte must precede the int so the reading constructor knows whether to consume
        // an int next; writeInt on a null Integer would throw on unboxing.
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(quantity);
        }
    }
}
