/*
 * Holds the fixed values the app shares: keys for intent extras and stored data, home section
 * names, filter and sort ids, page sizes, and default Arabic notes. PreferenceHelper falls back on
 * OFFERS_SECTION, OFFERS_FILTER and the three message texts when nothing has been stored, so
 * changing those values changes what a fresh install or a cleared store shows. The string keys are
 * only compared by value, so two constants must not share a value where the same bundle or map
 * reads both.
 */
package com.fenlevia.tjmel.Helpers;

public interface Constants {


    // Home

    String CLINICS_SECTION = "clinics";
    /**
     * PreferenceHelper.getHomeSection returns this value when no home section has been saved.
     */
    String OFFERS_SECTION = "offers";
    String SERVICE_APPOINTMENTS = "service_appointments";


    // Card brands

    String BRAND_VISA = "visa";
    String BRAND_MADA = "mada";



    // App

    int INTENT_PROFILE = 100;
    String INTENT_CLINIC_DETAILS = "clinic_details";
    String INTENT_SHOW_MY_RESERVATION = "show_reservation";
    String INTENT_PAY_MODEL = "pay_model";
    String INTENT_PRODUCT_SECTION = "intent_product_section";
    String INTENT_CLINIC_ID = "clinic_id";
    String INTENT_PRODUCT_OBJECT = "intent_product_object";
    String INTENT_DISCOUNT_OBJECT = "discount_object";
    String INTENT_SECTION_ID = "section_id";
    String INTENT_FIRST_ADDRESS = "first_address";
    String INTENT_NEW_ADDRESS = "new_address";
    String INTENT_RESERVATION_DATA = "reservation_data";
    String INTENT_POLICY = "reservation_policy";
    String INTENT_RESERVATION_MESSAGE = "reserves_whatsapp_message";
    String INTENT_LOCATION = "clinic_location";
    String INTENT_SERVICE_ID = "service_id";
    String INTENT_DISCOUNT_ID = "discount_id";
    String INTENT_DISCOUNT_DETAILS = "discount_details";
    String INTENT_PRODUCT_ID = "product_id";
    String INTENT_TIP_IMAGE_URL = "tip_image_url";
    String INTENT_SHOW_MY_ORDERS = "show_my_order";
    String NOTIFICATION_INTENT = "notification_intent";
    String VERIFY_REDIRECT_URL = "verify_redirect_url";
    String WHATS_APP_NUMBER = "whats_app_number";
    String VAT_URL = "vat_url";
    String GUEST_TOKEN = "YOUR_GUEST_TOKEN";
    String ANDROID_AGENT = "android";
    String CURRENCY = "SAR";





    String MOBILE_NUMBER = "mobile_number";
    String LINK_ID = "link_id";
    String LINK_TYPE = "link_type";


    // Menu Items

    int CLINICS_FILTER = 1002;
    /**
     * PreferenceHelper.getSelectedFilter returns this value, 1003, when no filter has been saved.
     */
    int OFFERS_FILTER = 1003;


    // OFFERS

    int DISCOUNT_BY_LOCATION = 1;
    int DISCOUNT_BY_PRICE = 2;



    // Products

    int PRODUCT_BEST_SELLER = 1000;
    int PRODUCT_BY_PRICE = 1001;


    // Sorting

    String ORDER_BEST_SELLER = "bestseller";
    /**
     * These are plain strings, unlike the int ids above, so a caller can pass them on as text.
     */
    String ORDER_PRICE = "price";


    // SERVICE_DETAILS

    String SERVICE_DETAILS = "service_details";
    String CLINIC_REVIEWS = "clinic_reviews";
    String CLINIC_IMAGES = "clinic_images";
    String CLINIC_SERVICES = "clinic_services";




    // Order Details

    String ORDER_DETAILS = "order_details";
    String ORDER_ITEMS = "order_items";



    String HOME_MODEL = "home_model";
    String CLINIC_BY_LOCATION = "clinic_by_location";
    String CLINIC_BY_RATING = "clinic_by_rating";

    /**
     * Fits the offset/limit shape of DataBaseDao.getAllProducts: with 15 per page, the third page
     * (index 2) starts at offset 2 * 15 = 30.
     */
    int NUMBER_OF_PRODUCTS_PER_PAGE = 15;
    int NUMBER_OF_OFFERS_PER_PAGE = 5;



    // Tax Message

    String TAX_MESSAGE_TEXT = "شامل قيمة الضريبة المضافة";
    /**
     * These three texts are the fallbacks for PreferenceHelper.getTaxMessage, getDeliveryMessage
     * and getWrapMessage until a value is stored under their keys.
     */
    String DELIVERY_MESSAGE_TEXT = "شامل قيمة التوصيل";
    String WRAP_MESSAGE_TEXT = "شامل قيمة تغليف الطلب كهدية";




    // Vibration
    long VIBRATION_DURATION = 500;
}
