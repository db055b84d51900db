/*
 * Gson model of the verified-login answer: the token plus a nested User holding id, name, mobile,
 * wallet balance and the current address as an AddressData. Each @SerializedName fixes the JSON
 * key, so a field can be renamed in Java without changing what is parsed. A key missing from the
 * JSON leaves a String or object field null and an int field 0.
 */
package com.fenlevia.tjmel.Models.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Address.AddressData;

/**
 * The answer of a verified login: the token to send with every request and the user.
 */
public class UserData {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user")
    @Expose
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The logged-in user with the wallet balance and the current address (null when none).
     */
    public static class User {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * Read from "wallet" as an int, so a JSON value with a fraction fails to parse instead of
         * being rounded.
         */
        @SerializedName("wallet")
        @Expose
        private int walletValue;
        /**
         * Gson leaves this null when "current_address" is missing or JSON null.
         */
        @SerializedName("current_address")
        @Expose
        private AddressData currentAddress;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getWalletValue() {
            return walletValue;
        }

        public void setWalletValue(int walletValue) {
            this.walletValue = walletValue;
        }

        public AddressData getCurrentAddress() {
            return currentAddress;
        }

        public void setCurrentAddress(AddressData currentAddress) {
            this.currentAddress = currentAddress;
        }
    }
}
