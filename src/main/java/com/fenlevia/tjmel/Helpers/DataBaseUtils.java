/*
 * Builds the app's single Room database over eleven cached entity tables and hands out one shared
 * instance. Callers get data access through getInstance(context).getDataBaseDao(), and Converters
 * lets Room store the Rate lists that entities hold.
 */
package com.fenlevia.tjmel.Helpers;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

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

/**
 * Changing any entity's columns needs a new version number; with the destructive fallback below, a
 * bump with no migration wipes every table.
 */
@Database(
        entities = {
                CategoriesDatum.class,
                ProductCategory.class,
                ProductDatum.class,
                Cart.class,
                Coupon.class,
                ReservationDatum.class,
                FavouriteDatum.class,
                HomeModelData.class,
                AdvertisementsData.class,
                Part.class,
                DiscountDatum.class
        },
        version = 5
)
@TypeConverters(Converters.class)
public abstract class DataBaseUtils extends RoomDatabase{

    // Stays null until the first getInstance call; after that, every call returns this same
    // object.
    private static DataBaseUtils instance;

    public abstract DataBaseDao getDataBaseDao();
    public static final String DATABASE_NAME = "tjmel_db";


    public static DataBaseUtils getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the database from holding on to an activity.
            // Main-thread queries are allowed, so DAO calls may block the UI thread. A version
            // change with no migration drops and recreates all tables, cart and favourites
            // included.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            DataBaseUtils.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
