/*
 * Parcelable Gson model of a single review. It is rebuilt from a Parcel by reading the user name,
 * the comment and the stars in the order writeToParcel writes them.
 */
package com.fenlevia.tjmel.Models.ClinicDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review: the user's name, the comment and the stars given.
 */
public class Rate implements Parcelable {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * A double, so a fractional rating such as 4.5 keeps its fraction; a missing key gives 0.0.
     */
    @SerializedName("rate")
    @Expose
    private double rate;

    public Rate() {
    }

    /**
     * Order must match writeToParcel: two strings, then one double. Reading the double first would
     * misread the string data.
     */
    protected Rate(Parcel in) {
        userName = in.readString();
        comment = in.readString();
        rate = in.readDouble();
    }

    /**
     * ClinicDetailsData rebuilds both its rates list and its single rate holder through this
     * creator.
     */
    public static final Creator<Rate> CREATOR = new Creator<Rate>() {
        @Override
        public Rate createFromParcel(Parcel in) {
            return new Rate(in);
        }

        @Override
        public Rate[] newArray(int size) {
            return new Rate[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(comment);
        dest.writeDouble(rate);
    }
}
