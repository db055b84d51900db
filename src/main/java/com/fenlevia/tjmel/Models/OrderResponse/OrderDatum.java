/*
 * Order record that Gson fills from JSON and that Android components can also pass around as a
 * Parcelable. writeToParcel and the Parcel constructor share one fixed field order. Each nullable
 * Integer or Double is preceded by a presence byte, and each nullable Boolean is packed into a
 * single three-state byte. Only the fields written there survive a round trip: location, coupon
 * and friend are not written, so a copy rebuilt from a Parcel has them null. Android rebuilds
 * instances through CREATOR.
 */
package com.fenlevia.tjmel.Models.OrderResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDatum implements Parcelable {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("display_id")
    private String displayId;

    @Expose
    @SerializedName("display_id_with_year")
    private String displayIdWithYear;

    @Expose
    @SerializedName("send_to_friend")
    private Boolean sendToFriend;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map for an object,
     * a list for an array, a String, Double or Boolean for a primitive, or null. Callers must
     * inspect the runtime type before using it.
     */
    @Expose
    @SerializedName("location")
    private Object location;

    @Expose
    @SerializedName("total")
    private Double total;

    @Expose
    @SerializedName("discount")
    private Double discount;

    @Expose
    @SerializedName("total_with_coupon")
    private Double totalWithCoupon;

    @Expose
    @SerializedName("vat_value")
    private Double vatValue;

    @Expose
    @SerializedName("delivery_value")
    private Double deliveryValue;

    @Expose
    @SerializedName("gift_wrap_value")
    private Double giftWrapValue;

    @Expose
    @SerializedName("final_total")
    private Double finalTotal;

    @Expose
    @SerializedName("status_name")
    private String statusName;

    @Expose
    @SerializedName("status_color")
    private String statusColor;

    @Expose
    @SerializedName("vat_number")
    private String vatNumber;

    /**
     * Stays null when the JSON has no "items" key, while an empty JSON array gives an empty list,
     * so callers must handle both cases.
     */
    @Expose
    @SerializedName("items")
    private ArrayList<OrderItem> orderItems = null;

    @Expose
    @SerializedName("coupon")
    private Object coupon;

    @Expose
    @SerializedName("friend")
    private Object friend;

    @Expose
    @SerializedName("voucher_link")
    private String voucherLink;

    @Expose
    @SerializedName("taxes_included")
    private Boolean taxesIncluded;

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

    public Double getTotalWithCoupon() {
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

    public Double getDeliveryValue() {
        return deliveryValue;
    }

    public void setDeliveryValue(Double deliveryValue) {
        this.deliveryValue = deliveryValue;
    }

    public Double getGiftWrapValue() {
        return giftWrapValue;
    }

    public void setGiftWrapValue(Double giftWrapValue) {
        this.giftWrapValue = giftWrapValue;
    }

    public Double getFinalTotal() {
        return finalTotal;
    }

    public void setFinalTotal(Double finalTotal) {
        this.finalTotal = finalTotal;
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

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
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

    public String getVoucherLink() {
        return voucherLink;
    }

    public void setVoucherLink(String voucherLink) {
        this.voucherLink = voucherLink;
    }

    public Boolean getTaxesIncluded() {
        return taxesIncluded;
    }

    public void setTaxesIncluded(Boolean taxesIncluded) {
        this.taxesIncluded = taxesIncluded;
    }

    /**
     * Reads must mirror writeToParcel exactly in order and type, because one extra or missing read
     * shifts every later value. For each Double field, a byte of 0 means null and any other byte
     * means a double follows.
     */
    protected OrderDatum(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        byte tmpTaxesIncluded = in.readByte();
        // Byte 0 gives null, 1 gives true, and any other value (normally 2) gives false. For
        // example, a stored false was written as 2, which is neither 0 nor 1, so it reads back as
        // false.
        taxesIncluded = tmpTaxesIncluded == 0 ? null : tmpTaxesIncluded == 1;
        displayId = in.readString();
        displayIdWithYear = in.readString();
        byte tmpSendToFriend = in.readByte();
        sendToFriend = tmpSendToFriend == 0 ? null : tmpSendToFriend == 1;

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
            deliveryValue = null;
        } else {
            deliveryValue = in.readDouble();
        }

        if (in.readByte() == 0) {
            giftWrapValue = null;
        } else {
            giftWrapValue = in.readDouble();
        }

        if (in.readByte() == 0) {
            finalTotal = null;
        } else {
            finalTotal = in.readDouble();
        }

        statusName = in.readString();
        statusColor = in.readString();
        vatNumber = in.readString();
        voucherLink = in.readString();
        // Returns null when the writer passed a null list, since writeTypedList records that case
        // as a length of -1.
        orderItems = in.createTypedArrayList(OrderItem.CREATOR);
    }

    /**
     * Writes in the exact order the Parcel constructor reads, so a new field must go at the same
     * position in both methods. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Packs the three states into one byte: null becomes 0, true becomes 1 and false becomes
        // 2, matching the decode in the constructor.
        dest.writeByte((byte) (taxesIncluded == null ? 0 : taxesIncluded ? 1 : 2));
        dest.writeString(displayId);
        dest.writeString(displayIdWithYear);
        dest.writeByte((byte) (sendToFriend == null ? 0 : sendToFriend ? 1 : 2));

        // For example, a total of 12.5 is written as byte 1 followed by the double 12.5, while a
        // null total writes only byte 0 and no double, so the reader must check the byte before
        // reading a value.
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

        if (deliveryValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(deliveryValue);
        }

        if (giftWrapValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(giftWrapValue);
        }

        if (finalTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(finalTotal);
        }

        dest.writeString(statusName);
        dest.writeString(statusColor);
        dest.writeString(vatNumber);
        dest.writeString(voucherLink);
        // Each OrderItem is written through its own writeToParcel, so OrderItem must stay
        // Parcelable with a matching CREATOR.
        dest.writeTypedList(orderItems);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an order from a Parcel and newArray to allocate
     * arrays for typed array reads.
     */
    public static final Creator<OrderDatum> CREATOR = new Creator<OrderDatum>() {
        @Override
        public OrderDatum createFromParcel(Parcel in) {
            return new OrderDatum(in);
        }

        @Override
        public OrderDatum[] newArray(int size) {
            return new OrderDatum[size];
        }
    };
}
