/*
 * Maps the app's model objects to SQLite tables through Room and rebuilds them on the way back.
 * Each insert adapter made in the constructor pairs an INSERT OR REPLACE statement with a bind
 * method that copies one object's getters into numbered placeholders. Each shared statement holds
 * a fixed DELETE or UPDATE, and each query method runs a SELECT and fills new objects through
 * setters. Every write runs in its own transaction on the single RoomDatabase given to the
 * constructor. Nested objects such as a clinic are flattened into extra columns on write and
 * rebuilt on read only when at least one of those columns is non-NULL.
 */
package com.fenlevia.tjmel.Helpers;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlevia.tjmel.Models.Advertisements.AdvertisementsData;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Category.CategoriesDatum;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;
import com.fenlevia.tjmel.Models.Coupon.Coupon;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.DiscountsDetails.Clinic;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.Home.HomeModelData;
import com.fenlevia.tjmel.Models.Part.Part;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.ProductCategories.ProductCategory;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DataBaseDao against one RoomDatabase. All state is held in final fields that are set
 * once in the constructor, and no method keeps anything between calls except what Room keeps
 * inside its adapters and shared statements. The write methods follow a fixed order: check the
 * calling context, begin a transaction, execute, mark success, then end the transaction in a
 * finally block. The read methods acquire a pooled query, run it, copy the rows, then close the
 * cursor and release the query in a finally block.
 */
@SuppressWarnings("unchecked")
public final class DataBaseDao_Impl implements DataBaseDao {
  /**
   * The one database that every adapter, shared statement and query in this class is built on or
   * run against. Transactions are opened and closed through it by each write method, so the
   * transactions never span two calls.
   */
  private final RoomDatabase __db;

  /**
   * Writes FavouriteDatum rows for insertAllToFavourite and insertToFavourite. Its statement fills
   * 55 columns: 40 belong to the favourite itself and 15 belong to the nested clinic, stored under
   * c_-prefixed names.
   */
  private final EntityInsertionAdapter<FavouriteDatum> __insertionAdapterOfFavouriteDatum;

  /**
   * Writes ReservationDatum rows for insertAllReservations and insertToReservations. All 22
   * columns are flat fields of the reservation; there is no nested object.
   */
  private final EntityInsertionAdapter<ReservationDatum> __insertionAdapterOfReservationDatum;

  /**
   * Writes AdvertisementsData rows for insertAllAdvertisements. The 36 columns hold the
   * advertisement's own fields, then a nested Service, then a nested ClinicDatum.
   */
  private final EntityInsertionAdapter<AdvertisementsData> __insertionAdapterOfAdvertisementsData;

  /**
   * Writes HomeModelData rows for insertAllHomeModel. The 22 flat columns include the apiType that
   * getClinics later filters on.
   */
  private final EntityInsertionAdapter<HomeModelData> __insertionAdapterOfHomeModelData;

  /**
   * Writes CategoriesDatum rows (index, id, titleAr, image) for insertAllToCategoriesDatum.
   * getCategoryName reads titleAr back by id.
   */
  private final EntityInsertionAdapter<CategoriesDatum> __insertionAdapterOfCategoriesDatum;

  /**
   * Writes DiscountDatum rows for insertAllToDiscountDatum. Its 40 columns hold the discount's
   * fields plus a nested Clinic, and getAllDiscounts and getDiscountsAtSection read them back.
   */
  private final EntityInsertionAdapter<DiscountDatum> __insertionAdapterOfDiscountDatum;

  /**
   * Writes Part key/value rows for insertAllParts. getPartName reads the value back by matching
   * the key.
   */
  private final EntityInsertionAdapter<Part> __insertionAdapterOfPart;

  /**
   * Writes ProductCategory rows for insertAllTProductCategories. They have the same four columns
   * as CategoriesDatum but go to their own table.
   */
  private final EntityInsertionAdapter<ProductCategory> __insertionAdapterOfProductCategory;

  /**
   * Writes ProductDatum rows for insertAllToProductDatum. The columns use underscore names such as
   * product_id and section_id.
   */
  private final EntityInsertionAdapter<ProductDatum> __insertionAdapterOfProductDatum;

  /**
   * Writes a Cart row for insertProductToCart. The count, price and delete statements further down
   * all address Cart rows by productId.
   */
  private final EntityInsertionAdapter<Cart> __insertionAdapterOfCart;

  /**
   * Writes the Coupon row for insertCoupon. getCoupon reads only the first Coupon row.
   */
  private final EntityInsertionAdapter<Coupon> __insertionAdapterOfCoupon;

  /**
   * Empties FavouriteDatum. Used by deleteAllFromFavourite.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromFavourite;

  /**
   * Deletes FavouriteDatum rows by id. Used by deleteFromFavourite.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromFavourite;

  /**
   * Empties ReservationDatum. Used by deleteAllFromReservations.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromReservations;

  /**
   * Deletes ReservationDatum rows by id. Used by deleteFromReservations.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromReservations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdvertisements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHomeModelData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoriesDatum;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscountDatum;

  private final SharedSQLiteStatement __preparedStmtOfDeleteParts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProducts;

  /**
   * Sets is_favorite on ProductDatum rows by product_id. Used by updateProductFavorite.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProductFavorite;

  /**
   * Sets the quantity of Cart rows by productId. Used by updateQuantityInCart.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateQuantityInCart;

  /**
   * Sets isFavorite on DiscountDatum rows by id. Used by updateDiscountFavorite.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDiscountFavorite;

  /**
   * Removes Cart rows by productId. Used by deleteProductFromCart.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteProductFromCart;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCoupon;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCart;

  /**
   * Sets priceAfter on Cart rows by productId. Used by updateCartItemPriceAfter; the price-before
   * statement below works the same way.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCartItemPriceAfter;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCartItemPriceBefore;

  /**
   * Builds every insertion adapter and shared statement up front against the given database. Here
   * createQuery only supplies SQL text; Room compiles a statement when it is first acquired, so
   * nothing touches the database during construction. Each bind method must fill placeholders in
   * exactly the order of its column list. If a column is added to one of the lists, a bind at the
   * same position must be added as well, or every value after it shifts into the wrong column.
   */
  public DataBaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavouriteDatum = new EntityInsertionAdapter<FavouriteDatum>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that conflicts with an existing row on a unique or
        // primary key replaces that row instead of raising an error. This lets the same favourite
        // be saved twice without failing. The 55 placeholders line up one to one with the 55
        // columns listed.
        return "INSERT OR REPLACE INTO `FavouriteDatum` (`id`,`nameAr`,`fullAddressAr`,`longitude`,`latitude`,`logo`,`userId`,`rating`,`cityName`,`cityDistrict`,`locationOnMap`,`districtName`,`favoriteType`,`distance`,`sectionId`,`clinicId`,`descriptionAr`,`instructionsAr`,`priceBefore`,`priceAfter`,`status`,`image`,`statusName`,`statusColor`,`clinicLogo`,`sectionName`,`sectionLogo`,`advancedPayment`,`imageUrl`,`earliestAppointment`,`typeText`,`type`,`discount`,`taxesIncluded`,`taxesMessage`,`stockQuantity`,`quantityLimit`,`productUnit`,`overlayText`,`modelType`,`c_id`,`c_name_ar`,`c_phone`,`c_full_address_ar`,`c_longitude`,`c_latitude`,`c_logo`,`c_user_id`,`c_rating`,`c_city_name`,`c_city_district`,`c_distance`,`c_location_on_map`,`c_district_name`,`c_is_favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteDatum value) {
        // id is always bound as a number, never NULL, so every stored favourite has a non-NULL id
        // column.
        stmt.bindLong(1, value.getId());
        // Every nullable String field in these bind methods follows the same pattern: NULL when
        // the getter returns null, otherwise the text. This keeps null away from bindString.
        if (value.getNameAr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameAr());
        }
        if (value.getFullAddressAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullAddressAr());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLatitude());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogo());
        }
        // userId and rating are bound directly with no null check, as are the other numeric fields
        // below (distance, sectionId, clinicId, status, taxesIncluded, stockQuantity,
        // quantityLimit).
        stmt.bindLong(7, value.getUserId());
        stmt.bindDouble(8, value.getRating());
        if (value.getCityName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCityName());
        }
        if (value.getCityDistrict() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCityDistrict());
        }
        if (value.getLocationOnMap() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocationOnMap());
        }
        if (value.getDistrictName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDistrictName());
        }
        if (value.getFavoriteType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFavoriteType());
        }
        stmt.bindDouble(14, value.getDistance());
        stmt.bindLong(15, value.getSectionId());
        stmt.bindLong(16, value.getClinicId());
        if (value.getDescriptionAr() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDescriptionAr());
        }
        if (value.getInstructionsAr() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInstructionsAr());
        }
        // priceBefore and priceAfter are Strings in this model and are stored as text.
        // ProductDatum and Cart store their prices as doubles instead.
        if (value.getPriceBefore() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPriceBefore());
        }
        if (value.getPriceAfter() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPriceAfter());
        }
        stmt.bindLong(21, value.getStatus());
        if (value.getImage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getImage());
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStatusName());
        }
        if (value.getStatusColor() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStatusColor());
        }
        if (value.getClinicLogo() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getClinicLogo());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSectionName());
        }
        if (value.getSectionLogo() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSectionLogo());
        }
        if (value.getAdvancedPayment() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAdvancedPayment());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getImageUrl());
        }
        if (value.getEarliestAppointment() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getEarliestAppointment());
        }
        if (value.getTypeText() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTypeText());
        }
        if (value.getType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getType());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDiscount());
        }
        stmt.bindLong(34, value.getTaxesIncluded());
        if (value.getTaxesMessage() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTaxesMessage());
        }
        stmt.bindLong(36, value.getStockQuantity());
        stmt.bindLong(37, value.getQuantityLimit());
        if (value.getProductUnit() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getProductUnit());
        }
        if (value.getOverlayText() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getOverlayText());
        }
        if (value.getModelType() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getModelType());
        }
        // The clinic is fetched once into a local so that all of its fields come from one object.
        // When it is present, c_id always receives a number, which is what lets getFavouriteList
        // tell later that a clinic existed. When it is absent, the else branch sets all 15 of its
        // placeholders (41 to 55) to NULL, so every placeholder is set on each bind.
        final ClinicDatum _tmpClinic = value.getClinic();
        if (_tmpClinic != null) {
          stmt.bindLong(41, _tmpClinic.getId());
          if (_tmpClinic.getNameAr() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmpClinic.getNameAr());
          }
          if (_tmpClinic.getPhone() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpClinic.getPhone());
          }
          if (_tmpClinic.getFullAddressAr() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpClinic.getFullAddressAr());
          }
          if (_tmpClinic.getLongitude() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpClinic.getLongitude());
          }
          if (_tmpClinic.getLatitude() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpClinic.getLatitude());
          }
          if (_tmpClinic.getLogo() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpClinic.getLogo());
          }
          stmt.bindLong(48, _tmpClinic.getUserId());
          stmt.bindDouble(49, _tmpClinic.getRating());
          if (_tmpClinic.getCityName() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpClinic.getCityName());
          }
          if (_tmpClinic.getCityDistrict() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpClinic.getCityDistrict());
          }
          stmt.bindDouble(52, _tmpClinic.getDistance());
          if (_tmpClinic.getLocationOnMap() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpClinic.getLocationOnMap());
          }
          if (_tmpClinic.getDistrictName() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpClinic.getDistrictName());
          }
          // isFavorite is stored as 1 or 0. getFavouriteList reads any non-zero value back as
          // true.
          final int _tmp = _tmpClinic.isFavorite() ? 1 : 0;
          stmt.bindLong(55, _tmp);
        } else {
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
      }
    };
    // Binds a reservation into 22 columns. There is no nested object, so each field maps straight
    // to one placeholder.
    this.__insertionAdapterOfReservationDatum = new EntityInsertionAdapter<ReservationDatum>(__db) {
      @Override
      public String createQuery() {
        // Unlike most tables here, the first column is id and it is not wrapped in nullif, so the
        // id given by the caller is the one stored, including 0.
        return "INSERT OR REPLACE INTO `ReservationDatum` (`id`,`displayId`,`appUserId`,`serviceId`,`clinicId`,`paidValue`,`remainedValue`,`appointmentDate`,`appointmentTime`,`status`,`serviceType`,`advancePaymentStatus`,`clinicName`,`serviceName`,`servicePrice`,`offerName`,`statusName`,`statusColor`,`tipImage`,`policy`,`clinicLocation`,`dayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReservationDatum value) {
        stmt.bindLong(1, value.getId());
        if (value.getDisplayId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayId());
        }
        stmt.bindLong(3, value.getAppUserId());
        stmt.bindLong(4, value.getServiceId());
        stmt.bindLong(5, value.getClinicId());
        // paidValue and remainedValue are bound as whole numbers, and getReservationList reads
        // them back with getInt.
        stmt.bindLong(6, value.getPaidValue());
        stmt.bindLong(7, value.getRemainedValue());
        if (value.getAppointmentDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppointmentDate());
        }
        if (value.getAppointmentTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppointmentTime());
        }
        // status and advancePaymentStatus are numeric codes stored as given; the text label and
        // colour travel separately in statusName and statusColor.
        stmt.bindLong(10, value.getStatus());
        if (value.getServiceType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getServiceType());
        }
        stmt.bindLong(12, value.getAdvancePaymentStatus());
        if (value.getClinicName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getClinicName());
        }
        if (value.getServiceName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getServiceName());
        }
        if (value.getServicePrice() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getServicePrice());
        }
        if (value.getOfferName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOfferName());
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatusName());
        }
        if (value.getStatusColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStatusColor());
        }
        if (value.getTipImage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTipImage());
        }
        if (value.getPolicy() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPolicy());
        }
        if (value.getClinicLocation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getClinicLocation());
        }
        if (value.getDayName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDayName());
        }
      }
    };
    this.__insertionAdapterOfAdvertisementsData = new EntityInsertionAdapter<AdvertisementsData>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so an index of 0 is stored as NULL and
        // any other index is stored unchanged. For example, index 0 becomes NULL while index 12
        // stays 12. If `index` is the table's INTEGER PRIMARY KEY, SQLite picks a fresh value for
        // the NULL, so objects that were never given an index each get a new row instead of
        // replacing one another.
        return "INSERT OR REPLACE INTO `AdvertisementsData` (`index`,`id`,`clinicId`,`imageUrl`,`linkType`,`linkId`,`service_id`,`sectionId`,`service_clinic_id`,`nameAr`,`descriptionAr`,`instructionsAr`,`price`,`status`,`statusName`,`statusColor`,`clinicLogo`,`sectionName`,`sectionLogo`,`advancedPayment`,`earliestAppointment`,`c_id`,`c_name_ar`,`c_phone`,`c_full_address_ar`,`c_longitude`,`c_latitude`,`c_logo`,`c_user_id`,`c_rating`,`c_city_name`,`c_city_district`,`c_distance`,`c_location_on_map`,`c_district_name`,`c_is_favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvertisementsData value) {
        // The raw index is bound here; the nullif in the SQL does the 0-to-NULL step, not this
        // code.
        stmt.bindLong(1, value.getIndex());
        stmt.bindLong(2, value.getId());
        if (value.getClinicId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClinicId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getLinkType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLinkType());
        }
        if (value.getLinkId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLinkId());
        }
        // The linked Service is flattened into placeholders 7 to 21. The advertisement already has
        // a clinicId column, so the service's own id and clinic id go into service_id and
        // service_clinic_id. When a service is present, its id, sectionId, clinicId, price and
        // status are always bound as numbers, so at least one of its columns is non-NULL and
        // getAdvertisements rebuilds it.
        final Service _tmpLinkModel = value.getLinkModel();
        if (_tmpLinkModel != null) {
          stmt.bindLong(7, _tmpLinkModel.getId());
          stmt.bindLong(8, _tmpLinkModel.getSectionId());
          stmt.bindLong(9, _tmpLinkModel.getClinicId());
          if (_tmpLinkModel.getNameAr() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLinkModel.getNameAr());
          }
          if (_tmpLinkModel.getDescriptionAr() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLinkModel.getDescriptionAr());
          }
          if (_tmpLinkModel.getInstructionsAr() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLinkModel.getInstructionsAr());
          }
          // price is bound as a whole number here, and getAdvertisements reads it back with
          // getInt.
          stmt.bindLong(13, _tmpLinkModel.getPrice());
          stmt.bindLong(14, _tmpLinkModel.getStatus());
          if (_tmpLinkModel.getStatusName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpLinkModel.getStatusName());
          }
          if (_tmpLinkModel.getStatusColor() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpLinkModel.getStatusColor());
          }
          if (_tmpLinkModel.getClinicLogo() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpLinkModel.getClinicLogo());
          }
          if (_tmpLinkModel.getSectionName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpLinkModel.getSectionName());
          }
          if (_tmpLinkModel.getSectionLogo() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpLinkModel.getSectionLogo());
          }
          if (_tmpLinkModel.getAdvancedPayment() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpLinkModel.getAdvancedPayment());
          }
          if (_tmpLinkModel.getEarliestAppointment() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpLinkModel.getEarliestAppointment());
          }
        } else {
          // With no linked service, all 15 service columns are set to NULL. getAdvertisements sees
          // them all NULL and leaves linkModel null.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // The nested clinic takes placeholders 22 to 36 under c_-prefixed names, using the same
        // layout as the clinic stored with favourites.
        final ClinicDatum _tmpClinicDatum = value.getClinicDatum();
        if (_tmpClinicDatum != null) {
          stmt.bindLong(22, _tmpClinicDatum.getId());
          if (_tmpClinicDatum.getNameAr() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpClinicDatum.getNameAr());
          }
          if (_tmpClinicDatum.getPhone() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpClinicDatum.getPhone());
          }
          if (_tmpClinicDatum.getFullAddressAr() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpClinicDatum.getFullAddressAr());
          }
          if (_tmpClinicDatum.getLongitude() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpClinicDatum.getLongitude());
          }
          if (_tmpClinicDatum.getLatitude() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpClinicDatum.getLatitude());
          }
          if (_tmpClinicDatum.getLogo() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpClinicDatum.getLogo());
          }
          stmt.bindLong(29, _tmpClinicDatum.getUserId());
          stmt.bindDouble(30, _tmpClinicDatum.getRating());
          if (_tmpClinicDatum.getCityName() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpClinicDatum.getCityName());
          }
          if (_tmpClinicDatum.getCityDistrict() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpClinicDatum.getCityDistrict());
          }
          stmt.bindDouble(33, _tmpClinicDatum.getDistance());
          if (_tmpClinicDatum.getLocationOnMap() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpClinicDatum.getLocationOnMap());
          }
          if (_tmpClinicDatum.getDistrictName() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpClinicDatum.getDistrictName());
          }
          // The clinic's favourite flag is stored as 1 or 0, inside the prefixed column
          // c_is_favorite.
          final int _tmp = _tmpClinicDatum.isFavorite() ? 1 : 0;
          stmt.bindLong(36, _tmp);
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
      }
    };
    this.__insertionAdapterOfHomeModelData = new EntityInsertionAdapter<HomeModelData>(__db) {
      @Override
      public String createQuery() {
        // Here nullif wraps the third placeholder, because `index` is the third column, after
        // currentPage and apiType. Only a 0 in that position becomes NULL; a 0 in currentPage or
        // apiType is stored as given.
        return "INSERT OR REPLACE INTO `HomeModelData` (`currentPage`,`apiType`,`index`,`nextPageUrl`,`lastPage`,`perPage`,`total`,`clinicId`,`nameAr`,`phone`,`fullAddressAr`,`longitude`,`latitude`,`logo`,`userId`,`rating`,`cityName`,`cityDistrict`,`distance`,`locationOnMap`,`districtName`,`isFavorite`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeModelData value) {
        // currentPage is a String in this model, while lastPage, perPage and total below are
        // numbers.
        if (value.getCurrentPage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCurrentPage());
        }
        if (value.getApiType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApiType());
        }
        stmt.bindLong(3, value.getIndex());
        if (value.getNextPageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNextPageUrl());
        }
        // lastPage, perPage and total are boxed numbers. A null becomes NULL, and any other value
        // is unboxed into bindLong. getClinics restores null from NULL for all three.
        if (value.getLastPage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLastPage());
        }
        if (value.getPerPage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPerPage());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTotal());
        }
        // clinicId is bound with no null check and is stored in its own column, since this table
        // has no nested clinic.
        stmt.bindLong(8, value.getClinicId());
        if (value.getNameAr() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNameAr());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getFullAddressAr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullAddressAr());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLatitude());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLogo());
        }
        stmt.bindLong(15, value.getUserId());
        stmt.bindDouble(16, value.getRating());
        if (value.getCityName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCityName());
        }
        if (value.getCityDistrict() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCityDistrict());
        }
        stmt.bindDouble(19, value.getDistance());
        if (value.getLocationOnMap() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLocationOnMap());
        }
        if (value.getDistrictName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDistrictName());
        }
        // isFavorite is stored as 1 or 0 in the isFavorite column.
        final int _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(22, _tmp);
      }
    };
    this.__insertionAdapterOfCategoriesDatum = new EntityInsertionAdapter<CategoriesDatum>(__db) {
      @Override
      public String createQuery() {
        // Four columns, with the index passed through nullif, so an index of 0 is stored as NULL.
        return "INSERT OR REPLACE INTO `CategoriesDatum` (`index`,`id`,`titleAr`,`image`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoriesDatum value) {
        stmt.bindLong(1, value.getIndex());
        stmt.bindLong(2, value.getId());
        if (value.getTitleAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleAr());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
      }
    };
    this.__insertionAdapterOfDiscountDatum = new EntityInsertionAdapter<DiscountDatum>(__db) {
      @Override
      public String createQuery() {
        // This table holds two name columns. discount_name receives the discount's own getNameAr,
        // and nameAr (placeholder 28) receives the nested clinic's name. Likewise, clinicId is the
        // discount's field and clinic_id is the clinic's id. The readers depend on this exact
        // pairing, so renaming either column means changing both read methods as well.
        return "INSERT OR REPLACE INTO `DiscountDatum` (`index`,`id`,`sectionId`,`clinicId`,`discount_name`,`descriptionAr`,`instructionsAr`,`priceBefore`,`priceAfter`,`status`,`image`,`statusName`,`statusColor`,`clinicLogo`,`sectionName`,`sectionLogo`,`advancedPayment`,`imageUrl`,`earliestAppointment`,`rates`,`filter`,`isFavorite`,`typeText`,`type`,`typeColor`,`isLastPage`,`clinic_id`,`nameAr`,`phone`,`fullAddressAr`,`longitude`,`latitude`,`logo`,`userId`,`rating`,`cityName`,`cityDistrict`,`locationOnMap`,`districtName`,`distance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountDatum value) {
        stmt.bindLong(1, value.getIndex());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSectionId());
        stmt.bindLong(4, value.getClinicId());
        // The discount's name goes into the discount_name column; its getter has the same name as
        // the clinic's, but the two are stored apart.
        if (value.getNameAr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameAr());
        }
        if (value.getDescriptionAr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescriptionAr());
        }
        if (value.getInstructionsAr() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInstructionsAr());
        }
        if (value.getPriceBefore() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPriceBefore());
        }
        if (value.getPriceAfter() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPriceAfter());
        }
        stmt.bindLong(10, value.getStatus());
        if (value.getImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImage());
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatusName());
        }
        if (value.getStatusColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatusColor());
        }
        if (value.getClinicLogo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClinicLogo());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSectionName());
        }
        if (value.getSectionLogo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSectionLogo());
        }
        if (value.getAdvancedPayment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAdvancedPayment());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageUrl());
        }
        if (value.getEarliestAppointment() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEarliestAppointment());
        }
        // The rates list is turned into a single String by Converters.fromList and stored as text,
        // or as NULL when the result is null. getAllDiscounts and getDiscountsAtSection turn it
        // back with Converters.fromString.
        final String _tmp = Converters.fromList(value.getRates());
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp);
        }
        // filter is stored per row, so one discount saved under two filter values occupies two
        // rows; getAllDiscounts selects rows by filter and sectionId together.
        stmt.bindLong(21, value.getFilter());
        final int _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        if (value.getTypeText() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTypeText());
        }
        if (value.getType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getType());
        }
        if (value.getTypeColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTypeColor());
        }
        // isLastPage is stored on every row as 1 or 0, and the readers give each item its own copy
        // of the flag.
        final int _tmp_2 = value.isLastPage() ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        // The nested object here is a Clinic, not the ClinicDatum used by the other adapters. It
        // has no favourite flag, so it takes 14 columns (27 to 40), with distance stored last.
        // When it is null, all 14 are set to NULL and the readers leave clinicDatum null.
        final Clinic _tmpClinicDatum = value.getClinicDatum();
        if (_tmpClinicDatum != null) {
          stmt.bindLong(27, _tmpClinicDatum.getId());
          if (_tmpClinicDatum.getNameAr() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpClinicDatum.getNameAr());
          }
          if (_tmpClinicDatum.getPhone() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpClinicDatum.getPhone());
          }
          if (_tmpClinicDatum.getFullAddressAr() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpClinicDatum.getFullAddressAr());
          }
          if (_tmpClinicDatum.getLongitude() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpClinicDatum.getLongitude());
          }
          if (_tmpClinicDatum.getLatitude() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpClinicDatum.getLatitude());
          }
          if (_tmpClinicDatum.getLogo() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpClinicDatum.getLogo());
          }
          stmt.bindLong(34, _tmpClinicDatum.getUserId());
          stmt.bindDouble(35, _tmpClinicDatum.getRating());
          if (_tmpClinicDatum.getCityName() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpClinicDatum.getCityName());
          }
          if (_tmpClinicDatum.getCityDistrict() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpClinicDatum.getCityDistrict());
          }
          if (_tmpClinicDatum.getLocationOnMap() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpClinicDatum.getLocationOnMap());
          }
          if (_tmpClinicDatum.getDistrictName() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpClinicDatum.getDistrictName());
          }
          stmt.bindDouble(40, _tmpClinicDatum.getDistance());
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
      }
    };
    this.__insertionAdapterOfPart = new EntityInsertionAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // Three columns and no nullif, so the caller's id is stored as given. getPartName searches
        // the key column and returns the value column.
        return "INSERT OR REPLACE INTO `Part` (`id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    this.__insertionAdapterOfProductCategory = new EntityInsertionAdapter<ProductCategory>(__db) {
      @Override
      public String createQuery() {
        // Same shape as the CategoriesDatum statement, but aimed at the ProductCategory table,
        // which getProductCategories and getProductCategoryName read.
        return "INSERT OR REPLACE INTO `ProductCategory` (`index`,`id`,`titleAr`,`image`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCategory value) {
        stmt.bindLong(1, value.getIndex());
        stmt.bindLong(2, value.getId());
        if (value.getTitleAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleAr());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
      }
    };
    this.__insertionAdapterOfProductDatum = new EntityInsertionAdapter<ProductDatum>(__db) {
      @Override
      public String createQuery() {
        // The columns use underscore names. product_id receives getId, and filter and section_id
        // are the two columns getAllProducts filters on, so the same product saved under different
        // filters or sections is stored as separate rows.
        return "INSERT OR REPLACE INTO `ProductDatum` (`index`,`filter`,`product_id`,`name_ar`,`description_ar`,`image`,`price_before`,`price_after`,`discount`,`taxes_included`,`taxes_message`,`stock_quantity`,`quantity_limit`,`product_unit`,`overlay_text`,`rating`,`is_favorite`,`favorite_type`,`model_type`,`rate_list`,`section_id`,`isLastPage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductDatum value) {
        stmt.bindLong(1, value.getIndex());
        stmt.bindLong(2, value.getFilter());
        stmt.bindLong(3, value.getId());
        if (value.getNameAr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameAr());
        }
        if (value.getDescriptionAr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescriptionAr());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        // Product prices are doubles here, unlike the String prices of FavouriteDatum and
        // DiscountDatum.
        stmt.bindDouble(7, value.getPriceBefore());
        stmt.bindDouble(8, value.getPriceAfter());
        if (value.getDiscount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDiscount());
        }
        stmt.bindLong(10, value.getTaxesIncluded());
        if (value.getTaxesMessage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaxesMessage());
        }
        stmt.bindLong(12, value.getStockQuantity());
        stmt.bindLong(13, value.getQuantityLimit());
        if (value.getProductUnit() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProductUnit());
        }
        if (value.getOverlayText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOverlayText());
        }
        // rating is bound as a whole number, and getAllProducts reads it back with getInt.
        stmt.bindLong(16, value.getRating());
        // The favourite flag is a nullable Boolean with three states: null becomes NULL, true
        // becomes 1 and false becomes 0. getAllProducts maps them back the same way.
        // updateProductFavorite later writes only 1 or 0, so a row can go from NULL to set but
        // never back to NULL.
        final Integer _tmp = value.getFavorite() == null ? null : (value.getFavorite() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        if (value.getFavoriteType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFavoriteType());
        }
        if (value.getModelType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getModelType());
        }
        // rateList is stored through Converters.fromList, as with DiscountDatum rates; a null
        // result becomes NULL.
        final String _tmp_1 = Converters.fromList(value.getRateList());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        stmt.bindLong(21, value.getSectionId());
        final int _tmp_2 = value.isLastPage() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
      }
    };
    this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // The index is passed through nullif, so new cart lines with index 0 get a NULL there.
        // productId is a separate column, and every cart update and delete in this class matches
        // rows on it rather than on the index. getCartCount sums the quantity column.
        return "INSERT OR REPLACE INTO `Cart` (`index`,`productId`,`nameAr`,`image`,`priceBefore`,`priceAfter`,`taxesIncluded`,`taxesMessage`,`stockQuantity`,`quantity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        stmt.bindLong(1, value.getIndex());
        stmt.bindLong(2, value.getProductId());
        if (value.getNameAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameAr());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        // priceBefore and priceAfter are stored as doubles. updateCartItemPriceBefore and
        // updateCartItemPriceAfter can later overwrite them for one productId.
        stmt.bindDouble(5, value.getPriceBefore());
        stmt.bindDouble(6, value.getPriceAfter());
        stmt.bindLong(7, value.getTaxesIncluded());
        if (value.getTaxesMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTaxesMessage());
        }
        stmt.bindLong(9, value.getStockQuantity());
        // quantity is stored exactly as given, with no check against stockQuantity.
        stmt.bindLong(10, value.getQuantity());
      }
    };
    this.__insertionAdapterOfCoupon = new EntityInsertionAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // Seven columns with no nullif. The id is a boxed number, so a null id is bound as plain
        // NULL rather than being changed from 0.
        return "INSERT OR REPLACE INTO `Coupon` (`id`,`name`,`expireDate`,`discount`,`isActiveForProductDiscounts`,`isActiveForProductDiscountsMessage`,`code`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        // Unlike the other adapters, id, discount and the active flag are boxed values and may be
        // null; each is stored as NULL in that case.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getExpireDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExpireDate());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDiscount());
        }
        // isActiveForProductDiscounts has three states: null becomes NULL, true becomes 1 and
        // false becomes 0. getCoupon restores all three.
        final Integer _tmp = value.getIsActiveForProductDiscounts() == null ? null : (value.getIsActiveForProductDiscounts() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getIsActiveForProductDiscountsMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIsActiveForProductDiscountsMessage());
        }
        if (value.getCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCode());
        }
      }
    };
    // Each SharedSQLiteStatement keeps a compiled statement that a caller borrows with acquire and
    // hands back with release. Statements with no placeholder, like this one, delete every row of
    // their table. Deleting from a table that is already empty simply removes nothing.
    this.__preparedStmtOfDeleteAllFromFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavouriteDatum";
        return _query;
      }
    };
    // One placeholder, bound by deleteFromFavourite. Every row whose id matches is removed; if no
    // row matches, nothing changes and no error is raised.
    this.__preparedStmtOfDeleteFromFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavouriteDatum WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFromReservations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReservationDatum";
        return _query;
      }
    };
    // Removes reservation rows with the given id. An unknown id deletes nothing.
    this.__preparedStmtOfDeleteFromReservations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReservationDatum WHERE id=?";
        return _query;
      }
    };
    // Clears all advertisements, for example before insertAllAdvertisements stores a fresh list.
    this.__preparedStmtOfDeleteAllAdvertisements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdvertisementsData";
        return _query;
      }
    };
    // Clears every HomeModelData row, whatever its apiType. There is no per-type delete in this
    // class.
    this.__preparedStmtOfDeleteAllHomeModelData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HomeModelData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategoriesDatum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoriesDatum";
        return _query;
      }
    };
    // Clears every DiscountDatum row across all filters and sections at once.
    this.__preparedStmtOfDeleteDiscountDatum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DiscountDatum";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteParts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Part";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductCategory";
        return _query;
      }
    };
    // Clears every ProductDatum row across all filters and sections.
    this.__preparedStmtOfDeleteProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductDatum";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProductFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new flag and placeholder 2 is the product id, and
        // updateProductFavorite binds them in that order. Every stored row for the product is
        // updated, whatever its filter or section.
        final String _query = "UPDATE ProductDatum SET is_favorite=? WHERE product_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuantityInCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new quantity and placeholder 2 is the productId. Every Cart row
        // with that productId gets the same quantity.
        final String _query = "UPDATE Cart SET quantity=? WHERE productId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDiscountFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the flag and placeholder 2 is the discount id; it affects every stored
        // row with that id, across filters and sections.
        final String _query = "UPDATE DiscountDatum SET isFavorite=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductFromCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every Cart row with the given productId. An id that is not in the cart changes
        // nothing.
        final String _query = "DELETE FROM Cart WHERE productId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the Coupon table, the counterpart to insertCoupon. The trailing space in the SQL
        // text has no effect.
        final String _query = "DELETE FROM Coupon ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cart";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCartItemPriceAfter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new price, bound as a double, and placeholder 2 is the productId.
        // The extra space after SET has no effect.
        final String _query = "UPDATE Cart SET  priceAfter=? WHERE productId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCartItemPriceBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Cart SET  priceBefore=? WHERE productId=?";
        return _query;
      }
    };
  }

  /**
   * Stores the whole list inside one transaction. If any row fails, endTransaction runs without
   * setTransactionSuccessful and none of the list is kept. For example, when the third of three
   * rows throws, the first two are rolled back as well. An empty list commits an empty
   * transaction.
   */
  @Override
  public void insertAllToFavourite(final List<FavouriteDatum> list) {
    // Room's check that the call is not made from inside a suspending transaction, which this
    // blocking code cannot take part in; it runs before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavouriteDatum.insert(list);
      // Marking success must be the last step in the try block. Anything that throws after it
      // would still be committed by endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path. It commits when success was marked and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Saves one favourite. An existing row that conflicts on a key is replaced, as the adapter's
   * INSERT OR REPLACE dictates.
   */
  @Override
  public void insertToFavourite(final FavouriteDatum favouriteDatum) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavouriteDatum.insert(favouriteDatum);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the list of reservations all-or-nothing in one transaction, replacing any conflicting
   * rows.
   */
  @Override
  public void insertAllReservations(final List<ReservationDatum> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReservationDatum.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves or replaces one reservation inside its own transaction.
   */
  @Override
  public void insertToReservations(final ReservationDatum reservationDatum) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReservationDatum.insert(reservationDatum);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the advertisements all-or-nothing. With index 0 on each item, the nullif in the adapter
   * stores NULL in the index column rather than 0.
   */
  @Override
  public void insertAllAdvertisements(final List<AdvertisementsData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvertisementsData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the list of HomeModelData rows in one transaction; the apiType on each row decides
   * which getClinics call will return it.
   */
  @Override
  public void insertAllHomeModel(final List<HomeModelData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeModelData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores all the categories in one transaction.
   */
  @Override
  public void insertAllToCategoriesDatum(final List<CategoriesDatum> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoriesDatum.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the discounts in one transaction. Rows keep their filter and sectionId, which
   * getAllDiscounts later matches on.
   */
  @Override
  public void insertAllToDiscountDatum(final List<DiscountDatum> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscountDatum.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores all the Part key/value rows in one transaction.
   */
  @Override
  public void insertAllParts(final List<Part> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPart.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores all the product categories in one transaction.
   */
  @Override
  public void insertAllTProductCategories(final List<ProductCategory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductCategory.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the products in one transaction. Each keeps its filter and section_id for
   * getAllProducts.
   */
  @Override
  public void insertAllToProductDatum(final List<ProductDatum> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductDatum.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds one cart line. Whether a second insert for the same productId replaces the first line or
   * adds another depends on the Cart table's keys, which the adapter binds through index.
   */
  @Override
  public void insertProductToCart(final Cart cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCart.insert(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves one coupon. getCoupon returns only the first row, so the cart sees a single coupon at a
   * time.
   */
  @Override
  public void insertCoupon(final Coupon coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoupon.insert(coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction begins and released after it ends.
   * Because the release sits in the finally block, the statement goes back even when the delete
   * throws, so later callers are not kept waiting for it.
   */
  @Override
  public void deleteAllFromFavourite() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromFavourite.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFromFavourite.release(_stmt);
    }
  }

  /**
   * The id is bound before beginTransaction, so the transaction covers only the execution.
   */
  @Override
  public void deleteFromFavourite(final int favoriteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromFavourite.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, favoriteId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromFavourite.release(_stmt);
    }
  }

  /**
   * Clears all reservations in a single transaction.
   */
  @Override
  public void deleteAllFromReservations() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromReservations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFromReservations.release(_stmt);
    }
  }

  /**
   * Deletes reservation rows matching the id; the id is bound into placeholder 1 before the
   * transaction starts.
   */
  @Override
  public void deleteFromReservations(final int reservationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromReservations.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, reservationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromReservations.release(_stmt);
    }
  }

  /**
   * Clears the advertisements table in a single transaction.
   */
  @Override
  public void deleteAllAdvertisements() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdvertisements.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAdvertisements.release(_stmt);
    }
  }

  /**
   * Clears every HomeModelData row, for all apiType values at once.
   */
  @Override
  public void deleteAllHomeModelData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHomeModelData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHomeModelData.release(_stmt);
    }
  }

  /**
   * Clears every CategoriesDatum row. getCategoryName returns null for any id afterwards.
   */
  @Override
  public void deleteCategoriesDatum() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategoriesDatum.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategoriesDatum.release(_stmt);
    }
  }

  @Override
  public void deleteDiscountDatum() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountDatum.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiscountDatum.release(_stmt);
    }
  }

  /**
   * Clears every Part row. getPartName returns null for any key afterwards.
   */
  @Override
  public void deleteParts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteParts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteParts.release(_stmt);
    }
  }

  @Override
  public void deleteProductCategories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductCategories.release(_stmt);
    }
  }

  /**
   * Clears every ProductDatum row, for all filters and sections.
   */
  @Override
  public void deleteProducts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProducts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProducts.release(_stmt);
    }
  }

  /**
   * Writes 1 for true and 0 for false into is_favorite. This also replaces a NULL left by a
   * product stored with an unknown favourite state. For example, product 5 stored under filter 1
   * and again under filter 2 is updated in both rows.
   */
  @Override
  public void updateProductFavorite(final int productId, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductFavorite.acquire();
    int _argIndex = 1;
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProductFavorite.release(_stmt);
    }
  }

  /**
   * No range check is made, so 0 or a negative quantity is stored as given. getCartCount then sums
   * whatever is stored; quantities 3 and -1 give 2.
   */
  @Override
  public void updateQuantityInCart(final int productId, final int newQuantity) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuantityInCart.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newQuantity);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQuantityInCart.release(_stmt);
    }
  }

  /**
   * Sets isFavorite to 1 or 0 on every DiscountDatum row with this id, whichever filter or section
   * it was stored under.
   */
  @Override
  public void updateDiscountFavorite(final int discountId, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDiscountFavorite.acquire();
    int _argIndex = 1;
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, discountId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDiscountFavorite.release(_stmt);
    }
  }

  /**
   * Deletes cart lines by productId. Calling it for a product that is not in the cart changes
   * nothing.
   */
  @Override
  public void deleteProductFromCart(final int productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductFromCart.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductFromCart.release(_stmt);
    }
  }

  /**
   * Removes every coupon, after which getCoupon returns null.
   */
  @Override
  public void deleteCoupon() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCoupon.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCoupon.release(_stmt);
    }
  }

  /**
   * Empties the cart. Afterwards getCartItems and the id and quantity lists come back empty.
   */
  @Override
  public void deleteCart() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCart.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCart.release(_stmt);
    }
  }

  /**
   * Binds the new price as a double into placeholder 1 and the productId into placeholder 2. Only
   * priceAfter changes; priceBefore keeps its old value.
   */
  @Override
  public void updateCartItemPriceAfter(final int productId, final double newPrice) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCartItemPriceAfter.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, newPrice);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCartItemPriceAfter.release(_stmt);
    }
  }

  /**
   * The same as the price-after update, but for the priceBefore column only.
   */
  @Override
  public void updateCartItemPriceBefore(final int productId, final double newPrice) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCartItemPriceBefore.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, newPrice);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCartItemPriceBefore.release(_stmt);
    }
  }

  /**
   * Returns every stored favourite. There is no ORDER BY, so the order is whatever SQLite returns.
   * Each row becomes one FavouriteDatum, with the nested clinic rebuilt from its c_-prefixed
   * columns when they are not all NULL. An empty table gives an empty list, never null.
   */
  @Override
  public List<FavouriteDatum> getFavouriteList() {
    final String _sql = "SELECT * FROM FavouriteDatum ";
    // Takes a pooled query object sized for 0 bound arguments. The release call in finally returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The third argument, false, asks for the cursor not to be copied, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. A missing column throws
      // straight away, so a schema that does not match this code fails on the first call instead
      // of returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAr");
      final int _cursorIndexOfFullAddressAr = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddressAr");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfCityDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistrict");
      final int _cursorIndexOfLocationOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOnMap");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "districtName");
      final int _cursorIndexOfFavoriteType = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteType");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfClinicId = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicId");
      final int _cursorIndexOfDescriptionAr = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAr");
      final int _cursorIndexOfInstructionsAr = CursorUtil.getColumnIndexOrThrow(_cursor, "instructionsAr");
      final int _cursorIndexOfPriceBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "priceBefore");
      final int _cursorIndexOfPriceAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfter");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
      final int _cursorIndexOfStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "statusColor");
      final int _cursorIndexOfClinicLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicLogo");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfSectionLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionLogo");
      final int _cursorIndexOfAdvancedPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "advancedPayment");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfEarliestAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "earliestAppointment");
      final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "typeText");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfTaxesIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "taxesIncluded");
      final int _cursorIndexOfTaxesMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxesMessage");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQuantity");
      final int _cursorIndexOfQuantityLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityLimit");
      final int _cursorIndexOfProductUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "productUnit");
      final int _cursorIndexOfOverlayText = CursorUtil.getColumnIndexOrThrow(_cursor, "overlayText");
      final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      // The _1-suffixed indexes point at the c_-prefixed clinic columns, which share field names
      // with the favourite's own columns.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfNameAr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_name_ar");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "c_phone");
      final int _cursorIndexOfFullAddressAr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_full_address_ar");
      final int _cursorIndexOfLongitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_longitude");
      final int _cursorIndexOfLatitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_latitude");
      final int _cursorIndexOfLogo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_logo");
      final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_user_id");
      final int _cursorIndexOfRating_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_rating");
      final int _cursorIndexOfCityName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city_name");
      final int _cursorIndexOfCityDistrict_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city_district");
      final int _cursorIndexOfDistance_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_distance");
      final int _cursorIndexOfLocationOnMap_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_location_on_map");
      final int _cursorIndexOfDistrictName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_district_name");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "c_is_favorite");
      // The list is sized to the row count up front so it does not need to grow while rows are
      // added.
      final List<FavouriteDatum> _result = new ArrayList<FavouriteDatum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavouriteDatum _item;
        final ClinicDatum _tmpClinic;
        // The clinic is rebuilt only when at least one of its 15 columns is non-NULL. A favourite
        // stored without a clinic has all of them NULL and gets a null clinic. A stored clinic
        // always has a numeric c_id, so it is always rebuilt. Inside the rebuild, numeric fields
        // are read without a null check.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfNameAr_1) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfFullAddressAr_1) && _cursor.isNull(_cursorIndexOfLongitude_1) && _cursor.isNull(_cursorIndexOfLatitude_1) && _cursor.isNull(_cursorIndexOfLogo_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfRating_1) && _cursor.isNull(_cursorIndexOfCityName_1) && _cursor.isNull(_cursorIndexOfCityDistrict_1) && _cursor.isNull(_cursorIndexOfDistance_1) && _cursor.isNull(_cursorIndexOfLocationOnMap_1) && _cursor.isNull(_cursorIndexOfDistrictName_1) && _cursor.isNull(_cursorIndexOfFavorite))) {
          _tmpClinic = new ClinicDatum();
          _tmpClinic.setId(_cursor.getInt(_cursorIndexOfId_1));
          if (_cursor.isNull(_cursorIndexOfNameAr_1)) {
            _tmpClinic.setNameAr(null);
          } else {
            _tmpClinic.setNameAr(_cursor.getString(_cursorIndexOfNameAr_1));
          }
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpClinic.setPhone(null);
          } else {
            _tmpClinic.setPhone(_cursor.getString(_cursorIndexOfPhone));
          }
          if (_cursor.isNull(_cursorIndexOfFullAddressAr_1)) {
            _tmpClinic.setFullAddressAr(null);
          } else {
            _tmpClinic.setFullAddressAr(_cursor.getString(_cursorIndexOfFullAddressAr_1));
          }
          if (_cursor.isNull(_cursorIndexOfLongitude_1)) {
            _tmpClinic.setLongitude(null);
          } else {
            _tmpClinic.setLongitude(_cursor.getString(_cursorIndexOfLongitude_1));
          }
          if (_cursor.isNull(_cursorIndexOfLatitude_1)) {
            _tmpClinic.setLatitude(null);
          } else {
            _tmpClinic.setLatitude(_cursor.getString(_cursorIndexOfLatitude_1));
          }
          if (_cursor.isNull(_cursorIndexOfLogo_1)) {
            _tmpClinic.setLogo(null);
          } else {
            _tmpClinic.setLogo(_cursor.getString(_cursorIndexOfLogo_1));
          }
          _tmpClinic.setUserId(_cursor.getInt(_cursorIndexOfUserId_1));
          _tmpClinic.setRating(_cursor.getDouble(_cursorIndexOfRating_1));
          if (_cursor.isNull(_cursorIndexOfCityName_1)) {
            _tmpClinic.setCityName(null);
          } else {
            _tmpClinic.setCityName(_cursor.getString(_cursorIndexOfCityName_1));
          }
          if (_cursor.isNull(_cursorIndexOfCityDistrict_1)) {
            _tmpClinic.setCityDistrict(null);
          } else {
            _tmpClinic.setCityDistrict(_cursor.getString(_cursorIndexOfCityDistrict_1));
          }
          _tmpClinic.setDistance(_cursor.getDouble(_cursorIndexOfDistance_1));
          if (_cursor.isNull(_cursorIndexOfLocationOnMap_1)) {
            _tmpClinic.setLocationOnMap(null);
          } else {
            _tmpClinic.setLocationOnMap(_cursor.getString(_cursorIndexOfLocationOnMap_1));
          }
          if (_cursor.isNull(_cursorIndexOfDistrictName_1)) {
            _tmpClinic.setDistrictName(null);
          } else {
            _tmpClinic.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName_1));
          }
          final boolean _tmp;
          // Any non-zero stored value reads as true; only 0 reads as false.
          _tmp = _cursor.getInt(_cursorIndexOfFavorite) != 0;
          _tmpClinic.setFavorite(_tmp);
        } else {
          _tmpClinic = null;
        }
        // The outer item is filled after the clinic so the finished clinic, or null, can be
        // attached at the end with setClinic.
        _item = new FavouriteDatum();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfNameAr)) {
          _item.setNameAr(null);
        } else {
          _item.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
        }
        if (_cursor.isNull(_cursorIndexOfFullAddressAr)) {
          _item.setFullAddressAr(null);
        } else {
          _item.setFullAddressAr(_cursor.getString(_cursorIndexOfFullAddressAr));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.setLongitude(null);
        } else {
          _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.setLatitude(null);
        } else {
          _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.setLogo(null);
        } else {
          _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        }
        // Numeric fields are read with getInt or getDouble and no null check, the mirror of how
        // the adapter binds them.
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setRating(_cursor.getDouble(_cursorIndexOfRating));
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _item.setCityName(null);
        } else {
          _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
        }
        if (_cursor.isNull(_cursorIndexOfCityDistrict)) {
          _item.setCityDistrict(null);
        } else {
          _item.setCityDistrict(_cursor.getString(_cursorIndexOfCityDistrict));
        }
        if (_cursor.isNull(_cursorIndexOfLocationOnMap)) {
          _item.setLocationOnMap(null);
        } else {
          _item.setLocationOnMap(_cursor.getString(_cursorIndexOfLocationOnMap));
        }
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _item.setDistrictName(null);
        } else {
          _item.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
        }
        if (_cursor.isNull(_cursorIndexOfFavoriteType)) {
          _item.setFavoriteType(null);
        } else {
          _item.setFavoriteType(_cursor.getString(_cursorIndexOfFavoriteType));
        }
        _item.setDistance(_cursor.getDouble(_cursorIndexOfDistance));
        _item.setSectionId(_cursor.getInt(_cursorIndexOfSectionId));
        _item.setClinicId(_cursor.getInt(_cursorIndexOfClinicId));
        if (_cursor.isNull(_cursorIndexOfDescriptionAr)) {
          _item.setDescriptionAr(null);
        } else {
          _item.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
        }
        if (_cursor.isNull(_cursorIndexOfInstructionsAr)) {
          _item.setInstructionsAr(null);
        } else {
          _item.setInstructionsAr(_cursor.getString(_cursorIndexOfInstructionsAr));
        }
        if (_cursor.isNull(_cursorIndexOfPriceBefore)) {
          _item.setPriceBefore(null);
        } else {
          _item.setPriceBefore(_cursor.getString(_cursorIndexOfPriceBefore));
        }
        if (_cursor.isNull(_cursorIndexOfPriceAfter)) {
          _item.setPriceAfter(null);
        } else {
          _item.setPriceAfter(_cursor.getString(_cursorIndexOfPriceAfter));
        }
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        if (_cursor.isNull(_cursorIndexOfStatusName)) {
          _item.setStatusName(null);
        } else {
          _item.setStatusName(_cursor.getString(_cursorIndexOfStatusName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusColor)) {
          _item.setStatusColor(null);
        } else {
          _item.setStatusColor(_cursor.getString(_cursorIndexOfStatusColor));
        }
        if (_cursor.isNull(_cursorIndexOfClinicLogo)) {
          _item.setClinicLogo(null);
        } else {
          _item.setClinicLogo(_cursor.getString(_cursorIndexOfClinicLogo));
        }
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _item.setSectionName(null);
        } else {
          _item.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
        }
        if (_cursor.isNull(_cursorIndexOfSectionLogo)) {
          _item.setSectionLogo(null);
        } else {
          _item.setSectionLogo(_cursor.getString(_cursorIndexOfSectionLogo));
        }
        if (_cursor.isNull(_cursorIndexOfAdvancedPayment)) {
          _item.setAdvancedPayment(null);
        } else {
          _item.setAdvancedPayment(_cursor.getString(_cursorIndexOfAdvancedPayment));
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.setImageUrl(null);
        } else {
          _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        }
        if (_cursor.isNull(_cursorIndexOfEarliestAppointment)) {
          _item.setEarliestAppointment(null);
        } else {
          _item.setEarliestAppointment(_cursor.getString(_cursorIndexOfEarliestAppointment));
        }
        if (_cursor.isNull(_cursorIndexOfTypeText)) {
          _item.setTypeText(null);
        } else {
          _item.setTypeText(_cursor.getString(_cursorIndexOfTypeText));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.setType(null);
        } else {
          _item.setType(_cursor.getString(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _item.setDiscount(null);
        } else {
          _item.setDiscount(_cursor.getString(_cursorIndexOfDiscount));
        }
        _item.setTaxesIncluded(_cursor.getInt(_cursorIndexOfTaxesIncluded));
        if (_cursor.isNull(_cursorIndexOfTaxesMessage)) {
          _item.setTaxesMessage(null);
        } else {
          _item.setTaxesMessage(_cursor.getString(_cursorIndexOfTaxesMessage));
        }
        _item.setStockQuantity(_cursor.getInt(_cursorIndexOfStockQuantity));
        _item.setQuantityLimit(_cursor.getInt(_cursorIndexOfQuantityLimit));
        if (_cursor.isNull(_cursorIndexOfProductUnit)) {
          _item.setProductUnit(null);
        } else {
          _item.setProductUnit(_cursor.getString(_cursorIndexOfProductUnit));
        }
        if (_cursor.isNull(_cursorIndexOfOverlayText)) {
          _item.setOverlayText(null);
        } else {
          _item.setOverlayText(_cursor.getString(_cursorIndexOfOverlayText));
        }
        if (_cursor.isNull(_cursorIndexOfModelType)) {
          _item.setModelType(null);
        } else {
          _item.setModelType(_cursor.getString(_cursorIndexOfModelType));
        }
        _item.setClinic(_tmpClinic);
        _result.add(_item);
      }
      // The cursor and the pooled query are released in the finally block below, even when
      // building an item throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every reservation row. SQLite table names are not case-sensitive, so reservationdatum
   * names the same table the adapter writes to.
   */
  @Override
  public List<ReservationDatum> getReservationList() {
    final String _sql = "SELECT * FROM reservationdatum ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "displayId");
      final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appUserId");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfClinicId = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicId");
      final int _cursorIndexOfPaidValue = CursorUtil.getColumnIndexOrThrow(_cursor, "paidValue");
      final int _cursorIndexOfRemainedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "remainedValue");
      final int _cursorIndexOfAppointmentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentDate");
      final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceType");
      final int _cursorIndexOfAdvancePaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "advancePaymentStatus");
      final int _cursorIndexOfClinicName = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicName");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
      final int _cursorIndexOfOfferName = CursorUtil.getColumnIndexOrThrow(_cursor, "offerName");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
      final int _cursorIndexOfStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "statusColor");
      final int _cursorIndexOfTipImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tipImage");
      final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "policy");
      final int _cursorIndexOfClinicLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicLocation");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      // The rows map one to one onto ReservationDatum objects; this table has no nested object to
      // test for NULLs.
      final List<ReservationDatum> _result = new ArrayList<ReservationDatum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReservationDatum _item;
        _item = new ReservationDatum();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
          _item.setDisplayId(null);
        } else {
          _item.setDisplayId(_cursor.getString(_cursorIndexOfDisplayId));
        }
        _item.setAppUserId(_cursor.getInt(_cursorIndexOfAppUserId));
        _item.setServiceId(_cursor.getInt(_cursorIndexOfServiceId));
        _item.setClinicId(_cursor.getInt(_cursorIndexOfClinicId));
        // paidValue and remainedValue are read back as ints, matching the whole numbers the
        // adapter binds.
        _item.setPaidValue(_cursor.getInt(_cursorIndexOfPaidValue));
        _item.setRemainedValue(_cursor.getInt(_cursorIndexOfRemainedValue));
        if (_cursor.isNull(_cursorIndexOfAppointmentDate)) {
          _item.setAppointmentDate(null);
        } else {
          _item.setAppointmentDate(_cursor.getString(_cursorIndexOfAppointmentDate));
        }
        if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
          _item.setAppointmentTime(null);
        } else {
          _item.setAppointmentTime(_cursor.getString(_cursorIndexOfAppointmentTime));
        }
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        if (_cursor.isNull(_cursorIndexOfServiceType)) {
          _item.setServiceType(null);
        } else {
          _item.setServiceType(_cursor.getString(_cursorIndexOfServiceType));
        }
        _item.setAdvancePaymentStatus(_cursor.getInt(_cursorIndexOfAdvancePaymentStatus));
        if (_cursor.isNull(_cursorIndexOfClinicName)) {
          _item.setClinicName(null);
        } else {
          _item.setClinicName(_cursor.getString(_cursorIndexOfClinicName));
        }
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _item.setServiceName(null);
        } else {
          _item.setServiceName(_cursor.getString(_cursorIndexOfServiceName));
        }
        if (_cursor.isNull(_cursorIndexOfServicePrice)) {
          _item.setServicePrice(null);
        } else {
          _item.setServicePrice(_cursor.getString(_cursorIndexOfServicePrice));
        }
        if (_cursor.isNull(_cursorIndexOfOfferName)) {
          _item.setOfferName(null);
        } else {
          _item.setOfferName(_cursor.getString(_cursorIndexOfOfferName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusName)) {
          _item.setStatusName(null);
        } else {
          _item.setStatusName(_cursor.getString(_cursorIndexOfStatusName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusColor)) {
          _item.setStatusColor(null);
        } else {
          _item.setStatusColor(_cursor.getString(_cursorIndexOfStatusColor));
        }
        if (_cursor.isNull(_cursorIndexOfTipImage)) {
          _item.setTipImage(null);
        } else {
          _item.setTipImage(_cursor.getString(_cursorIndexOfTipImage));
        }
        if (_cursor.isNull(_cursorIndexOfPolicy)) {
          _item.setPolicy(null);
        } else {
          _item.setPolicy(_cursor.getString(_cursorIndexOfPolicy));
        }
        if (_cursor.isNull(_cursorIndexOfClinicLocation)) {
          _item.setClinicLocation(null);
        } else {
          _item.setClinicLocation(_cursor.getString(_cursorIndexOfClinicLocation));
        }
        if (_cursor.isNull(_cursorIndexOfDayName)) {
          _item.setDayName(null);
        } else {
          _item.setDayName(_cursor.getString(_cursorIndexOfDayName));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every advertisement, rebuilding two nested objects per row. Each one is tested on its
   * own, so a row can come back with a service but no clinic, the reverse, both, or neither.
   */
  @Override
  public List<AdvertisementsData> getAdvertisements() {
    final String _sql = "SELECT * FROM AdvertisementsData ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClinicId = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      // Service fields are read from their stored names: service_id and service_clinic_id for its
      // ids, and the unprefixed sectionId, nameAr and the rest for its other fields.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfClinicId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "service_clinic_id");
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAr");
      final int _cursorIndexOfDescriptionAr = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAr");
      final int _cursorIndexOfInstructionsAr = CursorUtil.getColumnIndexOrThrow(_cursor, "instructionsAr");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
      final int _cursorIndexOfStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "statusColor");
      final int _cursorIndexOfClinicLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicLogo");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfSectionLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionLogo");
      final int _cursorIndexOfAdvancedPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "advancedPayment");
      final int _cursorIndexOfEarliestAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "earliestAppointment");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfNameAr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_name_ar");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "c_phone");
      final int _cursorIndexOfFullAddressAr = CursorUtil.getColumnIndexOrThrow(_cursor, "c_full_address_ar");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "c_longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "c_latitude");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "c_logo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_user_id");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "c_rating");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city_name");
      final int _cursorIndexOfCityDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city_district");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "c_distance");
      final int _cursorIndexOfLocationOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "c_location_on_map");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_district_name");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "c_is_favorite");
      final List<AdvertisementsData> _result = new ArrayList<AdvertisementsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdvertisementsData _item;
        final Service _tmpLinkModel;
        // The Service is rebuilt when any of its 15 columns is non-NULL. Because the adapter
        // always binds numbers for a present service, a saved service is restored, while a missing
        // one leaves all 15 NULL and linkModel stays null.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfSectionId) && _cursor.isNull(_cursorIndexOfClinicId_1) && _cursor.isNull(_cursorIndexOfNameAr) && _cursor.isNull(_cursorIndexOfDescriptionAr) && _cursor.isNull(_cursorIndexOfInstructionsAr) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfStatusColor) && _cursor.isNull(_cursorIndexOfClinicLogo) && _cursor.isNull(_cursorIndexOfSectionName) && _cursor.isNull(_cursorIndexOfSectionLogo) && _cursor.isNull(_cursorIndexOfAdvancedPayment) && _cursor.isNull(_cursorIndexOfEarliestAppointment))) {
          _tmpLinkModel = new Service();
          _tmpLinkModel.setId(_cursor.getInt(_cursorIndexOfId_1));
          _tmpLinkModel.setSectionId(_cursor.getInt(_cursorIndexOfSectionId));
          _tmpLinkModel.setClinicId(_cursor.getInt(_cursorIndexOfClinicId_1));
          if (_cursor.isNull(_cursorIndexOfNameAr)) {
            _tmpLinkModel.setNameAr(null);
          } else {
            _tmpLinkModel.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
          }
          if (_cursor.isNull(_cursorIndexOfDescriptionAr)) {
            _tmpLinkModel.setDescriptionAr(null);
          } else {
            _tmpLinkModel.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
          }
          if (_cursor.isNull(_cursorIndexOfInstructionsAr)) {
            _tmpLinkModel.setInstructionsAr(null);
          } else {
            _tmpLinkModel.setInstructionsAr(_cursor.getString(_cursorIndexOfInstructionsAr));
          }
          // The price is read back with getInt, matching the whole number the adapter binds.
          _tmpLinkModel.setPrice(_cursor.getInt(_cursorIndexOfPrice));
          _tmpLinkModel.setStatus(_cursor.getInt(_cursorIndexOfStatus));
          if (_cursor.isNull(_cursorIndexOfStatusName)) {
            _tmpLinkModel.setStatusName(null);
          } else {
            _tmpLinkModel.setStatusName(_cursor.getString(_cursorIndexOfStatusName));
          }
          if (_cursor.isNull(_cursorIndexOfStatusColor)) {
            _tmpLinkModel.setStatusColor(null);
          } else {
            _tmpLinkModel.setStatusColor(_cursor.getString(_cursorIndexOfStatusColor));
          }
          if (_cursor.isNull(_cursorIndexOfClinicLogo)) {
            _tmpLinkModel.setClinicLogo(null);
          } else {
            _tmpLinkModel.setClinicLogo(_cursor.getString(_cursorIndexOfClinicLogo));
          }
          if (_cursor.isNull(_cursorIndexOfSectionName)) {
            _tmpLinkModel.setSectionName(null);
          } else {
            _tmpLinkModel.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
          }
          if (_cursor.isNull(_cursorIndexOfSectionLogo)) {
            _tmpLinkModel.setSectionLogo(null);
          } else {
            _tmpLinkModel.setSectionLogo(_cursor.getString(_cursorIndexOfSectionLogo));
          }
          if (_cursor.isNull(_cursorIndexOfAdvancedPayment)) {
            _tmpLinkModel.setAdvancedPayment(null);
          } else {
            _tmpLinkModel.setAdvancedPayment(_cursor.getString(_cursorIndexOfAdvancedPayment));
          }
          if (_cursor.isNull(_cursorIndexOfEarliestAppointment)) {
            _tmpLinkModel.setEarliestAppointment(null);
          } else {
            _tmpLinkModel.setEarliestAppointment(_cursor.getString(_cursorIndexOfEarliestAppointment));
          }
        } else {
          _tmpLinkModel = null;
        }
        final ClinicDatum _tmpClinicDatum;
        // The clinic is tested separately over its 15 c_-prefixed columns, with the same all-NULL
        // rule.
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfNameAr_1) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfFullAddressAr) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityDistrict) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfLocationOnMap) && _cursor.isNull(_cursorIndexOfDistrictName) && _cursor.isNull(_cursorIndexOfFavorite))) {
          _tmpClinicDatum = new ClinicDatum();
          _tmpClinicDatum.setId(_cursor.getInt(_cursorIndexOfId_2));
          if (_cursor.isNull(_cursorIndexOfNameAr_1)) {
            _tmpClinicDatum.setNameAr(null);
          } else {
            _tmpClinicDatum.setNameAr(_cursor.getString(_cursorIndexOfNameAr_1));
          }
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpClinicDatum.setPhone(null);
          } else {
            _tmpClinicDatum.setPhone(_cursor.getString(_cursorIndexOfPhone));
          }
          if (_cursor.isNull(_cursorIndexOfFullAddressAr)) {
            _tmpClinicDatum.setFullAddressAr(null);
          } else {
            _tmpClinicDatum.setFullAddressAr(_cursor.getString(_cursorIndexOfFullAddressAr));
          }
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpClinicDatum.setLongitude(null);
          } else {
            _tmpClinicDatum.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
          }
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpClinicDatum.setLatitude(null);
          } else {
            _tmpClinicDatum.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
          }
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpClinicDatum.setLogo(null);
          } else {
            _tmpClinicDatum.setLogo(_cursor.getString(_cursorIndexOfLogo));
          }
          _tmpClinicDatum.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          _tmpClinicDatum.setRating(_cursor.getDouble(_cursorIndexOfRating));
          if (_cursor.isNull(_cursorIndexOfCityName)) {
            _tmpClinicDatum.setCityName(null);
          } else {
            _tmpClinicDatum.setCityName(_cursor.getString(_cursorIndexOfCityName));
          }
          if (_cursor.isNull(_cursorIndexOfCityDistrict)) {
            _tmpClinicDatum.setCityDistrict(null);
          } else {
            _tmpClinicDatum.setCityDistrict(_cursor.getString(_cursorIndexOfCityDistrict));
          }
          _tmpClinicDatum.setDistance(_cursor.getDouble(_cursorIndexOfDistance));
          if (_cursor.isNull(_cursorIndexOfLocationOnMap)) {
            _tmpClinicDatum.setLocationOnMap(null);
          } else {
            _tmpClinicDatum.setLocationOnMap(_cursor.getString(_cursorIndexOfLocationOnMap));
          }
          if (_cursor.isNull(_cursorIndexOfDistrictName)) {
            _tmpClinicDatum.setDistrictName(null);
          } else {
            _tmpClinicDatum.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
          }
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite) != 0;
          _tmpClinicDatum.setFavorite(_tmp);
        } else {
          _tmpClinicDatum = null;
        }
        _item = new AdvertisementsData();
        // The index is read back as an int. A NULL stored through nullif would already have been
        // replaced if `index` is the table's integer key.
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfClinicId)) {
          _item.setClinicId(null);
        } else {
          _item.setClinicId(_cursor.getString(_cursorIndexOfClinicId));
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.setImageUrl(null);
        } else {
          _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        }
        if (_cursor.isNull(_cursorIndexOfLinkType)) {
          _item.setLinkType(null);
        } else {
          _item.setLinkType(_cursor.getString(_cursorIndexOfLinkType));
        }
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _item.setLinkId(null);
        } else {
          _item.setLinkId(_cursor.getString(_cursorIndexOfLinkId));
        }
        // Both nested objects, or null, are attached after the flat fields are set.
        _item.setLinkModel(_tmpLinkModel);
        _item.setClinicDatum(_tmpClinicDatum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the HomeModelData rows stored under one apiType. A null apiType binds NULL, and
   * because `= NULL` is never true in SQL, that call returns an empty list, even for rows stored
   * with a NULL apiType.
   */
  @Override
  public List<HomeModelData> getClinics(final String apiType) {
    final String _sql = "SELECT * FROM HomeModelData  WHERE apiType=?";
    // The pooled query is sized for exactly one argument, matching the single placeholder in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (apiType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCurrentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPage");
      final int _cursorIndexOfApiType = CursorUtil.getColumnIndexOrThrow(_cursor, "apiType");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfNextPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "nextPageUrl");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPage");
      final int _cursorIndexOfPerPage = CursorUtil.getColumnIndexOrThrow(_cursor, "perPage");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfClinicId = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicId");
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAr");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFullAddressAr = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddressAr");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfCityDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistrict");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfLocationOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOnMap");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "districtName");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final List<HomeModelData> _result = new ArrayList<HomeModelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeModelData _item;
        _item = new HomeModelData();
        if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
          _item.setCurrentPage(null);
        } else {
          _item.setCurrentPage(_cursor.getString(_cursorIndexOfCurrentPage));
        }
        if (_cursor.isNull(_cursorIndexOfApiType)) {
          _item.setApiType(null);
        } else {
          _item.setApiType(_cursor.getString(_cursorIndexOfApiType));
        }
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        if (_cursor.isNull(_cursorIndexOfNextPageUrl)) {
          _item.setNextPageUrl(null);
        } else {
          _item.setNextPageUrl(_cursor.getString(_cursorIndexOfNextPageUrl));
        }
        // lastPage, perPage and total are restored as null when the column is NULL, otherwise as
        // ints.
        if (_cursor.isNull(_cursorIndexOfLastPage)) {
          _item.setLastPage(null);
        } else {
          _item.setLastPage(_cursor.getInt(_cursorIndexOfLastPage));
        }
        if (_cursor.isNull(_cursorIndexOfPerPage)) {
          _item.setPerPage(null);
        } else {
          _item.setPerPage(_cursor.getInt(_cursorIndexOfPerPage));
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _item.setTotal(null);
        } else {
          _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        }
        _item.setClinicId(_cursor.getInt(_cursorIndexOfClinicId));
        if (_cursor.isNull(_cursorIndexOfNameAr)) {
          _item.setNameAr(null);
        } else {
          _item.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.setPhone(null);
        } else {
          _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        }
        if (_cursor.isNull(_cursorIndexOfFullAddressAr)) {
          _item.setFullAddressAr(null);
        } else {
          _item.setFullAddressAr(_cursor.getString(_cursorIndexOfFullAddressAr));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.setLongitude(null);
        } else {
          _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.setLatitude(null);
        } else {
          _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.setLogo(null);
        } else {
          _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        }
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setRating(_cursor.getDouble(_cursorIndexOfRating));
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _item.setCityName(null);
        } else {
          _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
        }
        if (_cursor.isNull(_cursorIndexOfCityDistrict)) {
          _item.setCityDistrict(null);
        } else {
          _item.setCityDistrict(_cursor.getString(_cursorIndexOfCityDistrict));
        }
        _item.setDistance(_cursor.getDouble(_cursorIndexOfDistance));
        if (_cursor.isNull(_cursorIndexOfLocationOnMap)) {
          _item.setLocationOnMap(null);
        } else {
          _item.setLocationOnMap(_cursor.getString(_cursorIndexOfLocationOnMap));
        }
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _item.setDistrictName(null);
        } else {
          _item.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
        }
        final boolean _tmpFavorite;
        // isFavorite is read back as a boolean: any non-zero value is true.
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item.setFavorite(_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every category row in the order SQLite returns them.
   */
  @Override
  public List<CategoriesDatum> getCategoriesDatumList() {
    final String _sql = "SELECT * FROM CategoriesDatum ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "titleAr");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<CategoriesDatum> _result = new ArrayList<CategoriesDatum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoriesDatum _item;
        _item = new CategoriesDatum();
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfTitleAr)) {
          _item.setTitleAr(null);
        } else {
          _item.setTitleAr(_cursor.getString(_cursorIndexOfTitleAr));
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the titleAr of the first row with the given id. The result is null both when no row
   * matches and when the stored title is NULL, so a null return does not say which of the two
   * happened.
   */
  @Override
  public String getCategoryName(final int id) {
    final String _sql = "SELECT titleAr FROM CategoriesDatum WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst fails on an empty result, which leads to the null branch. Column 0 is titleAr,
      // the only column selected.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the discounts stored with both this filter and this sectionId. For example, filter 2
   * with section 7 leaves out rows stored under filter 2 for any other section. Each row's
   * discount_name fills the item's name, while the clinic columns fill a nested Clinic.
   */
  @Override
  public List<DiscountDatum> getAllDiscounts(final int filter, final int sectionId) {
    final String _sql = "SELECT * FROM DiscountDatum WHERE filter=? AND sectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filter);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfClinicId = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicId");
      // The discount's own name is read from discount_name. The unprefixed nameAr column, looked
      // up further down, belongs to the clinic.
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_name");
      final int _cursorIndexOfDescriptionAr = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAr");
      final int _cursorIndexOfInstructionsAr = CursorUtil.getColumnIndexOrThrow(_cursor, "instructionsAr");
      final int _cursorIndexOfPriceBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "priceBefore");
      final int _cursorIndexOfPriceAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfter");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
      final int _cursorIndexOfStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "statusColor");
      final int _cursorIndexOfClinicLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicLogo");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfSectionLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionLogo");
      final int _cursorIndexOfAdvancedPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "advancedPayment");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfEarliestAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "earliestAppointment");
      final int _cursorIndexOfRates = CursorUtil.getColumnIndexOrThrow(_cursor, "rates");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "typeText");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "typeColor");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isLastPage");
      // clinic_id and the unprefixed nameAr through distance belong to the nested Clinic, the same
      // pairing the adapter writes.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "clinic_id");
      final int _cursorIndexOfNameAr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAr");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFullAddressAr = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddressAr");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfCityDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistrict");
      final int _cursorIndexOfLocationOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOnMap");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "districtName");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final List<DiscountDatum> _result = new ArrayList<DiscountDatum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscountDatum _item;
        final Clinic _tmpClinicDatum;
        // The Clinic is rebuilt when any of its 14 columns is non-NULL. A saved clinic always has
        // a numeric clinic_id, so it is restored; a missing one leaves clinicDatum null.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfNameAr_1) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfFullAddressAr) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityDistrict) && _cursor.isNull(_cursorIndexOfLocationOnMap) && _cursor.isNull(_cursorIndexOfDistrictName) && _cursor.isNull(_cursorIndexOfDistance))) {
          _tmpClinicDatum = new Clinic();
          _tmpClinicDatum.setId(_cursor.getInt(_cursorIndexOfId_1));
          if (_cursor.isNull(_cursorIndexOfNameAr_1)) {
            _tmpClinicDatum.setNameAr(null);
          } else {
            _tmpClinicDatum.setNameAr(_cursor.getString(_cursorIndexOfNameAr_1));
          }
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpClinicDatum.setPhone(null);
          } else {
            _tmpClinicDatum.setPhone(_cursor.getString(_cursorIndexOfPhone));
          }
          if (_cursor.isNull(_cursorIndexOfFullAddressAr)) {
            _tmpClinicDatum.setFullAddressAr(null);
          } else {
            _tmpClinicDatum.setFullAddressAr(_cursor.getString(_cursorIndexOfFullAddressAr));
          }
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpClinicDatum.setLongitude(null);
          } else {
            _tmpClinicDatum.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
          }
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpClinicDatum.setLatitude(null);
          } else {
            _tmpClinicDatum.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
          }
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpClinicDatum.setLogo(null);
          } else {
            _tmpClinicDatum.setLogo(_cursor.getString(_cursorIndexOfLogo));
          }
          _tmpClinicDatum.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          _tmpClinicDatum.setRating(_cursor.getDouble(_cursorIndexOfRating));
          if (_cursor.isNull(_cursorIndexOfCityName)) {
            _tmpClinicDatum.setCityName(null);
          } else {
            _tmpClinicDatum.setCityName(_cursor.getString(_cursorIndexOfCityName));
          }
          if (_cursor.isNull(_cursorIndexOfCityDistrict)) {
            _tmpClinicDatum.setCityDistrict(null);
          } else {
            _tmpClinicDatum.setCityDistrict(_cursor.getString(_cursorIndexOfCityDistrict));
          }
          if (_cursor.isNull(_cursorIndexOfLocationOnMap)) {
            _tmpClinicDatum.setLocationOnMap(null);
          } else {
            _tmpClinicDatum.setLocationOnMap(_cursor.getString(_cursorIndexOfLocationOnMap));
          }
          if (_cursor.isNull(_cursorIndexOfDistrictName)) {
            _tmpClinicDatum.setDistrictName(null);
          } else {
            _tmpClinicDatum.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
          }
          _tmpClinicDatum.setDistance(_cursor.getDouble(_cursorIndexOfDistance));
        } else {
          _tmpClinicDatum = null;
        }
        _item = new DiscountDatum();
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setSectionId(_cursor.getInt(_cursorIndexOfSectionId));
        _item.setClinicId(_cursor.getInt(_cursorIndexOfClinicId));
        if (_cursor.isNull(_cursorIndexOfNameAr)) {
          _item.setNameAr(null);
        } else {
          _item.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
        }
        if (_cursor.isNull(_cursorIndexOfDescriptionAr)) {
          _item.setDescriptionAr(null);
        } else {
          _item.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
        }
        if (_cursor.isNull(_cursorIndexOfInstructionsAr)) {
          _item.setInstructionsAr(null);
        } else {
          _item.setInstructionsAr(_cursor.getString(_cursorIndexOfInstructionsAr));
        }
        if (_cursor.isNull(_cursorIndexOfPriceBefore)) {
          _item.setPriceBefore(null);
        } else {
          _item.setPriceBefore(_cursor.getString(_cursorIndexOfPriceBefore));
        }
        if (_cursor.isNull(_cursorIndexOfPriceAfter)) {
          _item.setPriceAfter(null);
        } else {
          _item.setPriceAfter(_cursor.getString(_cursorIndexOfPriceAfter));
        }
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        if (_cursor.isNull(_cursorIndexOfStatusName)) {
          _item.setStatusName(null);
        } else {
          _item.setStatusName(_cursor.getString(_cursorIndexOfStatusName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusColor)) {
          _item.setStatusColor(null);
        } else {
          _item.setStatusColor(_cursor.getString(_cursorIndexOfStatusColor));
        }
        if (_cursor.isNull(_cursorIndexOfClinicLogo)) {
          _item.setClinicLogo(null);
        } else {
          _item.setClinicLogo(_cursor.getString(_cursorIndexOfClinicLogo));
        }
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _item.setSectionName(null);
        } else {
          _item.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
        }
        if (_cursor.isNull(_cursorIndexOfSectionLogo)) {
          _item.setSectionLogo(null);
        } else {
          _item.setSectionLogo(_cursor.getString(_cursorIndexOfSectionLogo));
        }
        if (_cursor.isNull(_cursorIndexOfAdvancedPayment)) {
          _item.setAdvancedPayment(null);
        } else {
          _item.setAdvancedPayment(_cursor.getString(_cursorIndexOfAdvancedPayment));
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.setImageUrl(null);
        } else {
          _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        }
        if (_cursor.isNull(_cursorIndexOfEarliestAppointment)) {
          _item.setEarliestAppointment(null);
        } else {
          _item.setEarliestAppointment(_cursor.getString(_cursorIndexOfEarliestAppointment));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRates);
        }
        // rates is passed to Converters.fromString even when the column is NULL, so the null
        // handling lies with that converter.
        _item.setRates(Converters.fromString(_tmp));
        _item.setFilter(_cursor.getInt(_cursorIndexOfFilter));
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item.setFavorite(_tmpFavorite);
        if (_cursor.isNull(_cursorIndexOfTypeText)) {
          _item.setTypeText(null);
        } else {
          _item.setTypeText(_cursor.getString(_cursorIndexOfTypeText));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.setType(null);
        } else {
          _item.setType(_cursor.getString(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfTypeColor)) {
          _item.setTypeColor(null);
        } else {
          _item.setTypeColor(_cursor.getString(_cursorIndexOfTypeColor));
        }
        final boolean _tmpLastPage;
        // isLastPage is restored per row as true for any non-zero value.
        _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage) != 0;
        _item.setLastPage(_tmpLastPage);
        _item.setClinicDatum(_tmpClinicDatum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the discounts in one section, whatever their filter. A discount stored under several
   * filters for this section appears once per stored row. The mapping is the same as in
   * getAllDiscounts.
   */
  @Override
  public List<DiscountDatum> getDiscountsAtSection(final int sectionId) {
    final String _sql = "SELECT * FROM DiscountDatum WHERE sectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfClinicId = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicId");
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_name");
      final int _cursorIndexOfDescriptionAr = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAr");
      final int _cursorIndexOfInstructionsAr = CursorUtil.getColumnIndexOrThrow(_cursor, "instructionsAr");
      final int _cursorIndexOfPriceBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "priceBefore");
      final int _cursorIndexOfPriceAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfter");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
      final int _cursorIndexOfStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "statusColor");
      final int _cursorIndexOfClinicLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "clinicLogo");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfSectionLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionLogo");
      final int _cursorIndexOfAdvancedPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "advancedPayment");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfEarliestAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "earliestAppointment");
      final int _cursorIndexOfRates = CursorUtil.getColumnIndexOrThrow(_cursor, "rates");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "typeText");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "typeColor");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isLastPage");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "clinic_id");
      final int _cursorIndexOfNameAr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAr");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFullAddressAr = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddressAr");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfCityDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistrict");
      final int _cursorIndexOfLocationOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOnMap");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "districtName");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final List<DiscountDatum> _result = new ArrayList<DiscountDatum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscountDatum _item;
        final Clinic _tmpClinicDatum;
        // The same all-NULL test over the 14 Clinic columns as in getAllDiscounts.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfNameAr_1) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfFullAddressAr) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityDistrict) && _cursor.isNull(_cursorIndexOfLocationOnMap) && _cursor.isNull(_cursorIndexOfDistrictName) && _cursor.isNull(_cursorIndexOfDistance))) {
          _tmpClinicDatum = new Clinic();
          _tmpClinicDatum.setId(_cursor.getInt(_cursorIndexOfId_1));
          if (_cursor.isNull(_cursorIndexOfNameAr_1)) {
            _tmpClinicDatum.setNameAr(null);
          } else {
            _tmpClinicDatum.setNameAr(_cursor.getString(_cursorIndexOfNameAr_1));
          }
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpClinicDatum.setPhone(null);
          } else {
            _tmpClinicDatum.setPhone(_cursor.getString(_cursorIndexOfPhone));
          }
          if (_cursor.isNull(_cursorIndexOfFullAddressAr)) {
            _tmpClinicDatum.setFullAddressAr(null);
          } else {
            _tmpClinicDatum.setFullAddressAr(_cursor.getString(_cursorIndexOfFullAddressAr));
          }
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpClinicDatum.setLongitude(null);
          } else {
            _tmpClinicDatum.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
          }
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpClinicDatum.setLatitude(null);
          } else {
            _tmpClinicDatum.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
          }
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpClinicDatum.setLogo(null);
          } else {
            _tmpClinicDatum.setLogo(_cursor.getString(_cursorIndexOfLogo));
          }
          _tmpClinicDatum.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          _tmpClinicDatum.setRating(_cursor.getDouble(_cursorIndexOfRating));
          if (_cursor.isNull(_cursorIndexOfCityName)) {
            _tmpClinicDatum.setCityName(null);
          } else {
            _tmpClinicDatum.setCityName(_cursor.getString(_cursorIndexOfCityName));
          }
          if (_cursor.isNull(_cursorIndexOfCityDistrict)) {
            _tmpClinicDatum.setCityDistrict(null);
          } else {
            _tmpClinicDatum.setCityDistrict(_cursor.getString(_cursorIndexOfCityDistrict));
          }
          if (_cursor.isNull(_cursorIndexOfLocationOnMap)) {
            _tmpClinicDatum.setLocationOnMap(null);
          } else {
            _tmpClinicDatum.setLocationOnMap(_cursor.getString(_cursorIndexOfLocationOnMap));
          }
          if (_cursor.isNull(_cursorIndexOfDistrictName)) {
            _tmpClinicDatum.setDistrictName(null);
          } else {
            _tmpClinicDatum.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
          }
          _tmpClinicDatum.setDistance(_cursor.getDouble(_cursorIndexOfDistance));
        } else {
          _tmpClinicDatum = null;
        }
        _item = new DiscountDatum();
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setSectionId(_cursor.getInt(_cursorIndexOfSectionId));
        _item.setClinicId(_cursor.getInt(_cursorIndexOfClinicId));
        if (_cursor.isNull(_cursorIndexOfNameAr)) {
          _item.setNameAr(null);
        } else {
          _item.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
        }
        if (_cursor.isNull(_cursorIndexOfDescriptionAr)) {
          _item.setDescriptionAr(null);
        } else {
          _item.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
        }
        if (_cursor.isNull(_cursorIndexOfInstructionsAr)) {
          _item.setInstructionsAr(null);
        } else {
          _item.setInstructionsAr(_cursor.getString(_cursorIndexOfInstructionsAr));
        }
        if (_cursor.isNull(_cursorIndexOfPriceBefore)) {
          _item.setPriceBefore(null);
        } else {
          _item.setPriceBefore(_cursor.getString(_cursorIndexOfPriceBefore));
        }
        if (_cursor.isNull(_cursorIndexOfPriceAfter)) {
          _item.setPriceAfter(null);
        } else {
          _item.setPriceAfter(_cursor.getString(_cursorIndexOfPriceAfter));
        }
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        if (_cursor.isNull(_cursorIndexOfStatusName)) {
          _item.setStatusName(null);
        } else {
          _item.setStatusName(_cursor.getString(_cursorIndexOfStatusName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusColor)) {
          _item.setStatusColor(null);
        } else {
          _item.setStatusColor(_cursor.getString(_cursorIndexOfStatusColor));
        }
        if (_cursor.isNull(_cursorIndexOfClinicLogo)) {
          _item.setClinicLogo(null);
        } else {
          _item.setClinicLogo(_cursor.getString(_cursorIndexOfClinicLogo));
        }
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _item.setSectionName(null);
        } else {
          _item.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
        }
        if (_cursor.isNull(_cursorIndexOfSectionLogo)) {
          _item.setSectionLogo(null);
        } else {
          _item.setSectionLogo(_cursor.getString(_cursorIndexOfSectionLogo));
        }
        if (_cursor.isNull(_cursorIndexOfAdvancedPayment)) {
          _item.setAdvancedPayment(null);
        } else {
          _item.setAdvancedPayment(_cursor.getString(_cursorIndexOfAdvancedPayment));
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.setImageUrl(null);
        } else {
          _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        }
        if (_cursor.isNull(_cursorIndexOfEarliestAppointment)) {
          _item.setEarliestAppointment(null);
        } else {
          _item.setEarliestAppointment(_cursor.getString(_cursorIndexOfEarliestAppointment));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRates);
        }
        // rates is converted back from text through Converters.fromString, as in getAllDiscounts.
        _item.setRates(Converters.fromString(_tmp));
        _item.setFilter(_cursor.getInt(_cursorIndexOfFilter));
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item.setFavorite(_tmpFavorite);
        if (_cursor.isNull(_cursorIndexOfTypeText)) {
          _item.setTypeText(null);
        } else {
          _item.setTypeText(_cursor.getString(_cursorIndexOfTypeText));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.setType(null);
        } else {
          _item.setType(_cursor.getString(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfTypeColor)) {
          _item.setTypeColor(null);
        } else {
          _item.setTypeColor(_cursor.getString(_cursorIndexOfTypeColor));
        }
        final boolean _tmpLastPage;
        _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage) != 0;
        _item.setLastPage(_tmpLastPage);
        _item.setClinicDatum(_tmpClinicDatum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the value of the first Part whose key matches the pattern, or null when none matches
   * or the value is NULL. The key is used as a LIKE pattern, so % and _ inside it act as
   * wildcards; for example, "ab%" matches a stored key "abc". SQLite's LIKE also ignores case for
   * ASCII letters by default.
   */
  @Override
  public String getPartName(final String key) {
    // The key column is wrapped in backticks, which lets SQLite read it as a column name.
    final String _sql = "SELECT value FROM Part WHERE `key` LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first matching row is used. If several keys match, which one comes first depends
      // on SQLite's row order.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getCategoryName but on the ProductCategory table. Null means either no such id or a
   * NULL title.
   */
  @Override
  public String getProductCategoryName(final int id) {
    final String _sql = "SELECT titleAr FROM ProductCategory WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every product category, with the same row-to-object mapping as getCategoriesDatumList.
   */
  @Override
  public List<ProductCategory> getProductCategories() {
    final String _sql = "SELECT * FROM ProductCategory ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "titleAr");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<ProductCategory> _result = new ArrayList<ProductCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductCategory _item;
        _item = new ProductCategory();
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfTitleAr)) {
          _item.setTitleAr(null);
        } else {
          _item.setTitleAr(_cursor.getString(_cursorIndexOfTitleAr));
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the products stored with both this filter and this section_id, mapping the underscore
   * columns back onto the object's fields, with product_id becoming id.
   */
  @Override
  public List<ProductDatum> getAllProducts(final int filter, final int sectionId) {
    final String _sql = "SELECT * FROM ProductDatum WHERE filter=? AND section_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filter);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "name_ar");
      final int _cursorIndexOfDescriptionAr = CursorUtil.getColumnIndexOrThrow(_cursor, "description_ar");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfPriceBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "price_before");
      final int _cursorIndexOfPriceAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "price_after");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfTaxesIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "taxes_included");
      final int _cursorIndexOfTaxesMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxes_message");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      final int _cursorIndexOfQuantityLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_limit");
      final int _cursorIndexOfProductUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "product_unit");
      final int _cursorIndexOfOverlayText = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_text");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfFavoriteType = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_type");
      final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "model_type");
      final int _cursorIndexOfRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_list");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isLastPage");
      final List<ProductDatum> _result = new ArrayList<ProductDatum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductDatum _item;
        _item = new ProductDatum();
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setFilter(_cursor.getInt(_cursorIndexOfFilter));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfNameAr)) {
          _item.setNameAr(null);
        } else {
          _item.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
        }
        if (_cursor.isNull(_cursorIndexOfDescriptionAr)) {
          _item.setDescriptionAr(null);
        } else {
          _item.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        // Prices are read back as doubles, matching how the adapter binds them.
        _item.setPriceBefore(_cursor.getDouble(_cursorIndexOfPriceBefore));
        _item.setPriceAfter(_cursor.getDouble(_cursorIndexOfPriceAfter));
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _item.setDiscount(null);
        } else {
          _item.setDiscount(_cursor.getString(_cursorIndexOfDiscount));
        }
        _item.setTaxesIncluded(_cursor.getInt(_cursorIndexOfTaxesIncluded));
        if (_cursor.isNull(_cursorIndexOfTaxesMessage)) {
          _item.setTaxesMessage(null);
        } else {
          _item.setTaxesMessage(_cursor.getString(_cursorIndexOfTaxesMessage));
        }
        _item.setStockQuantity(_cursor.getInt(_cursorIndexOfStockQuantity));
        _item.setQuantityLimit(_cursor.getInt(_cursorIndexOfQuantityLimit));
        if (_cursor.isNull(_cursorIndexOfProductUnit)) {
          _item.setProductUnit(null);
        } else {
          _item.setProductUnit(_cursor.getString(_cursorIndexOfProductUnit));
        }
        if (_cursor.isNull(_cursorIndexOfOverlayText)) {
          _item.setOverlayText(null);
        } else {
          _item.setOverlayText(_cursor.getString(_cursorIndexOfOverlayText));
        }
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        // The favourite flag is read back in three states: NULL becomes null, 0 becomes false and
        // any other number becomes true. This mirrors the write side, so an unknown state survives
        // a round trip.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        }
        final Boolean _tmp_1;
        if(_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.setFavorite(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfFavoriteType)) {
          _item.setFavoriteType(null);
        } else {
          _item.setFavoriteType(_cursor.getString(_cursorIndexOfFavoriteType));
        }
        if (_cursor.isNull(_cursorIndexOfModelType)) {
          _item.setModelType(null);
        } else {
          _item.setModelType(_cursor.getString(_cursorIndexOfModelType));
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRateList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRateList);
        }
        // rate_list is converted back from text through Converters.fromString, the same way as
        // DiscountDatum rates.
        _item.setRateList(Converters.fromString(_tmp_2));
        _item.setSectionId(_cursor.getInt(_cursorIndexOfSectionId));
        final boolean _tmpLastPage;
        _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage) != 0;
        _item.setLastPage(_tmpLastPage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first cart line with this productId, or null when the product is not in the cart.
   * If several lines share the productId, only the first one SQLite returns is used.
   */
  @Override
  public Cart getProductFromCart(final int productId) {
    final String _sql = "SELECT * FROM Cart WHERE productId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAr");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfPriceBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "priceBefore");
      final int _cursorIndexOfPriceAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfter");
      final int _cursorIndexOfTaxesIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "taxesIncluded");
      final int _cursorIndexOfTaxesMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxesMessage");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQuantity");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final Cart _result;
      // moveToFirst fails on an empty result, which leads to the null return; a successful call
      // copies that single row into a new Cart.
      if(_cursor.moveToFirst()) {
        _result = new Cart();
        _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _result.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        if (_cursor.isNull(_cursorIndexOfNameAr)) {
          _result.setNameAr(null);
        } else {
          _result.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _result.setImage(null);
        } else {
          _result.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        _result.setPriceBefore(_cursor.getDouble(_cursorIndexOfPriceBefore));
        _result.setPriceAfter(_cursor.getDouble(_cursorIndexOfPriceAfter));
        _result.setTaxesIncluded(_cursor.getInt(_cursorIndexOfTaxesIncluded));
        if (_cursor.isNull(_cursorIndexOfTaxesMessage)) {
          _result.setTaxesMessage(null);
        } else {
          _result.setTaxesMessage(_cursor.getString(_cursorIndexOfTaxesMessage));
        }
        _result.setStockQuantity(_cursor.getInt(_cursorIndexOfStockQuantity));
        _result.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every cart line, one Cart per row, in the order SQLite returns them. An empty cart
   * gives an empty list.
   */
  @Override
  public List<Cart> getCartItems() {
    final String _sql = "SELECT * FROM Cart ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAr");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfPriceBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "priceBefore");
      final int _cursorIndexOfPriceAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfter");
      final int _cursorIndexOfTaxesIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "taxesIncluded");
      final int _cursorIndexOfTaxesMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxesMessage");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQuantity");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cart _item;
        _item = new Cart();
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        if (_cursor.isNull(_cursorIndexOfNameAr)) {
          _item.setNameAr(null);
        } else {
          _item.setNameAr(_cursor.getString(_cursorIndexOfNameAr));
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        _item.setPriceBefore(_cursor.getDouble(_cursorIndexOfPriceBefore));
        _item.setPriceAfter(_cursor.getDouble(_cursorIndexOfPriceAfter));
        _item.setTaxesIncluded(_cursor.getInt(_cursorIndexOfTaxesIncluded));
        if (_cursor.isNull(_cursorIndexOfTaxesMessage)) {
          _item.setTaxesMessage(null);
        } else {
          _item.setTaxesMessage(_cursor.getString(_cursorIndexOfTaxesMessage));
        }
        _item.setStockQuantity(_cursor.getInt(_cursorIndexOfStockQuantity));
        _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row of the Coupon table, or null when it is empty, for example right after
   * deleteCoupon.
   */
  @Override
  public Coupon getCoupon() {
    final String _sql = "SELECT * FROM Coupon ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfIsActiveForProductDiscounts = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveForProductDiscounts");
      final int _cursorIndexOfIsActiveForProductDiscountsMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveForProductDiscountsMessage");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final Coupon _result;
      if(_cursor.moveToFirst()) {
        _result = new Coupon();
        // id, discount and the active flag are boxed, so a NULL column comes back as null rather
        // than 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.setId(null);
        } else {
          _result.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
          _result.setExpireDate(null);
        } else {
          _result.setExpireDate(_cursor.getString(_cursorIndexOfExpireDate));
        }
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _result.setDiscount(null);
        } else {
          _result.setDiscount(_cursor.getInt(_cursorIndexOfDiscount));
        }
        // The active flag is read back in three states: NULL becomes null, 0 becomes false and any
        // other number becomes true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsActiveForProductDiscounts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsActiveForProductDiscounts);
        }
        final Boolean _tmp_1;
        if(_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _result.setIsActiveForProductDiscounts(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfIsActiveForProductDiscountsMessage)) {
          _result.setIsActiveForProductDiscountsMessage(null);
        } else {
          _result.setIsActiveForProductDiscountsMessage(_cursor.getString(_cursorIndexOfIsActiveForProductDiscountsMessage));
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.setCode(null);
        } else {
          _result.setCode(_cursor.getString(_cursorIndexOfCode));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the productId of every cart line, in the order SQLite returns them, with null standing
   * for a NULL column. It runs the same query as getCartProductIds.
   */
  @Override
  public List<Integer> getProductIdsFromCart() {
    final String _sql = "SELECT productId FROM Cart ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the quantity of every cart line. There is no ORDER BY, so the order comes from SQLite.
   */
  @Override
  public List<Integer> getProductQuantitiesFromCart() {
    final String _sql = "SELECT quantity FROM Cart ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds up quantity across all cart lines, so it counts units, not lines. For example, lines with
   * quantities 3 and 2 give 5.
   */
  @Override
  public int getCartCount() {
    final String _sql = "SELECT SUM(quantity) FROM Cart ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate with no GROUP BY always returns one row, so moveToFirst succeeds even for an
      // empty Cart, where SUM yields NULL; the else branch covers only a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the productId of every cart line. It runs the same query and mapping as
   * getProductIdsFromCart.
   */
  @Override
  public List<Integer> getCartProductIds() {
    final String _sql = "SELECT productId FROM Cart ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns Collections.emptyList(), an immutable empty list. The converters in this class are
   * called directly as static methods of Converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
