/*
 * Stores login, user, address, card, checkout and home-screen state as key/value pairs in one
 * private SharedPreferences file. Each setter writes one key with apply(), and each getter returns
 * a fixed default when the key is absent: null for most strings, false for flags, 0 for amounts,
 * -1 for the verification start time, and values from Constants for the home filter, home section
 * and message texts. clear() removes all keys at once, after which every getter falls back to its
 * default. Every instance opens the same named file, so values written through one instance are
 * seen by the others.
 */
package com.fenlevia.tjmel.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    /**
     * Set once in the constructor; every read and write goes through this one store.
     */
    private SharedPreferences sharedPreferences;
    private static final String PREF_NAME = "tjmel_pref";


    /**
     * The key strings are what is stored on disk; renaming one leaves older saved values
     * unreadable under the new key.
     */
    private static final String APP_LOGIN = "is_login";
    private static final String APP_TOKEN = "user_token";
    private static final String HAS_CURRENT_ADDRESS = "has_current_address";
    private static final String USER_NAME = "user_name";
    private static final String USER_MOBILE_NUMBER = "mobile_number";
    private static final String USER_ID = "user_id";
    private static final String CARD_INFO = "card_information";
    private static final String VERIFICATION_CODE_START_TIME = "verification_code_start_time";
    private static final String CLINICS_NOT_FOUND = "clinics_not_found";
    private static final String DISCOUNTS_NOT_FOUND = "discounts_not_found";
    private static final String PRODUCTS_NOT_FOUND = "product_not_found";
    private static final String GUEST_ADDRESS_IS_TAKEN = "guest_address_is_taken";
    private static final String WALLET_VALUE = "wallet_value";
    private static final String TAX_MESSAGE = "tax_message";
    private static final String DELIVERY_VALUE = "delivery_value";
    private static final String SELECTED_FILTER = "home_selected_filter";
    private static final String HOME_SECTION = "home_section";
    /**
     * The key differs from TAX_MESSAGE ("tax_message"), which holds the boolean tax-inclusive
     * flag, so the flag and the text do not overwrite each other.
     */
    private static final String TAX_MESSAGE_TEXT = "tax_text";
    private static final String DELIVERY_MESSAGE_TEXT = "delivery_text";
    private static final String WRAP_MESSAGE_TEXT = "wrap_text";
    private static final String ORDER_WHATS_APP_MESSAGE = "orders_whatsapp_message";


    private static final String ADDRESS_TITLE = "address_title";
    private static final String ADDRESS_CITY = "address_city";
    private static final String ADDRESS_LOCATION = "address_location";



    /**
     * MODE_PRIVATE limits the file to this app.
     */
    public PreferenceHelper(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    public void setLogin(boolean isLogin) {
        sharedPreferences.edit().putBoolean(APP_LOGIN, isLogin).apply();
    }

    public void setToken(String token) {
        sharedPreferences.edit().putString(APP_TOKEN, token).apply();
    }

    /**
     * Returns null when no token is stored; putString with null removes the key, so setToken(null)
     * also leads here.
     */
    public String getToken() {
        if (sharedPreferences.contains(APP_TOKEN)) {
            return sharedPreferences.getString(APP_TOKEN, null);
        }
        return null;
    }

    public void setAddressTitle(String title) {
        sharedPreferences.edit().putString(ADDRESS_TITLE, title).apply();
    }

    public String getAddressTitle() {
        if (sharedPreferences.contains(ADDRESS_TITLE)) {
            return sharedPreferences.getString(ADDRESS_TITLE, null);
        }
        return null;
    }

    public void setAddressCity(String city) {
        sharedPreferences.edit().putString(ADDRESS_CITY, city).apply();
    }

    public String getAddressCity() {
        if (sharedPreferences.contains(ADDRESS_CITY)) {
            return sharedPreferences.getString(ADDRESS_CITY, null);
        }
        return null;
    }

    public void setAddressLocation(String location) {
        sharedPreferences.edit().putString(ADDRESS_LOCATION, location).apply();
    }

    public String getAddressLocation() {
        if (sharedPreferences.contains(ADDRESS_LOCATION)) {
            return sharedPreferences.getString(ADDRESS_LOCATION, null);
        }
        return null;
    }

    /**
     * Returns false for a user who has never logged in or after clear().
     */
    public boolean isLogin() {
        if (sharedPreferences.contains(APP_LOGIN)) {
            return sharedPreferences.getBoolean(APP_LOGIN, false);
        }
        return false;
    }

    /**
     * Reads only the has_current_address flag; the login flag is not checked here.
     */
    public boolean isLoginANDHasCurrentAddress() {
        if (sharedPreferences.contains(HAS_CURRENT_ADDRESS)) {
            return sharedPreferences.getBoolean(HAS_CURRENT_ADDRESS, false);
        }
        return false;
    }

    public void setLoginANDHasCurrentAddress(boolean isLoginANDHasCurrentAddress) {
        sharedPreferences.edit().putBoolean(HAS_CURRENT_ADDRESS, isLoginANDHasCurrentAddress).apply();
    }



    public String getUserName() {
        if (sharedPreferences.contains(USER_NAME)) {
            return sharedPreferences.getString(USER_NAME, null);
        }
        return null;
    }

    public void setUserName(String userName) {
        sharedPreferences.edit().putString(USER_NAME, userName).apply();
    }

    public String getMobileNumber() {
        if (sharedPreferences.contains(USER_MOBILE_NUMBER)) {
            return sharedPreferences.getString(USER_MOBILE_NUMBER, null);
        }
        return null;
    }

    public void setMobileNumber(String userMobileNumber) {
        sharedPreferences.edit().putString(USER_MOBILE_NUMBER, userMobileNumber).apply();
    }

    public String getUserId() {
        if (sharedPreferences.contains(USER_ID)) {
            return sharedPreferences.getString(USER_ID, null);
        }
        return null;
    }

    public void setUserId(String userId) {
        sharedPreferences.edit().putString(USER_ID, userId).apply();
    }

    /**
     * Returns -1 when no time has been stored, so callers can test for a negative value to tell
     * "never started".
     */
    public long getVerificationCodeStartTime() {
        if (sharedPreferences.contains(VERIFICATION_CODE_START_TIME)) {
            return sharedPreferences.getLong(VERIFICATION_CODE_START_TIME,-1);
        }
        return -1;
    }

    public void setVerificationCodeStartTime(long time) {
        sharedPreferences.edit().putLong(VERIFICATION_CODE_START_TIME, time).apply();
    }



    // is the app loaded clinics but they were not found ?

    public void setClinicsIsLoadedButNotFound(boolean notFound) {
        sharedPreferences.edit().putBoolean(CLINICS_NOT_FOUND, notFound).apply();
    }


    /**
     * Returns false until the flag is first set, including right after clear().
     */
    public boolean getClinicsIsLoadedButNotFound() {
        if (sharedPreferences.contains(CLINICS_NOT_FOUND)) {
            return sharedPreferences.getBoolean(CLINICS_NOT_FOUND,false);
        }
        return false;
    }

    public void setDiscountIsLoadedButNotFound(boolean notFound) {
        sharedPreferences.edit().putBoolean(DISCOUNTS_NOT_FOUND, notFound).apply();
    }


    public boolean getDiscountIsLoadedButNotFound() {
        if (sharedPreferences.contains(DISCOUNTS_NOT_FOUND)) {
            return sharedPreferences.getBoolean(DISCOUNTS_NOT_FOUND,false);
        }
        return false;
    }

    // is the app loaded Products but they were not found ?

    public void setProductsIsLoadedButNotFound(boolean notFound) {
        sharedPreferences.edit().putBoolean(PRODUCTS_NOT_FOUND, notFound).apply();
    }


    public boolean getProductsIsLoadedButNotFound() {
        if (sharedPreferences.contains(PRODUCTS_NOT_FOUND)) {
            return sharedPreferences.getBoolean(PRODUCTS_NOT_FOUND,false);
        }
        return false;
    }


    // guest ---> Has an address ?

    public void setGuestAddressIsTaken(boolean isTaken) {
        sharedPreferences.edit().putBoolean(GUEST_ADDRESS_IS_TAKEN, isTaken).apply();
    }


    /**
     * Returns false for a guest until the flag is set to true.
     */
    public boolean getGuestAddressIsTaken() {
        if (sharedPreferences.contains(GUEST_ADDRESS_IS_TAKEN)) {
            return sharedPreferences.getBoolean(GUEST_ADDRESS_IS_TAKEN,false);
        }
        return false;
    }



    /**
     * Removes every key, including token, login flag, address and card data, so all getters fall
     * back to their defaults.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }


    /**
     * Stored as a whole int, so no fractional amount can be kept; 0 when unset.
     */
    public int getWalletValue() {
        if (sharedPreferences.contains(WALLET_VALUE)) {
            return sharedPreferences.getInt(WALLET_VALUE,0);
        }
        return 0;
    }

    public void setWalletValue(int walletValue) {
        sharedPreferences.edit().putInt(WALLET_VALUE, walletValue).apply();
    }


    public void setTaxesInclusive(boolean isInclusive){
        sharedPreferences.edit().putBoolean(TAX_MESSAGE, isInclusive).apply();
    }

    /**
     * Reads the boolean flag under TAX_MESSAGE, not the text under TAX_MESSAGE_TEXT.
     */
    public boolean isTaxesInclusive() {
        if (sharedPreferences.contains(TAX_MESSAGE)) {
            return sharedPreferences.getBoolean(TAX_MESSAGE, false);
        }
        return false;
    }



    public void setDeliveryValue(int deliveryValue) {
        sharedPreferences.edit().putInt(DELIVERY_VALUE, deliveryValue).apply();
    }

    public int getDeliveryValue() {
        if (sharedPreferences.contains(DELIVERY_VALUE)) {
            return sharedPreferences.getInt(DELIVERY_VALUE,0);
        }
        return 0;
    }



    public void setSelectedFilter(int filter) {
        sharedPreferences.edit().putInt(SELECTED_FILTER, filter).apply();
    }

    /**
     * Returns Constants.OFFERS_FILTER (1003) when nothing is saved.
     */
    public int getSelectedFilter() {
        if (sharedPreferences.contains(SELECTED_FILTER)) {
            return sharedPreferences.getInt(SELECTED_FILTER,Constants.OFFERS_FILTER);
        }
        return Constants.OFFERS_FILTER;
    }


    public void setHomeSection(String section) {
        sharedPreferences.edit().putString(HOME_SECTION, section).apply();
    }

    /**
     * Returns Constants.OFFERS_SECTION ("offers") when nothing is saved.
     */
    public String getHomeSection() {
        if (sharedPreferences.contains(HOME_SECTION)) {
            return sharedPreferences.getString(HOME_SECTION, Constants.OFFERS_SECTION);
        }
        return Constants.OFFERS_SECTION;
    }






    public void setTaxMessage(String taxMessage) {
        sharedPreferences.edit().putString(TAX_MESSAGE_TEXT, taxMessage).apply();
    }

    /**
     * Falls back to the default text in Constants until a server-provided message is saved.
     */
    public String getTaxMessage() {
        if (sharedPreferences.contains(TAX_MESSAGE_TEXT)) {
            return sharedPreferences.getString(TAX_MESSAGE_TEXT, Constants.TAX_MESSAGE_TEXT);
        }
        return Constants.TAX_MESSAGE_TEXT;
    }



    public void setDeliveryMessage(String deliveryMessage) {
        sharedPreferences.edit().putString(DELIVERY_MESSAGE_TEXT, deliveryMessage).apply();
    }

    public String getDeliveryMessage() {
        if (sharedPreferences.contains(DELIVERY_MESSAGE_TEXT)) {
            return sharedPreferences.getString(DELIVERY_MESSAGE_TEXT, Constants.DELIVERY_MESSAGE_TEXT);
        }
        return Constants.DELIVERY_MESSAGE_TEXT;
    }

    public void setWrapMessage(String wrapMessage) {
        sharedPreferences.edit().putString(WRAP_MESSAGE_TEXT, wrapMessage).apply();
    }

    public String getWrapMessage() {
        if (sharedPreferences.contains(WRAP_MESSAGE_TEXT)) {
            return sharedPreferences.getString(WRAP_MESSAGE_TEXT, Constants.WRAP_MESSAGE_TEXT);
        }
        return Constants.WRAP_MESSAGE_TEXT;
    }


    public void setOrderWhatsAppMessage(String orderMessage) {
        sharedPreferences.edit().putString(ORDER_WHATS_APP_MESSAGE, orderMessage).apply();
    }

    /**
     * Returns an empty string, not null, when unset, so callers can use the result without a null
     * check.
     */
    public String getOrderWhatsAppMessage() {
        if (sharedPreferences.contains(ORDER_WHATS_APP_MESSAGE)) {
            return sharedPreferences.getString(ORDER_WHATS_APP_MESSAGE, "");
        }
        return "";
    }

    /**
     * Takes "number , holder , cvv , expiry" and keeps no more of the card than it may: the number
     * cut to its last four digits and the CVV left empty.
     */
    public void setCardInformation(String cardInformation) {
        // The limit -1 keeps empty trailing fields, so an input ending in a comma still splits
        // into its full field count; a null argument throws here.
        String[] card = cardInformation.split(",", -1);
        // Input with any other number of fields is stored as given.
        if (card.length == 4) {
            String number = card[0].trim();
            // Math.max keeps numbers shorter than four characters whole; "4000123412345678 , H ,
            // 999 , E" becomes "5678 , H ,  , E".
            cardInformation = number.substring(Math.max(0, number.length() - 4)) + " , " + card[1].trim() + " ,  , " + card[3].trim();
        }
        sharedPreferences.edit().putString(CARD_INFO, cardInformation).apply();
    }

    /**
     * Returns an empty string when no card has been saved.
     */
    public String getCardInformation() {
        if (sharedPreferences.contains(CARD_INFO)) {
            return sharedPreferences.getString(CARD_INFO, "");
        }
        return "";
    }
}
