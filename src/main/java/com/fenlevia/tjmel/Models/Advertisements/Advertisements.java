/*
 * Holds the list under the "data" key of the setting/advertisements reply, which getAdvertisements
 * maps into this class.
 */
package com.fenlevia.tjmel.Models.Advertisements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Advertisements implements Parcelable {


    public static final Creator<Advertisements> CREATOR = new Creator<Advertisements>() {
        @Override
        public Advertisements createFromParcel(Parcel in) {
            return new Advertisements(in);
        }

        @Override
        public Advertisements[] newArray(int size) {
            return new Advertisements[size];
        }
    };
    /**
     * Gson fills this from the JSON array. When the key is missing it stays null, so
     * getAdvertisementsData can return null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<AdvertisementsData> advertisementsData = null;

    protected Advertisements(Parcel in) {
    }

    public List<AdvertisementsData> getAdvertisementsData() {
        return advertisementsData;
    }

    public void setAdvertisementsData(List<AdvertisementsData> advertisementsData) {
        this.advertisementsData = advertisementsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
