/*
 * Declares the Room queries over the local cache tables: read lists or single values, bulk inserts
 * that overwrite rows with the same key, targeted updates of cart prices and like flags, and
 * deletes of one row or a whole table. DataBaseUtils supplies the only implementation through
 * getDataBaseDao, and Room generates it from these annotations. Paged reads take an offset and a
 * limit, and the listing queries sort discounted or open rows first. None of the methods is async,
 * so each call blocks its thread until SQLite returns.
 */
package com.fenlevia.tjmel.Helpers;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenlevia.tjmel.Models.Advertisements.AdvertisementsData;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Category.CategoriesDatum;
import com.fenlevia.tjmel.Models.Coupon.Coupon;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.Home.HomeModelData;
import com.fenlevia.tjmel.Models.Part.Part;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.ProductCategories.ProductCategory;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;

import java.util.List;

/**
 * Room checks each SQL string against the entities in DataBaseUtils at build time, so a renamed
 * table or column must be changed here too.
 */
@Dao
public interface DataBaseDao {

    @Query("SELECT * FROM ADVERTISEMENTS_TABLE")
    List<AdvertisementsData> getAdvertisements();

    @Query("SELECT * FROM PRODUCTS_CATEGORIES_TABLE")
    List<ProductCategory> getProductCategories();

    /**
     * A single-value query returns null when no row has that id, so callers must handle a missing
     * name.
     */
    @Query("SELECT name FROM PRODUCTS_CATEGORIES_TABLE WHERE id = :id")
    String getProductCategoryName(int id);

    @Query("SELECT name FROM CATEGORIES_TABLE WHERE id = :id")
    String getCategoryName(int id);

    @Query("SELECT name FROM PARTS_TABLE WHERE url = :url")
    String getPartName(String url);

    @Query("SELECT * FROM CATEGORIES_TABLE")
    List<CategoriesDatum> getCategoriesDatumList();


    /**
     * No ORDER BY is given, so ids come back in whatever order SQLite yields the rows.
     */
    @Query("SELECT productID FROM CART_TABLE")
    List<Integer> getProductIdsFromCart();

    @Query("SELECT quantity FROM CART_TABLE")
    List<Integer> getProductQuantitiesFromCart();

    @Query("SELECT * FROM CART_TABLE")
    List<Cart> getCartItems();

    /**
     * Returns null when the product has no cart row, which lets a caller choose between inserting
     * a new row and updating the quantity.
     */
    @Query("SELECT * FROM CART_TABLE WHERE productID = :productId")
    Cart getProductFromCart(int productId);

    /**
     * Counts rows, not units: two cart rows with quantities 3 and 2 give 2.
     */
    @Query("SELECT COUNT(*) FROM CART_TABLE")
    int getCartCount();

    @Query("SELECT productID FROM CART_TABLE")
    List<Integer> getCartProductIds();

    /**
     * A non-list return makes Room take the first row only, or null when the table is empty.
     */
    @Query("SELECT * FROM COUPONS_TABLE")
    Coupon getCoupon();

    @Query("SELECT * FROM RESERVATIONS_TABLE")
    List<ReservationDatum> getReservationList();

    @Query("SELECT * FROM FAVOURITE_TABLE")
    List<FavouriteDatum> getFavouriteList();

    /**
     * The argument is matched against the id column, so the result holds at most the rows whose id
     * equals it.
     */
    @Query("SELECT * FROM DISCOUNTS_TABLE WHERE id = :sectionId")
    List<DiscountDatum> getDiscountsAtSection(int sectionId) ;


    /**
     * Rows with closed true sort after the rest, so open clinics come first; order within each
     * group is not fixed.
     */
    @Query("SELECT * FROM CLINIC_HOME_MODEL WHERE section = :section ORDER BY CASE WHEN closed THEN 1 ELSE 0 END ASC")
    List<HomeModelData> getClinics(String section);


    /**
     * Discounted products sort before the rest, then LIMIT and OFFSET cut a page: offset 15 with
     * limit 15 gives the 16th to 30th rows of that ordering.
     */
    @Query("SELECT * FROM PRODUCTS_TABLE ORDER BY CASE WHEN products_discount THEN 0 ELSE 1 END ASC LIMIT :limit OFFSET :offset")
    List<ProductDatum> getAllProducts(int offset, int limit);

    /**
     * Same paging as getAllProducts, with rows whose discount column is true placed first.
     */
    @Query("SELECT * FROM DISCOUNTS_TABLE ORDER BY CASE WHEN discount THEN 0 ELSE 1 END ASC LIMIT :limit OFFSET :offset")
    List<DiscountDatum> getAllDiscounts(int offset, int limit);



    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so inserting
     * again overwrites instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCoupon(Coupon coupon);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProductToCart(Cart cart);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertToFavourite(FavouriteDatum favoriteModel);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertToReservations(ReservationDatum reservationDatum);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllToFavourite(List<FavouriteDatum> dataList);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllReservations(List<ReservationDatum> dataList);



    /**
     * Rows absent from the new list stay in the table, because REPLACE only overwrites matching
     * keys; deleteAllHomeModelData empties it first when the old rows must go.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllHomeModel(List<HomeModelData> dataList);




    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllToProductDatum(List<ProductDatum> products);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllToDiscountDatum(List<DiscountDatum> discounts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllTProductCategories(List<ProductCategory> dataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllToCategoriesDatum(List<CategoriesDatum> dataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllParts(List<Part> dataList);



    /**
     * Changes nothing if the product has no cart row; the call does not insert one.
     */
    @Query("UPDATE CART_TABLE SET quantity = :quantity WHERE productID = :productId")
    void updateQuantityInCart(int productId, int quantity);

    /**
     * Changes only the cached like flag; a product id with no row is ignored.
     */
    @Query("UPDATE PRODUCTS_TABLE SET product_like = :isLiked WHERE id = :productId")
    void updateProductFavorite(int productId,boolean isLiked);


    @Query("UPDATE DISCOUNTS_TABLE SET discount_like = :isLiked WHERE id = :discountId")
    void updateDiscountFavorite(int discountId,boolean isLiked);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllAdvertisements(List<AdvertisementsData> advertisementsData);


    /**
     * Together with updateCartItemPriceAfter this lets a cart row be repriced without reinserting
     * it.
     */
    @Query("UPDATE CART_TABLE SET priceBefore = :newPrice WHERE productID = :productId")
    void updateCartItemPriceBefore(int productId, double newPrice);



    @Query("UPDATE CART_TABLE SET priceAfter = :newPrice WHERE productID = :productId")
    void updateCartItemPriceAfter(int productId, double newPrice);


    /**
     * Empties the whole table; paired with insertAllTProductCategories it swaps the cached list
     * for a new one.
     */
    @Query("DELETE FROM PRODUCTS_CATEGORIES_TABLE")
    void deleteProductCategories();

    @Query("DELETE FROM CATEGORIES_TABLE")
    void deleteCategoriesDatum();

    @Query("DELETE FROM PARTS_TABLE")
    void deleteParts();

    @Query("DELETE FROM ADVERTISEMENTS_TABLE")
    void deleteAllAdvertisements();

    @Query("DELETE FROM CART_TABLE WHERE productID = :productId")
    void deleteProductFromCart(int productId);

    /**
     * Removes every cart row, so getCartCount then returns 0.
     */
    @Query("DELETE FROM CART_TABLE")
    void deleteCart();

    @Query("DELETE FROM COUPONS_TABLE")
    void deleteCoupon();

    @Query("DELETE FROM CLINIC_HOME_MODEL")
    void deleteAllHomeModelData();

    /**
     * Removes one row by id; an id with no row leaves the table unchanged.
     */
    @Query("DELETE FROM RESERVATIONS_TABLE WHERE id = :id")
    void deleteFromReservations(int id);


    @Query("DELETE FROM DISCOUNTS_TABLE ")
    void deleteDiscountDatum();


    @Query("DELETE FROM FAVOURITE_TABLE WHERE id = :id")
    void deleteFromFavourite(int id);

    @Query("DELETE FROM PRODUCTS_TABLE")
    void deleteProducts();

    @Query("DELETE FROM RESERVATIONS_TABLE")
    void deleteAllFromReservations();

    @Query("DELETE FROM FAVOURITE_TABLE")
    void deleteAllFromFavourite();

}
