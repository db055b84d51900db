/*
 * Gson model holding the wallet balance from the "wallet" key as an int, 0 when the key is
 * missing.
 */
package com.fenlevia.tjmel.Models.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's wallet balance.
 */
public class Wallet {

    @SerializedName("wallet")
    @Expose
    private int wallet;

    public int getWallet() {
        return wallet;
    }

    public void setWallet(int wallet) {
        this.wallet = wallet;
    }
}
