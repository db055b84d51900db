/*
 * Exercises DataBaseDao on a real database opened through DataBaseUtils, along with
 * PreferenceHelper's defaults, OrderDatum's parcel round trip and the Rate list converter. Each
 * test gets a new database: openDatabase fetches the singleton, and closeDatabase closes it and
 * nulls its static instance field so the next getInstance opens a new one. Rows are built with
 * setters in the test and read back through the DAO's queries, checking that the filtering and the
 * nullable columns behave as expected.
 */
package com.fenlevia.tjmel.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;
import com.fenlevia.tjmel.Models.Coupon.Coupon;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.Home.HomeModelData;
import com.fenlevia.tjmel.Models.OrderResponse.OrderDatum;
import com.fenlevia.tjmel.Models.Part.Part;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The Room database as the app opens it (the hand-written _Impl classes), the preferences and the converters. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Belongs to the database that closeDatabase closes, so it must not be used after teardown.
     */
    private DataBaseDao dao;

    @Before
    public void openDatabase() {
        dao = DataBaseUtils.getInstance(ApplicationProvider.getApplicationContext()).getDataBaseDao();
    }

    @After
    public void closeDatabase() throws Exception {
        // Without the null, the next test's getInstance would return the closed database.
        Field instance = DataBaseUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((DataBaseUtils) instance.get(null)).close();
        instance.set(null, null);
    }

    /**
     * Only the product id and quantity vary between rows; the prices and stock are fixed values
     * that fill the other columns.
     */
    private static Cart cartRow(int productId, int quantity) {
        Cart cart = new Cart();
        cart.setProductId(productId);
        cart.setNameAr("product " + productId);
        cart.setPriceBefore(50);
        cart.setPriceAfter(40);
        cart.setStockQuantity(9);
        cart.setQuantity(quantity);
        return cart;
    }

    @Test
    public void cartRowsAreStoredUpdatedAndCountedByQuantity() {
        dao.insertProductToCart(cartRow(3, 1));
        dao.insertProductToCart(cartRow(7, 2));
        dao.updateQuantityInCart(7, 5);
        dao.updateCartItemPriceAfter(3, 35.5);

        // The count sums quantities, not rows: 1 for product 3 plus the updated 5 for product 7
        // gives 6.
        assertEquals(6, dao.getCartCount());
        assertEquals(5, dao.getProductFromCart(7).getQuantity());
        // The stored price is a double, so it is compared with a tolerance of 0.001.
        assertEquals(35.5, dao.getProductFromCart(3).getPriceAfter(), 0.001);
        // The list must equal 3, 7 in that order.
        assertEquals(Arrays.asList(3, 7), dao.getCartProductIds());

        dao.deleteProductFromCart(3);
        assertNull(dao.getProductFromCart(3));
        // After deleteCart, an empty cart counts as 0.
        dao.deleteCart();
        assertEquals(0, dao.getCartCount());
    }

    @Test
    public void couponKeepsItsNullableColumnsAndOneRow() {
        Coupon coupon = new Coupon();
        coupon.setId(4);
        coupon.setCode("SAVE10");
        coupon.setDiscount(10);
        // The product-discount flag is set to null on purpose, to check that the column keeps the
        // null instead of a default.
        coupon.setIsActiveForProductDiscounts(null);
        dao.insertCoupon(coupon);

        // getCoupon takes no key, so it reads the single stored coupon; after deleteCoupon it
        // returns null.
        Coupon stored = dao.getCoupon();
        assertEquals("SAVE10", stored.getCode());
        assertEquals(Integer.valueOf(10), stored.getDiscount());
        assertNull(stored.getIsActiveForProductDiscounts());
        dao.deleteCoupon();
        assertNull(dao.getCoupon());
    }

    @Test
    public void favouritesAndReservationsAreDeletedById() {
        FavouriteDatum clinic = new FavouriteDatum();
        clinic.setId(1);
        clinic.setNameAr("clinic");
        FavouriteDatum other = new FavouriteDatum();
        other.setId(2);
        // Two favourites go in as a list; deleting id 2 must leave exactly the row with id 1.
        dao.insertAllToFavourite(Arrays.asList(clinic, other));
        dao.deleteFromFavourite(2);
        assertEquals(1, dao.getFavouriteList().size());
        assertEquals("clinic", dao.getFavouriteList().get(0).getNameAr());

        ReservationDatum reservation = new ReservationDatum();
        reservation.setId(11);
        reservation.setAppointmentDate("2026-12-20");
        // A reservation is stored, read back with its date string unchanged, and then deleted by
        // its id.
        dao.insertToReservations(reservation);
        assertEquals("2026-12-20", dao.getReservationList().get(0).getAppointmentDate());
        dao.deleteFromReservations(11);
        assertTrue(dao.getReservationList().isEmpty());
    }

    @Test
    public void cachedListsAreReadBackByTheirKeys() {
        HomeModelData byLocation = new HomeModelData();
        byLocation.setApiType("clinic_by_location");
        byLocation.setNameAr("near");
        HomeModelData byRating = new HomeModelData();
        byRating.setApiType("clinic_by_rating");
        // Home rows are filtered by their api type, so only the row tagged clinic_by_location
        // comes back.
        dao.insertAllHomeModel(Arrays.asList(byLocation, byRating));
        List<HomeModelData> clinics = dao.getClinics("clinic_by_location");
        assertEquals(1, clinics.size());
        assertEquals("near", clinics.get(0).getNameAr());

        DiscountDatum offer = new DiscountDatum();
        offer.setId(5);
        offer.setFilter(1);
        offer.setSectionId(2);
        DiscountDatum otherFilter = new DiscountDatum();
        otherFilter.setId(6);
        otherFilter.setFilter(2);
        otherFilter.setSectionId(2);
        dao.insertAllToDiscountDatum(Arrays.asList(offer, otherFilter));
        // getAllDiscounts matches both filter and section: filter 1 with section 2 finds only id
        // 5, while getDiscountsAtSection ignores the filter and returns both rows.
        assertEquals(5, dao.getAllDiscounts(1, 2).get(0).getId());
        assertEquals(1, dao.getAllDiscounts(1, 2).size());
        assertEquals(2, dao.getDiscountsAtSection(2).size());

        ProductDatum product = new ProductDatum();
        product.setId(8);
        product.setFilter(2);
        product.setSectionId(3);
        // The rate list is a nested list column; it goes through Converters and must come back
        // with the user name intact.
        product.setRateList(Arrays.asList(rate("Sara", 4)));
        dao.insertAllToProductDatum(Arrays.asList(product));
        ProductDatum stored = dao.getAllProducts(2, 3).get(0);
        assertEquals(8, stored.getId());
        assertEquals("Sara", stored.getRateList().get(0).getUserName());
        // The same section with filter 1 finds nothing, which shows that the filter is part of the
        // query.
        assertTrue(dao.getAllProducts(1, 3).isEmpty());

        Part part = new Part();
        part.setId(1);
        part.setKey("offers");
        part.setValue("Offers");
        dao.insertAllParts(Arrays.asList(part));
        // Parts are looked up by key; an unknown key gives null.
        assertEquals("Offers", dao.getPartName("offers"));
        assertNull(dao.getPartName("store"));
    }

    @Test
    public void preferencesFallBackToTheConstants() {
        PreferenceHelper preferences = new PreferenceHelper(ApplicationProvider.getApplicationContext());
        // On a fresh preference store the getters return the Constants values, while the token has
        // no default and is null.
        assertEquals(Constants.OFFERS_SECTION, preferences.getHomeSection());
        assertEquals(Constants.OFFERS_FILTER, preferences.getSelectedFilter());
        assertEquals(Constants.TAX_MESSAGE_TEXT, preferences.getTaxMessage());
        assertNull(preferences.getToken());

        preferences.setTaxMessage("VAT 15%");
        preferences.setToken("abc");
        assertEquals("VAT 15%", preferences.getTaxMessage());
        // clear removes the stored values, so the getters fall back to the constants again.
        preferences.clear();
        assertEquals(Constants.TAX_MESSAGE_TEXT, preferences.getTaxMessage());
        assertNull(preferences.getToken());
    }

    @Test
    public void loginFlagsReadBackWhatWasStored() {
        PreferenceHelper preferences = new PreferenceHelper(ApplicationProvider.getApplicationContext());
        // Both flags are set to true and then to false, to show that each getter reads its own
        // stored value and not a fixed one.
        preferences.setLogin(true);
        preferences.setLoginANDHasCurrentAddress(true);
        assertTrue(preferences.isLogin());
        assertTrue(preferences.isLoginANDHasCurrentAddress());
        preferences.setLogin(false);
        preferences.setLoginANDHasCurrentAddress(false);
        assertFalse(preferences.isLogin());
        assertFalse(preferences.isLoginANDHasCurrentAddress());
    }

    @Test
    public void anOrderWithoutAVatValueReadsBackNone() {
        // The JSON has no vat field, so Gson leaves the vat value null.
        OrderDatum order = new Gson().fromJson("{\"id\": 7, \"final_total\": 115.0}", OrderDatum.class);
        assertNull(order.getVatValue());
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading; the null vat value must survive the
        // round trip.
        parcel.setDataPosition(0);
        assertNull(OrderDatum.CREATOR.createFromParcel(parcel).getVatValue());
        parcel.recycle();
    }

    @Test
    public void ratesRoundTripThroughTheConverter() {
        // fromList turns the list into one string and fromString parses it back; the second
        // entry's name and its fractional rate 3.5 must survive.
        List<Rate> rates = Converters.fromString(Converters.fromList(Arrays.asList(rate("Ali", 5), rate("Mona", 3.5))));
        assertEquals("Mona", rates.get(1).getUserName());
        assertEquals(3.5, rates.get(1).getRate(), 0.001);
        // A null passes through both directions as null.
        assertNull(Converters.fromString(null));
        assertNull(Converters.fromList(null));
    }

    private static Rate rate(String userName, double value) {
        Rate rate = new Rate();
        rate.setUserName(userName);
        rate.setRate(value);
        return rate;
    }
}
