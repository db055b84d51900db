/*
 * Order data that Gson fills from JSON and that can also be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order: id, the two display ids, sendToFriend, the six Double amounts starting with
 * finalTotal, the three status and VAT strings, then items. Each nullable boxed value is written
 * as a presence byte, followed by the value only when it is present. The Object fields location,
 * coupon and friend are never written, so they come back null after a Parcel round trip.
 */
package com.fenlevia.tjmel.Models.InitailOrderResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.OrderResponse.OrderItem;

import java.util.ArrayList;

public class InitialOrderData implements Parcelable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("display_id")
    @Expose
    private String displayId;
    @SerializedName("display_id_with_year")
    @Expose
    private String displayIdWithYear;
    @SerializedName("send_to_friend")
    @Expose
    private Boolean sendToFriend;
    /**
     * Typed as Object, so it accepts any JSON shape. It is not part of the Parcel form.
     */
    @SerializedName("location")
    @Expose
    private Object location;
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("total_with_coupon")
    @Expose
    private Double totalWithCoupon;
    @SerializedName("vat_value")
    @Expose
    private Double vatValue;
    @SerializedName("final_total")
    @Expose
    private Double finalTotal;
    @SerializedName("total_with_coupon_and_vat")
    @Expose
    private Double totalWithCouponAndVat;
    @SerializedName("status_name")
    @Expose
    private String statusName;
    @SerializedName("status_color")
    @Expose
    private String statusColor;
    @SerializedName("vat_number")
    @Expose
    private String vatNumber;
    /**
     * Null when "items" is absent. createTypedArrayList rebuilds it with OrderItem.CREATOR, so
     * OrderItem must stay Parcelable.
     */
    @SerializedName("items")
    @Expose
    private ArrayList<OrderItem> items = null;
    @SerializedName("coupon")
    @Expose
    private Object coupon;
    @SerializedName("friend")
    @Expose
    private Object friend;

    /**
     * Mirrors writeToParcel step for step. Reading any field out of order shifts every later read
     * and produces wrong values or an exception.
     */
    protected InitialOrderData(Parcel in) {
        // Presence byte: 0 means null, and any other value means an int follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        displayId = in.readString();
        displayIdWithYear = in.readString();
        byte tmpSendToFriend = in.readByte();
        // Three-state decode where 0 gives null, 1 gives true, and 2 (what writeToParcel writes
        // for false) gives false. Example: byte 2 is not 0, then 2 == 1 is false, so the result is
        // false.
        sendToFriend = tmpSendToFriend == 0 ? null : tmpSendToFriend == 1;
        // finalTotal is read before total because writeToParcel writes it first; keep both orders
        // in step.
        if (in.readByte() == 0) {
            finalTotal = null;
        } else {
            finalTotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            total = null;
        } else {
            total = in.readDouble();
        }
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalWithCoupon = null;
        } else {
            totalWithCoupon = in.readDouble();
        }
        if (in.readByte() == 0) {
            vatValue = null;
        } else {
            vatValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalWithCouponAndVat = null;
        } else {
            totalWithCouponAndVat = in.readDouble();
        }
        statusName = in.readString();
        statusColor = in.readString();
        vatNumber = in.readString();
        // Returns null when the writer stored a null list, because writeTypedList marks that case
        // with -1.
        items = in.createTypedArrayList(OrderItem.CREATOR);
    }

    /**
     * Required by Parcelable: Android looks up this static CREATOR field to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<InitialOrderData> CREATOR = new Creator<InitialOrderData>() {
        @Override
        public InitialOrderData createFromParcel(Parcel in) {
            return new InitialOrderData(in);
        }

        @Override
        public InitialOrderData[] newArray(int size) {
            return new InitialOrderData[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getDisplayIdWithYear() {
        return displayIdWithYear;
    }

    public void setDisplayIdWithYear(String displayIdWithYear) {
        this.displayIdWithYear = displayIdWithYear;
    }

    public Boolean getSendToFriend() {
        return sendToFriend;
    }

    public void setSendToFriend(Boolean sendToFriend) {
        this.sendToFriend = sendToFriend;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    /**
     * Returns a primitive double, so unboxing throws NullPointerException when totalWithCoupon is
     * null. getTotal and getDiscount return Double instead.
     */
    public double getTotalWithCoupon() {
        return totalWithCoupon;
    }

    public void setTotalWithCoupon(Double totalWithCoupon) {
        this.totalWithCoupon = totalWithCoupon;
    }

    public Double getVatValue() {
        return vatValue;
    }

    public void setVatValue(Double vatValue) {
        this.vatValue = vatValue;
    }

    /**
     * Same unboxing as getTotalWithCoupon: a null field throws NullPointerException here.
     */
    public double getTotalWithCouponAndVat() {
        return totalWithCouponAndVat;
    }

    public void setTotalWithCouponAndVat(Double totalWithCouponAndVat) {
        this.totalWithCouponAndVat = totalWithCouponAndVat;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public ArrayList<OrderItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderItem> items) {
        this.items = items;
    }

    public Object getCoupon() {
        return coupon;
    }

    public void setCoupon(Object coupon) {
        this.coupon = coupon;
    }

    public Object getFriend() {
        return friend;
    }

    public void setFriend(Object friend) {
        this.friend = friend;
    }

    /**
     * Also unboxes, so call it only when final_total was present in the JSON or the Parcel.
     */
    public double getFinalTotal() {
        return finalTotal;
    }

    public void setFinalTotal(Double finalTotal) {
        this.finalTotal = finalTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is preceded by a flag byte, 0 for null and 1 for present, so the
        // reader knows whether a value follows. For example, an id of 42 writes 1 then 42, while a
        // null id writes only 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(displayId);
        dest.writeString(displayIdWithYear);
        // Encodes null as 0, true as 1 and false as 2, so the reader can tell false apart from
        // null.
        dest.writeByte((byte) (sendToFriend == null ? 0 : sendToFriend ? 1 : 2));
        if (finalTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(finalTotal);
        }
        if (total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(total);
        }
        if (discount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(discount);
        }
        if (totalWithCoupon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalWithCoupon);
        }
        if (vatValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(vatValue);
        }
        if (totalWithCouponAndVat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalWithCouponAndVat);
        }
        dest.writeString(statusName);
        dest.writeString(statusColor);
        dest.writeString(vatNumber);
        // Written last because the constructor reads it last. A null list is stored as -1.
        dest.writeTypedList(items);
    }
}
