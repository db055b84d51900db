/*
 * Holds one slot string that Gson fills from the "time" key and that Android can pass between
 * screens as a Parcelable; the parcel carries only that one string, so the Parcel constructor and
 * writeToParcel must stay in step.
 */
package com.fenlevia.tjmel.Models.ClinicDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One free time of an appointment day, for example "10:30 AM".
 */
public class Time implements Parcelable {

    @SerializedName("time")
    @Expose
    private String time;

    public Time() {
    }

    protected Time(Parcel in) {
        time = in.readString();
    }

    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as the only value, so the Parcel constructor reads it back first and alone;
        // writeString also carries null.
        dest.writeString(time);
    }
}
