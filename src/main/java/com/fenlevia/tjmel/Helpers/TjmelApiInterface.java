/*
 * Declares the app's REST endpoints as Retrofit methods. Retrofit turns each method into a Call
 * whose relative path is resolved against the base URL of the instance that creates this
 * interface, and the reply is mapped to a model class or returned as a raw ResponseBody. Nothing
 * is sent until a caller executes or enqueues the returned Call. Browsing calls share a city_name
 * plus location query pair and often an int page, and every POST that carries @Field values is
 * form-encoded. Reservations and orders each have their own variant of the payment/checkout and
 * payment/checkout/status pair, keyed by reserve_id or order_id.
 */
package com.fenlevia.tjmel.Helpers;

import com.fenlevia.tjmel.Models.About.About;
import com.fenlevia.tjmel.Models.Address.Address;
import com.fenlevia.tjmel.Models.Advertisements.Advertisements;
import com.fenlevia.tjmel.Models.Category.Category;
import com.fenlevia.tjmel.Models.Clinic.Clinic;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetails;
import com.fenlevia.tjmel.Models.Coupon.CouponResponse;
import com.fenlevia.tjmel.Models.DeliveryResponse;
import com.fenlevia.tjmel.Models.DiscountPagination.DiscountPagination;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetails;
import com.fenlevia.tjmel.Models.Favourite.Favourite;
import com.fenlevia.tjmel.Models.FriendResponse.FriendResponse;
import com.fenlevia.tjmel.Models.Home.HomeModel;
import com.fenlevia.tjmel.Models.InitailOrderResponse.InitialOrderResponse;
import com.fenlevia.tjmel.Models.InitialReservation.InitialReservation;
import com.fenlevia.tjmel.Models.OrderResponse.OrderResponse;
import com.fenlevia.tjmel.Models.Product.Product;
import com.fenlevia.tjmel.Models.Product.ProductDetails;
import com.fenlevia.tjmel.Models.Product.ProductResponse;
import com.fenlevia.tjmel.Models.Reservation.Reservation;
import com.fenlevia.tjmel.Models.ReviewPagination.ReviewPagination;
import com.fenlevia.tjmel.Models.ServicePagination.ServicePagination;
import com.fenlevia.tjmel.Models.User.UserData;
import com.fenlevia.tjmel.Models.appointments.AppointmentResponse;
import com.fenlevia.tjmel.Models.checkout.Checkout;
import com.fenlevia.tjmel.Models.paymentDetails.PaymentDetails;
import com.fenlevia.tjmel.Models.search.SearchResponse;
import com.fenlevia.tjmel.Models.settings.Settings;
import com.fenlevia.tjmel.Models.wallet.Wallet;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TjmelApiInterface {
    @GET("home")
    Call<HomeModel> getHomeContent(@Query("city_name") String city_name,
                                   @Query("location") String lat_lng);

    /**
     * page is an int, so it is always sent, even as 0; for example, search("x", null, null, 2)
     * requests search?q=x&page=2.
     */
    @GET("search")
    Call<SearchResponse> search(@Query("q") String query, @Query("city_name") String city_name,
                                @Query("location") String lat_lng, @Query("page") int page);

    /**
     * Only asks the server to send an OTP to mobile. No model is mapped, so the raw body comes
     * back, and user data arrives only from verify.
     */
    @FormUrlEncoded
    @POST("login/otp/send")
    Call<ResponseBody> login(@Field("mobile") String mobile);

    /**
     * Like login, this only triggers an OTP and returns no user data.
     */
    @FormUrlEncoded
    @POST("register/otp/send")
    Call<ResponseBody> register(@Field("name") String name, @Field("mobile") String mobile);

    /**
     * Of the OTP calls, only this one maps its reply to UserData. A null fcm_token or user_agent
     * is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/otp/verify")
    Call<UserData> verify(@Field("otp_code") String otp_code, @Field("mobile") String mobile,
                          @Field("fcm_token") String fcm_token, @Field("user_agent") String user_agent);

    /**
     * The reservation id fills the path; for example, id 42 requests reserve/42/save.
     */
    @GET("reserve/{id}/save")
    Call<ResponseBody> saveReservation(@Path("id") int id);

    @POST("reserve/{id}/cancel")
    Call<ResponseBody> cancelReservation(@Path("id") int id);

    /**
     * Pays by reservation id alone, with no amount field, unlike the card path through
     * payment/checkout.
     */
    @GET("reserve/{id}/wallet/pay")
    Call<ResponseBody> payUsingWallet(@Path("id") int id);

    /**
     * amount is an int here, while getOrderCheckoutId posts the same field to the same endpoint as
     * a String.
     */
    @FormUrlEncoded
    @POST("payment/checkout")
    Call<Checkout> getCheckoutId(@Field("amount") int amount,
                                 @Field("currency") String currency,
                                 @Field("brand_type") String brandType);

    /**
     * reserve_id ties the status check to a reservation, whereas getOrderPaymentStatus posts
     * order_id to the same endpoint. merchantTransactionId is an int, so it is always present in
     * the form.
     */
    @FormUrlEncoded
    @POST("payment/checkout/status")
    Call<PaymentDetails> getPaymentStatus(@Field("checkout_id") String checkout_id,
                                          @Field("brand_type") String brand_type,
                                          @Field("reserve_id") int reserve_id,
                                          @Field("amount") int amount,
                                          @Field("merchant_transaction_id") int merchantTransactionId);

    /**
     * The Java parameter category_id is sent as section_id. getDiscountsByPrice differs only in
     * its path, offer/price, and both map to HomeModel, the same model as the home screen.
     */
    @GET("offer/location")
    Call<HomeModel> getDiscountsByLocation(@Query("city_name") String city_name,
                                           @Query("location") String lat_lng,
                                           @Query("section_id") int category_id,
                                           @Query("page") int page);

    @GET("offer/price")
    Call<HomeModel> getDiscountsByPrice(@Query("city_name") String city_name,
                                        @Query("location") String lat_lng,
                                        @Query("section_id") int category_id,
                                        @Query("page") int page);

    @FormUrlEncoded
    @POST("clinic/application")
    Call<ResponseBody> newClinic(@Field("name") String clinicName, @Field("phone") String clinicPhone);


    /**
     * Returns HomeModel, while the rating variant below returns Clinic, so the two orderings are
     * parsed into different models.
     */
    @GET("clinic/location")
    Call<HomeModel> getClinicByLocation(@Query("city_name") String city_name,
                                        @Query("location") String lat_lng);

    @GET("clinic/rating")
    Call<Clinic> getClinicByRating(@Query("city_name") String city_name,
                                   @Query("location") String lat_lng);

    /**
     * The clinic id fills {id}, and the two location keys ride in the query; for example,
     * clinic_id 5 requests clinic/5 with city_name and location appended.
     */
    @GET("clinic/{id}")
    Call<ClinicDetails> getClinicDetails(@Path("id") int clinic_id,
                                         @Query("city_name") String city_name,
                                         @Query("location") String lat_lng);

    /**
     * This method and the next two share one shape: the clinic id goes in the path and page goes
     * in the query. For example, clinic 5, page 2 gives clinic/5/offers?page=2.
     */
    @GET("clinic/{id}/offers")
    Call<DiscountPagination> getDiscountsAtPage(@Path("id") int clinic_id,
                                                @Query("page") int page);

    @GET("clinic/{id}/services")
    Call<ServicePagination> getServicesAtPage(@Path("id") int clinic_id,
                                              @Query("page") int page);

    @GET("clinic/{id}/rates")
    Call<ReviewPagination> getReviewsAtPage(@Path("id") int clinic_id,
                                            @Query("page") int page);

    /**
     * Retrofit repeats the query key once per list element, so ids 3 and 7 yield two product_ids[]
     * parameters, one with 3 and one with 7. An empty list adds no parameter.
     */
    @GET("product/prices/refresh")
    Call<Product> getProductPrices(@Query(value = "product_ids[]") List<Integer> items);

    @GET("favorite")
    Call<Favourite> getFavoriteClinics();

    @DELETE("user/address/{id}")
    Call<ResponseBody> deleteAddress(@Path("id") int address_id);


    @POST("user/address/{id}/current")
    Call<ResponseBody> updateCurrentAddress(@Path("id") int address_id);

    /**
     * Favorites come in add/remove pairs for clinics, products and offers, each posting a single
     * id field. Removal is a separate .../remove POST, not a DELETE.
     */
    @FormUrlEncoded
    @POST("favorite")
    Call<ResponseBody> setClinicAsFavorite(@Field("clinic_id") int clinic_id);

    @FormUrlEncoded
    @POST("favorite/remove")
    Call<ResponseBody> removeClinicFromFavorite(@Field("clinic_id") int clinic_id);

    @FormUrlEncoded
    @POST("favorite/product")
    Call<ResponseBody> setProductAsFavorite(@Field("product_id") int product_id);

    /**
     * A null name or mobile is dropped from the form by Retrofit instead of being posted as empty.
     */
    @FormUrlEncoded
    @POST("user")
    Call<ResponseBody> updateProfile(@Field("name") String name, @Field("mobile") String mobile);


    @FormUrlEncoded
    @POST("favorite/product/remove")
    Call<ResponseBody> removeProductFromFavorite(@Field("product_id") int product_id);

    @FormUrlEncoded
    @POST("favorite/offer")
    Call<ResponseBody> setDiscountAsFavorite(@Field("offer_id") int offer_id);

    @FormUrlEncoded
    @POST("favorite/offer/remove")
    Call<ResponseBody> removeDiscountFromFavorite(@Field("offer_id") int offer_id);

    /**
     * The path id is the offer id.
     */
    @GET("offer/{id}")
    Call<DiscountDetails> getDiscountDetails(@Path("id") int offer_id,
                                             @Query("city_name") String city_name,
                                             @Query("location") String lat_lng);


    /**
     * Service and offer appointments share AppointmentResponse, so either reply can go through the
     * same handling.
     */
    @GET("service/{id}/appointments")
    Call<AppointmentResponse> getServiceAppointments(@Path("id") int service_id);

    @GET("offer/{id}/appointments")
    Call<AppointmentResponse> getDiscountAppointments(@Path("id") int offer_id);

    @FormUrlEncoded
    @POST("clinic/{clinic_id}/offer/{discount_id}/reserve")
    Call<InitialReservation> reserveDiscount(@Path("clinic_id") int clinic_id,
                                             @Path("discount_id") int discount_id,
                                             @Field("appointment_id") int appointment_id,
                                             @Field("time") String time);

    /**
     * Same shape as reserveDiscount but under service/{service_id}; both return
     * InitialReservation.
     */
    @FormUrlEncoded
    @POST("clinic/{clinic_id}/service/{service_id}/reserve")
    Call<InitialReservation> reserveService(@Path("clinic_id") int clinic_id,
                                            @Path("service_id") int service_id,
                                            @Field("appointment_id") int appointment_id,
                                            @Field("time") String time);

    /**
     * location is posted under the "location" field.
     */
    @FormUrlEncoded
    @POST("user/address")
    Call<ResponseBody> addNewAddress(@Field("title") String title, @Field("location") String location,
                                     @Field("city_name") String city_name);

    @GET("user/wallet")
    Call<Wallet> walletValue();

    @GET("user/address")
    Call<Address> getUserAddresses();

    /**
     * Posts the friend together with the current address title and location, the same pair that
     * makeInitialOrder and getDeliveryAmount send.
     */
    @FormUrlEncoded
    @POST("friend/store")
    Call<FriendResponse> addFriend(@Field("name") String friendName,
                                   @Field("mobile") String friendMobile,
                                   @Field("message") String billMessage,
                                   @Field("address_title") String currentAddressTitle,
                                   @Field("location") String currentAddressLocation);

    /**
     * Each list is posted element by element in list order under its repeated key. For example,
     * items [3, 7] with quantities [1, 2] send product_id[]=3, product_id[]=7, quantity[]=1 and
     * quantity[]=2. A null couponCode is omitted from the form.
     */
    @FormUrlEncoded
    @POST("order/store")
    Call<InitialOrderResponse> makeInitialOrder(@Field("coupon_code") String couponCode,
                                                @Field("order_friend_id") int friendId,
                                                @Field(value = "product_id[]") List<Integer> items,
                                                @Field(value = "quantity[]") List<Integer> quantities,
                                                @Field("address_title") String currentAddressTitle,
                                                @Field("location") String currentAddressLocation);

    /**
     * Reaches the same payment/checkout endpoint as getCheckoutId, but the String amount is posted
     * exactly as given.
     */
    @FormUrlEncoded
    @POST("payment/checkout")
    Call<Checkout> getOrderCheckoutId( @Field("amount") String amount,
                                       @Field("currency") String currency,
                                       @Field("brand_type") String brandType);

    /**
     * Order variant; the int parameter is posted as order_id.
     */
    @FormUrlEncoded
    @POST("payment/checkout/status")
    Call<PaymentDetails> getOrderPaymentStatus(@Field("checkout_id") String checkout_id,
                                               @Field("brand_type") String brand_type,
                                               @Field("order_id") int order_id,
                                               @Field("amount") String amount,
                                               @Field("merchant_transaction_id") int merchantTransactionId);

    @GET("setting/sections")
    Call<Category> getCategories();

    @GET("setting")
    Call<Settings> contactUs();

    @GET("setting/about_us")
    Call<About> getAbout();

    @GET("product/{id}/show")
    Call<ProductDetails> getProductDetails(@Path("id") int product_id,
                                           @Query("city_name") String city_name,
                                           @Query("location") String lat_lng);

    @GET("product/{id}/rates")
    Call<ReviewPagination> getProductReviewsAtPage(@Path("id") int product_id,
                                                   @Query("page") int page);

    /**
     * order is passed through as a free string and dropped when null, while section_id and page
     * are ints and so are always sent.
     */
    @GET("product")
    Call<ProductResponse> getProducts(@Query("city_name") String city_name,
                                      @Query("location") String lat_lng,
                                      @Query("section_id") int category_id,
                                      @Query("page") int page,
                                      @Query("order") String order);

    /**
     * Retrofit percent-encodes the code, including any slash, so it stays one path segment; for
     * example, "A B" becomes coupon/A%20B/show.
     */
    @GET("coupon/{code}/show")
    Call<CouponResponse> getCouponStatus(@Path("code") String couponCode);

    @GET("user/reservations")
    Call<Reservation> getMyReservation();

    @GET("order")
    Call<OrderResponse> getMyOrders();

    /**
     * The delivery value is requested by address title and location, the same pair the order and
     * friend calls post.
     */
    @GET("setting/delivery-value")
    Call<DeliveryResponse> getDeliveryAmount(@Query("address_title") String  addressTitle,
                                             @Query("location") String lat_lng);

    @GET("product/search")
    Call<ProductResponse> searchForProducts(@Query("q") String query,
                                            @Query("city_name") String  city_name,
                                            @Query("location") String lat_lng,
                                            @Query("page") int page);

    /**
     * The path starts with offer/clinic/, not clinic/ as in getDiscountsAtPage. searchInServices
     * mirrors it under service/clinic/.
     */
    @GET("offer/clinic/{id}/search")
    Call<DiscountPagination> searchInDiscounts(@Path("id") int clinic_id,
                                               @Query("page") int page,
                                               @Query("q") String query);

    @GET("service/clinic/{id}/search")
    Call<ServicePagination> searchInServices(@Path("id") int clinic_id,
                                             @Query("page") int page,
                                             @Query("q") String query);

    /**
     * Shares the About model with getAbout, so both replies are read through the same data
     * wrapper.
     */
    @GET("setting/agreement")
    Call<About> getAgreement();

    @GET("setting/advertisements")
    Call<Advertisements> getAdvertisements();


}
