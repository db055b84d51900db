/*
 * Defines the SQLite schema behind the app's local Room database: eleven entity tables plus Room's
 * bookkeeping table, and hands out the one data access object. Room calls createOpenHelper when
 * the database is first needed; the RoomOpenHelper built there runs the delegate's callbacks in
 * order: createAllTables on a new file, then onCreate, or migration steps bracketed by
 * onPreMigrate and onPostMigrate, then onValidateSchema, and finally onOpen. onOpen records the
 * live connection in mDatabase and starts the invalidation tracker, which is built from the same
 * table list. clearAllTables and getDataBaseDao are called later on the opened database.
 */
package com.fenlevia.tjmel.Helpers;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete RoomDatabase for the abstract DataBaseUtils. The table names in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables must be kept in
 * step by hand, because adding a table to one list only will make schema checks, observers or
 * clearing miss it.
 */
public final class DataBaseUtils_Impl extends DataBaseUtils {
    /**
     * Lazily created DAO shared by every caller of getDataBaseDao. It is volatile so that a thread
     * reading it outside the lock sees a fully built object.
     */
    private volatile DataBaseDao _dataBaseDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The number given to the Delegate is the schema version RoomOpenHelper compares with the
        // file's stored version to choose between opening, migrating or recreating. The first
        // string passed after the delegate must equal the value createAllTables writes into
        // room_master_table, because RoomOpenHelper checks that column on open and refuses a file
        // whose value matches neither of the two strings.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(33) {
            // Builds every table on a brand-new file, and again after a destructive migration has
            // dropped them. Each statement uses IF NOT EXISTS, so running it over a file that
            // already has some of the tables leaves those tables and their rows as they were.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Coupon is keyed by its own id, declared plainly as INTEGER and nullable. In
                // SQLite that makes id an alias of the rowid, so a row inserted with a null id is
                // given the next free rowid instead of being stored with a null key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Coupon` (`id` INTEGER, `name` TEXT, `expireDate` TEXT, `discount` INTEGER, `isActiveForProductDiscounts` INTEGER, `isActiveForProductDiscountsMessage` TEXT, `code` TEXT, PRIMARY KEY(`id`))");
                // `index` is an SQL keyword, which is why every name is wrapped in backticks. With
                // AUTOINCREMENT, SQLite never hands out an index twice: after rows 1 to 5 are
                // deleted, the next insert gets 6, not 1. productId is an ordinary column, so two
                // cart rows may carry the same product.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Cart` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `nameAr` TEXT, `image` TEXT, `priceBefore` REAL NOT NULL, `priceAfter` REAL NOT NULL, `taxesIncluded` INTEGER NOT NULL, `taxesMessage` TEXT, `stockQuantity` INTEGER NOT NULL, `quantity` INTEGER NOT NULL)");
                // ProductDatum uses snake_case column names, while most other tables use
                // camelCase. Queries must spell each column exactly as it is written here.
                // product_id has no unique constraint, so the same product can be stored under
                // several `index` values, for example once per filter value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductDatum` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `name_ar` TEXT, `description_ar` TEXT, `image` TEXT, `price_before` REAL NOT NULL, `price_after` REAL NOT NULL, `discount` TEXT, `taxes_included` INTEGER NOT NULL, `taxes_message` TEXT, `stock_quantity` INTEGER NOT NULL, `quantity_limit` INTEGER NOT NULL, `product_unit` TEXT, `overlay_text` TEXT, `rating` INTEGER NOT NULL, `is_favorite` INTEGER, `favorite_type` TEXT, `model_type` TEXT, `rate_list` TEXT, `section_id` INTEGER NOT NULL, `isLastPage` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductCategory` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `titleAr` TEXT, `image` TEXT)");
                // Keyed by the server id, so two rows with the same id cannot coexist. How a
                // repeated id is handled depends on the conflict strategy of the DAO insert. The
                // unprefixed columns describe the item itself, and the c_ columns are a nested
                // clinic record stored flat. All the c_ columns are nullable, so a row may have no
                // clinic.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FavouriteDatum` (`id` INTEGER NOT NULL, `nameAr` TEXT, `fullAddressAr` TEXT, `longitude` TEXT, `latitude` TEXT, `logo` TEXT, `userId` INTEGER NOT NULL, `rating` REAL NOT NULL, `cityName` TEXT, `cityDistrict` TEXT, `locationOnMap` TEXT, `districtName` TEXT, `favoriteType` TEXT, `distance` REAL NOT NULL, `sectionId` INTEGER NOT NULL, `clinicId` INTEGER NOT NULL, `descriptionAr` TEXT, `instructionsAr` TEXT, `priceBefore` TEXT, `priceAfter` TEXT, `status` INTEGER NOT NULL, `image` TEXT, `statusName` TEXT, `statusColor` TEXT, `clinicLogo` TEXT, `sectionName` TEXT, `sectionLogo` TEXT, `advancedPayment` TEXT, `imageUrl` TEXT, `earliestAppointment` TEXT, `typeText` TEXT, `type` TEXT, `discount` TEXT, `taxesIncluded` INTEGER NOT NULL, `taxesMessage` TEXT, `stockQuantity` INTEGER NOT NULL, `quantityLimit` INTEGER NOT NULL, `productUnit` TEXT, `overlayText` TEXT, `modelType` TEXT, `c_id` INTEGER, `c_name_ar` TEXT, `c_phone` TEXT, `c_full_address_ar` TEXT, `c_longitude` TEXT, `c_latitude` TEXT, `c_logo` TEXT, `c_user_id` INTEGER, `c_rating` REAL, `c_city_name` TEXT, `c_city_district` TEXT, `c_distance` REAL, `c_location_on_map` TEXT, `c_district_name` TEXT, `c_is_favorite` INTEGER, PRIMARY KEY(`id`))");
                // Reservation rows are keyed by id. paidValue and remainedValue are NOT NULL
                // INTEGER columns, while servicePrice is nullable TEXT, so amounts are not all
                // stored the same way.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReservationDatum` (`id` INTEGER NOT NULL, `displayId` TEXT, `appUserId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, `clinicId` INTEGER NOT NULL, `paidValue` INTEGER NOT NULL, `remainedValue` INTEGER NOT NULL, `appointmentDate` TEXT, `appointmentTime` TEXT, `status` INTEGER NOT NULL, `serviceType` TEXT, `advancePaymentStatus` INTEGER NOT NULL, `clinicName` TEXT, `serviceName` TEXT, `servicePrice` TEXT, `offerName` TEXT, `statusName` TEXT, `statusColor` TEXT, `tipImage` TEXT, `policy` TEXT, `clinicLocation` TEXT, `dayName` TEXT, PRIMARY KEY(`id`))");
                // Column types differ between tables that share a column name. Here clinicId is
                // TEXT, while in HomeModelData, DiscountDatum and FavouriteDatum it is a NOT NULL
                // INTEGER. The service_ and c_ columns are all nullable, so an advertisement can
                // be stored without a linked service or clinic.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AdvertisementsData` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `clinicId` TEXT, `imageUrl` TEXT, `linkType` TEXT, `linkId` TEXT, `service_id` INTEGER, `sectionId` INTEGER, `service_clinic_id` INTEGER, `nameAr` TEXT, `descriptionAr` TEXT, `instructionsAr` TEXT, `price` INTEGER, `status` INTEGER, `statusName` TEXT, `statusColor` TEXT, `clinicLogo` TEXT, `sectionName` TEXT, `sectionLogo` TEXT, `advancedPayment` TEXT, `earliestAppointment` TEXT, `c_id` INTEGER, `c_name_ar` TEXT, `c_phone` TEXT, `c_full_address_ar` TEXT, `c_longitude` TEXT, `c_latitude` TEXT, `c_logo` TEXT, `c_user_id` INTEGER, `c_rating` REAL, `c_city_name` TEXT, `c_city_district` TEXT, `c_distance` REAL, `c_location_on_map` TEXT, `c_district_name` TEXT, `c_is_favorite` INTEGER)");
                // Paging fields (currentPage, nextPageUrl, lastPage, perPage, total) are repeated
                // on every clinic row. apiType tells apart rows loaded by different requests in
                // the same table. `index` is listed third, which does not matter because columns
                // are matched by name.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeModelData` (`currentPage` TEXT, `apiType` TEXT, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nextPageUrl` TEXT, `lastPage` INTEGER, `perPage` INTEGER, `total` INTEGER, `clinicId` INTEGER NOT NULL, `nameAr` TEXT, `phone` TEXT, `fullAddressAr` TEXT, `longitude` TEXT, `latitude` TEXT, `logo` TEXT, `userId` INTEGER NOT NULL, `rating` REAL NOT NULL, `cityName` TEXT, `cityDistrict` TEXT, `distance` REAL NOT NULL, `locationOnMap` TEXT, `districtName` TEXT, `isFavorite` INTEGER NOT NULL)");
                // Same four columns as ProductCategory, but it is a separate table, so rows in one
                // are never visible through the other.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoriesDatum` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `titleAr` TEXT, `image` TEXT)");
                // Two separate clinic columns exist: clinicId is NOT NULL and belongs to the
                // discount itself, while clinic_id and the columns after it are a nullable
                // embedded clinic record. Writing one does not fill the other.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscountDatum` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `clinicId` INTEGER NOT NULL, `discount_name` TEXT, `descriptionAr` TEXT, `instructionsAr` TEXT, `priceBefore` TEXT, `priceAfter` TEXT, `status` INTEGER NOT NULL, `image` TEXT, `statusName` TEXT, `statusColor` TEXT, `clinicLogo` TEXT, `sectionName` TEXT, `sectionLogo` TEXT, `advancedPayment` TEXT, `imageUrl` TEXT, `earliestAppointment` TEXT, `rates` TEXT, `filter` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `typeText` TEXT, `type` TEXT, `typeColor` TEXT, `isLastPage` INTEGER NOT NULL, `clinic_id` INTEGER, `nameAr` TEXT, `phone` TEXT, `fullAddressAr` TEXT, `longitude` TEXT, `latitude` TEXT, `logo` TEXT, `userId` INTEGER, `rating` REAL, `cityName` TEXT, `cityDistrict` TEXT, `locationOnMap` TEXT, `districtName` TEXT, `distance` REAL)");
                // Key-value rows keyed by id. Both key and value may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Part` (`id` INTEGER NOT NULL, `key` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
                // Room's own table holding the schema hash. It is created here, but dropAllTables
                // and clearAllTables leave it alone.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row, so running createAllTables
                // again overwrites the stored hash rather than adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea6d337cf54c86edfea61fcc654a9752')");
            }

            // Called by RoomOpenHelper during a destructive migration, before createAllTables
            // rebuilds the schema. Every row in these tables is lost. room_master_table is not
            // dropped, because createAllTables overwrites its row anyway.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Coupon`");
                _db.execSQL("DROP TABLE IF EXISTS `Cart`");
                _db.execSQL("DROP TABLE IF EXISTS `ProductDatum`");
                _db.execSQL("DROP TABLE IF EXISTS `ProductCategory`");
                _db.execSQL("DROP TABLE IF EXISTS `FavouriteDatum`");
                _db.execSQL("DROP TABLE IF EXISTS `ReservationDatum`");
                _db.execSQL("DROP TABLE IF EXISTS `AdvertisementsData`");
                _db.execSQL("DROP TABLE IF EXISTS `HomeModelData`");
                _db.execSQL("DROP TABLE IF EXISTS `CategoriesDatum`");
                _db.execSQL("DROP TABLE IF EXISTS `DiscountDatum`");
                _db.execSQL("DROP TABLE IF EXISTS `Part`");
                // mCallbacks is null when no callback was registered on the builder, so the null
                // check avoids a NullPointerException on the common path.
                if (DataBaseUtils_Impl.this.mCallbacks != null) {
                    int _size = DataBaseUtils_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each registered callback is told, in registration order, that the data
                        // was wiped, so it can reseed or reset state that depends on these tables.
                        DataBaseUtils_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file, so callbacks can already insert seed rows
            // into the tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (DataBaseUtils_Impl.this.mCallbacks != null) {
                    int _size = DataBaseUtils_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DataBaseUtils_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs after creation or migration has finished and the schema has been checked.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection in mDatabase, so the base class reports the database
                // as open and later transactions use this handle.
                DataBaseUtils_Impl.this.mDatabase = _db;
                // The invalidation tracker is set up before user callbacks run, so it is ready
                // before any onOpen callback touches the database.
                DataBaseUtils_Impl.this.internalInitInvalidationTracker(_db);
                if (DataBaseUtils_Impl.this.mCallbacks != null) {
                    int _size = DataBaseUtils_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DataBaseUtils_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Called before migration steps run. It removes Room's FTS content-sync triggers, so
            // they cannot fire against tables in the middle of being changed. None of the tables
            // declared here are FTS tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Has nothing to restore, because this schema declares no FTS tables or views that
            // would need triggers rebuilt after a migration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the file after a migration, or when opening a copied file, by comparing each
            // table's expected shape with what TableInfo.read finds in the file. The first
            // mismatch ends the check, so a failure message names only one table even if several
            // differ.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are: name, declared type, NOT NULL flag, position in the
                // primary key (0 if not part of it), default value and source. For example, id
                // here is nullable and is the first key column, matching the Coupon CREATE
                // statement. The map capacity equals the column count, 7.
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("expireDate", new TableInfo.Column("expireDate", "TEXT", false, 0, null, 1));
                hashMap.put("discount", new TableInfo.Column("discount", "INTEGER", false, 0, null, 1));
                hashMap.put("isActiveForProductDiscounts", new TableInfo.Column("isActiveForProductDiscounts", "INTEGER", false, 0, null, 1));
                hashMap.put("isActiveForProductDiscountsMessage", new TableInfo.Column("isActiveForProductDiscountsMessage", "TEXT", false, 0, null, 1));
                hashMap.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                // The two empty sets mean the expected table has no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("Coupon", hashMap, hashSet, hashSet2);
                // Reads the table's live shape from the file. This works on whatever is actually
                // there, including a table altered by a hand-written migration.
                TableInfo _existingCoupon = TableInfo.read(_db, "Coupon");
                // Equality compares the name and the column maps, so column order in the CREATE
                // statement does not matter, but a changed type, NOT NULL flag or key position
                // does.
                if (!tableInfo.equals(_existingCoupon)) {
                    // RoomOpenHelper turns a false result into an exception carrying this text.
                    // The Expected and Found dumps show exactly which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "Coupon(com.fenlevia.tjmel.Models.Coupon.Coupon).\n Expected:\n" + tableInfo + "\n Found:\n" + _existingCoupon);
                }
                HashMap hashMap2 = new HashMap(10);
                // `index` is NOT NULL with key position 1, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL. If the NOT NULL is dropped from the CREATE statement,
                // this check fails.
                hashMap2.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                hashMap2.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
                hashMap2.put("nameAr", new TableInfo.Column("nameAr", "TEXT", false, 0, null, 1));
                hashMap2.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap2.put("priceBefore", new TableInfo.Column("priceBefore", "REAL", true, 0, null, 1));
                hashMap2.put("priceAfter", new TableInfo.Column("priceAfter", "REAL", true, 0, null, 1));
                hashMap2.put("taxesIncluded", new TableInfo.Column("taxesIncluded", "INTEGER", true, 0, null, 1));
                hashMap2.put("taxesMessage", new TableInfo.Column("taxesMessage", "TEXT", false, 0, null, 1));
                hashMap2.put("stockQuantity", new TableInfo.Column("stockQuantity", "INTEGER", true, 0, null, 1));
                hashMap2.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("Cart", hashMap2, hashSet3, hashSet4);
                TableInfo _existingCart = TableInfo.read(_db, "Cart");
                if (!tableInfo2.equals(_existingCart)) {
                    return new RoomOpenHelper.ValidationResult(false, "Cart(com.fenlevia.tjmel.Models.Cart.Cart).\n Expected:\n" + tableInfo2 + "\n Found:\n" + _existingCart);
                }
                // Capacity 22 matches the 22 columns checked below. The names must use the same
                // snake_case spelling as the CREATE statement.
                HashMap hashMap3 = new HashMap(22);
                hashMap3.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                hashMap3.put("filter", new TableInfo.Column("filter", "INTEGER", true, 0, null, 1));
                hashMap3.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("name_ar", new TableInfo.Column("name_ar", "TEXT", false, 0, null, 1));
                hashMap3.put("description_ar", new TableInfo.Column("description_ar", "TEXT", false, 0, null, 1));
                hashMap3.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap3.put("price_before", new TableInfo.Column("price_before", "REAL", true, 0, null, 1));
                hashMap3.put("price_after", new TableInfo.Column("price_after", "REAL", true, 0, null, 1));
                hashMap3.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, 1));
                hashMap3.put("taxes_included", new TableInfo.Column("taxes_included", "INTEGER", true, 0, null, 1));
                hashMap3.put("taxes_message", new TableInfo.Column("taxes_message", "TEXT", false, 0, null, 1));
                hashMap3.put("stock_quantity", new TableInfo.Column("stock_quantity", "INTEGER", true, 0, null, 1));
                hashMap3.put("quantity_limit", new TableInfo.Column("quantity_limit", "INTEGER", true, 0, null, 1));
                hashMap3.put("product_unit", new TableInfo.Column("product_unit", "TEXT", false, 0, null, 1));
                hashMap3.put("overlay_text", new TableInfo.Column("overlay_text", "TEXT", false, 0, null, 1));
                hashMap3.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
                hashMap3.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", false, 0, null, 1));
                hashMap3.put("favorite_type", new TableInfo.Column("favorite_type", "TEXT", false, 0, null, 1));
                hashMap3.put("model_type", new TableInfo.Column("model_type", "TEXT", false, 0, null, 1));
                hashMap3.put("rate_list", new TableInfo.Column("rate_list", "TEXT", false, 0, null, 1));
                hashMap3.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("isLastPage", new TableInfo.Column("isLastPage", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("ProductDatum", hashMap3, hashSet5, hashSet6);
                TableInfo _existingProductDatum = TableInfo.read(_db, "ProductDatum");
                if (!tableInfo3.equals(_existingProductDatum)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProductDatum(com.fenlevia.tjmel.Models.Product.ProductDatum).\n Expected:\n" + tableInfo3 + "\n Found:\n" + _existingProductDatum);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                hashMap4.put("titleAr", new TableInfo.Column("titleAr", "TEXT", false, 0, null, 1));
                hashMap4.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("ProductCategory", hashMap4, hashSet7, hashSet8);
                TableInfo _existingProductCategory = TableInfo.read(_db, "ProductCategory");
                if (!tableInfo4.equals(_existingProductCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProductCategory(com.fenlevia.tjmel.Models.ProductCategories.ProductCategory).\n Expected:\n" + tableInfo4 + "\n Found:\n" + _existingProductCategory);
                }
                // FavouriteDatum is the widest table: 55 columns are checked here, one for each
                // column in its CREATE statement.
                HashMap hashMap5 = new HashMap(55);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("nameAr", new TableInfo.Column("nameAr", "TEXT", false, 0, null, 1));
                hashMap5.put("fullAddressAr", new TableInfo.Column("fullAddressAr", "TEXT", false, 0, null, 1));
                hashMap5.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                hashMap5.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                hashMap5.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
                hashMap5.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                hashMap5.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, 1));
                hashMap5.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                hashMap5.put("cityDistrict", new TableInfo.Column("cityDistrict", "TEXT", false, 0, null, 1));
                hashMap5.put("locationOnMap", new TableInfo.Column("locationOnMap", "TEXT", false, 0, null, 1));
                hashMap5.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0, null, 1));
                hashMap5.put("favoriteType", new TableInfo.Column("favoriteType", "TEXT", false, 0, null, 1));
                hashMap5.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
                hashMap5.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1));
                hashMap5.put("clinicId", new TableInfo.Column("clinicId", "INTEGER", true, 0, null, 1));
                hashMap5.put("descriptionAr", new TableInfo.Column("descriptionAr", "TEXT", false, 0, null, 1));
                hashMap5.put("instructionsAr", new TableInfo.Column("instructionsAr", "TEXT", false, 0, null, 1));
                // priceBefore and priceAfter are nullable TEXT in this table, unlike Cart, where
                // they are NOT NULL REAL. A shared model class can't write both without
                // converting.
                hashMap5.put("priceBefore", new TableInfo.Column("priceBefore", "TEXT", false, 0, null, 1));
                hashMap5.put("priceAfter", new TableInfo.Column("priceAfter", "TEXT", false, 0, null, 1));
                hashMap5.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap5.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap5.put("statusName", new TableInfo.Column("statusName", "TEXT", false, 0, null, 1));
                hashMap5.put("statusColor", new TableInfo.Column("statusColor", "TEXT", false, 0, null, 1));
                hashMap5.put("clinicLogo", new TableInfo.Column("clinicLogo", "TEXT", false, 0, null, 1));
                hashMap5.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0, null, 1));
                hashMap5.put("sectionLogo", new TableInfo.Column("sectionLogo", "TEXT", false, 0, null, 1));
                hashMap5.put("advancedPayment", new TableInfo.Column("advancedPayment", "TEXT", false, 0, null, 1));
                hashMap5.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                hashMap5.put("earliestAppointment", new TableInfo.Column("earliestAppointment", "TEXT", false, 0, null, 1));
                hashMap5.put("typeText", new TableInfo.Column("typeText", "TEXT", false, 0, null, 1));
                hashMap5.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap5.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, 1));
                hashMap5.put("taxesIncluded", new TableInfo.Column("taxesIncluded", "INTEGER", true, 0, null, 1));
                hashMap5.put("taxesMessage", new TableInfo.Column("taxesMessage", "TEXT", false, 0, null, 1));
                hashMap5.put("stockQuantity", new TableInfo.Column("stockQuantity", "INTEGER", true, 0, null, 1));
                hashMap5.put("quantityLimit", new TableInfo.Column("quantityLimit", "INTEGER", true, 0, null, 1));
                hashMap5.put("productUnit", new TableInfo.Column("productUnit", "TEXT", false, 0, null, 1));
                hashMap5.put("overlayText", new TableInfo.Column("overlayText", "TEXT", false, 0, null, 1));
                hashMap5.put("modelType", new TableInfo.Column("modelType", "TEXT", false, 0, null, 1));
                // Every c_ column is expected to be nullable. Making one NOT NULL in the CREATE
                // statement without changing it here would fail validation.
                hashMap5.put("c_id", new TableInfo.Column("c_id", "INTEGER", false, 0, null, 1));
                hashMap5.put("c_name_ar", new TableInfo.Column("c_name_ar", "TEXT", false, 0, null, 1));
                hashMap5.put("c_phone", new TableInfo.Column("c_phone", "TEXT", false, 0, null, 1));
                hashMap5.put("c_full_address_ar", new TableInfo.Column("c_full_address_ar", "TEXT", false, 0, null, 1));
                hashMap5.put("c_longitude", new TableInfo.Column("c_longitude", "TEXT", false, 0, null, 1));
                hashMap5.put("c_latitude", new TableInfo.Column("c_latitude", "TEXT", false, 0, null, 1));
                hashMap5.put("c_logo", new TableInfo.Column("c_logo", "TEXT", false, 0, null, 1));
                hashMap5.put("c_user_id", new TableInfo.Column("c_user_id", "INTEGER", false, 0, null, 1));
                hashMap5.put("c_rating", new TableInfo.Column("c_rating", "REAL", false, 0, null, 1));
                hashMap5.put("c_city_name", new TableInfo.Column("c_city_name", "TEXT", false, 0, null, 1));
                hashMap5.put("c_city_district", new TableInfo.Column("c_city_district", "TEXT", false, 0, null, 1));
                hashMap5.put("c_distance", new TableInfo.Column("c_distance", "REAL", false, 0, null, 1));
                hashMap5.put("c_location_on_map", new TableInfo.Column("c_location_on_map", "TEXT", false, 0, null, 1));
                hashMap5.put("c_district_name", new TableInfo.Column("c_district_name", "TEXT", false, 0, null, 1));
                hashMap5.put("c_is_favorite", new TableInfo.Column("c_is_favorite", "INTEGER", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("FavouriteDatum", hashMap5, hashSet9, hashSet10);
                TableInfo _existingFavouriteDatum = TableInfo.read(_db, "FavouriteDatum");
                if (!tableInfo5.equals(_existingFavouriteDatum)) {
                    return new RoomOpenHelper.ValidationResult(false, "FavouriteDatum(com.fenlevia.tjmel.Models.Favourite.FavouriteDatum).\n Expected:\n" + tableInfo5 + "\n Found:\n" + _existingFavouriteDatum);
                }
                HashMap hashMap6 = new HashMap(22);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, 1));
                hashMap6.put("appUserId", new TableInfo.Column("appUserId", "INTEGER", true, 0, null, 1));
                hashMap6.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, 1));
                hashMap6.put("clinicId", new TableInfo.Column("clinicId", "INTEGER", true, 0, null, 1));
                hashMap6.put("paidValue", new TableInfo.Column("paidValue", "INTEGER", true, 0, null, 1));
                hashMap6.put("remainedValue", new TableInfo.Column("remainedValue", "INTEGER", true, 0, null, 1));
                hashMap6.put("appointmentDate", new TableInfo.Column("appointmentDate", "TEXT", false, 0, null, 1));
                hashMap6.put("appointmentTime", new TableInfo.Column("appointmentTime", "TEXT", false, 0, null, 1));
                hashMap6.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap6.put("serviceType", new TableInfo.Column("serviceType", "TEXT", false, 0, null, 1));
                hashMap6.put("advancePaymentStatus", new TableInfo.Column("advancePaymentStatus", "INTEGER", true, 0, null, 1));
                hashMap6.put("clinicName", new TableInfo.Column("clinicName", "TEXT", false, 0, null, 1));
                hashMap6.put("serviceName", new TableInfo.Column("serviceName", "TEXT", false, 0, null, 1));
                hashMap6.put("servicePrice", new TableInfo.Column("servicePrice", "TEXT", false, 0, null, 1));
                hashMap6.put("offerName", new TableInfo.Column("offerName", "TEXT", false, 0, null, 1));
                hashMap6.put("statusName", new TableInfo.Column("statusName", "TEXT", false, 0, null, 1));
                hashMap6.put("statusColor", new TableInfo.Column("statusColor", "TEXT", false, 0, null, 1));
                hashMap6.put("tipImage", new TableInfo.Column("tipImage", "TEXT", false, 0, null, 1));
                hashMap6.put("policy", new TableInfo.Column("policy", "TEXT", false, 0, null, 1));
                hashMap6.put("clinicLocation", new TableInfo.Column("clinicLocation", "TEXT", false, 0, null, 1));
                hashMap6.put("dayName", new TableInfo.Column("dayName", "TEXT", false, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("ReservationDatum", hashMap6, hashSet11, hashSet12);
                TableInfo _existingReservationDatum = TableInfo.read(_db, "ReservationDatum");
                if (!tableInfo6.equals(_existingReservationDatum)) {
                    return new RoomOpenHelper.ValidationResult(false, "ReservationDatum(com.fenlevia.tjmel.Models.Reservation.ReservationDatum).\n Expected:\n" + tableInfo6 + "\n Found:\n" + _existingReservationDatum);
                }
                // Capacity 36, one for each AdvertisementsData column below. Unlike most tables,
                // status and price are nullable here.
                HashMap hashMap7 = new HashMap(36);
                hashMap7.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                // The expected type is TEXT, matching this table's CREATE statement rather than
                // the INTEGER clinicId used elsewhere.
                hashMap7.put("clinicId", new TableInfo.Column("clinicId", "TEXT", false, 0, null, 1));
                hashMap7.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                hashMap7.put("linkType", new TableInfo.Column("linkType", "TEXT", false, 0, null, 1));
                hashMap7.put("linkId", new TableInfo.Column("linkId", "TEXT", false, 0, null, 1));
                hashMap7.put("service_id", new TableInfo.Column("service_id", "INTEGER", false, 0, null, 1));
                hashMap7.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", false, 0, null, 1));
                hashMap7.put("service_clinic_id", new TableInfo.Column("service_clinic_id", "INTEGER", false, 0, null, 1));
                hashMap7.put("nameAr", new TableInfo.Column("nameAr", "TEXT", false, 0, null, 1));
                hashMap7.put("descriptionAr", new TableInfo.Column("descriptionAr", "TEXT", false, 0, null, 1));
                hashMap7.put("instructionsAr", new TableInfo.Column("instructionsAr", "TEXT", false, 0, null, 1));
                hashMap7.put("price", new TableInfo.Column("price", "INTEGER", false, 0, null, 1));
                hashMap7.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                hashMap7.put("statusName", new TableInfo.Column("statusName", "TEXT", false, 0, null, 1));
                hashMap7.put("statusColor", new TableInfo.Column("statusColor", "TEXT", false, 0, null, 1));
                hashMap7.put("clinicLogo", new TableInfo.Column("clinicLogo", "TEXT", false, 0, null, 1));
                hashMap7.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0, null, 1));
                hashMap7.put("sectionLogo", new TableInfo.Column("sectionLogo", "TEXT", false, 0, null, 1));
                hashMap7.put("advancedPayment", new TableInfo.Column("advancedPayment", "TEXT", false, 0, null, 1));
                hashMap7.put("earliestAppointment", new TableInfo.Column("earliestAppointment", "TEXT", false, 0, null, 1));
                hashMap7.put("c_id", new TableInfo.Column("c_id", "INTEGER", false, 0, null, 1));
                hashMap7.put("c_name_ar", new TableInfo.Column("c_name_ar", "TEXT", false, 0, null, 1));
                hashMap7.put("c_phone", new TableInfo.Column("c_phone", "TEXT", false, 0, null, 1));
                hashMap7.put("c_full_address_ar", new TableInfo.Column("c_full_address_ar", "TEXT", false, 0, null, 1));
                hashMap7.put("c_longitude", new TableInfo.Column("c_longitude", "TEXT", false, 0, null, 1));
                hashMap7.put("c_latitude", new TableInfo.Column("c_latitude", "TEXT", false, 0, null, 1));
                hashMap7.put("c_logo", new TableInfo.Column("c_logo", "TEXT", false, 0, null, 1));
                hashMap7.put("c_user_id", new TableInfo.Column("c_user_id", "INTEGER", false, 0, null, 1));
                hashMap7.put("c_rating", new TableInfo.Column("c_rating", "REAL", false, 0, null, 1));
                hashMap7.put("c_city_name", new TableInfo.Column("c_city_name", "TEXT", false, 0, null, 1));
                hashMap7.put("c_city_district", new TableInfo.Column("c_city_district", "TEXT", false, 0, null, 1));
                hashMap7.put("c_distance", new TableInfo.Column("c_distance", "REAL", false, 0, null, 1));
                hashMap7.put("c_location_on_map", new TableInfo.Column("c_location_on_map", "TEXT", false, 0, null, 1));
                hashMap7.put("c_district_name", new TableInfo.Column("c_district_name", "TEXT", false, 0, null, 1));
                hashMap7.put("c_is_favorite", new TableInfo.Column("c_is_favorite", "INTEGER", false, 0, null, 1));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("AdvertisementsData", hashMap7, hashSet13, hashSet14);
                TableInfo _existingAdvertisementsData = TableInfo.read(_db, "AdvertisementsData");
                if (!tableInfo7.equals(_existingAdvertisementsData)) {
                    return new RoomOpenHelper.ValidationResult(false, "AdvertisementsData(com.fenlevia.tjmel.Models.Advertisements.AdvertisementsData).\n Expected:\n" + tableInfo7 + "\n Found:\n" + _existingAdvertisementsData);
                }
                // The paging columns are nullable here, while clinicId, userId, rating, distance
                // and isFavorite are NOT NULL, so rows written without them fail the insert.
                HashMap hashMap8 = new HashMap(22);
                hashMap8.put("currentPage", new TableInfo.Column("currentPage", "TEXT", false, 0, null, 1));
                hashMap8.put("apiType", new TableInfo.Column("apiType", "TEXT", false, 0, null, 1));
                hashMap8.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                hashMap8.put("nextPageUrl", new TableInfo.Column("nextPageUrl", "TEXT", false, 0, null, 1));
                hashMap8.put("lastPage", new TableInfo.Column("lastPage", "INTEGER", false, 0, null, 1));
                hashMap8.put("perPage", new TableInfo.Column("perPage", "INTEGER", false, 0, null, 1));
                hashMap8.put("total", new TableInfo.Column("total", "INTEGER", false, 0, null, 1));
                hashMap8.put("clinicId", new TableInfo.Column("clinicId", "INTEGER", true, 0, null, 1));
                hashMap8.put("nameAr", new TableInfo.Column("nameAr", "TEXT", false, 0, null, 1));
                hashMap8.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap8.put("fullAddressAr", new TableInfo.Column("fullAddressAr", "TEXT", false, 0, null, 1));
                hashMap8.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                hashMap8.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                hashMap8.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
                hashMap8.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                hashMap8.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, 1));
                hashMap8.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                hashMap8.put("cityDistrict", new TableInfo.Column("cityDistrict", "TEXT", false, 0, null, 1));
                hashMap8.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
                hashMap8.put("locationOnMap", new TableInfo.Column("locationOnMap", "TEXT", false, 0, null, 1));
                hashMap8.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0, null, 1));
                hashMap8.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("HomeModelData", hashMap8, hashSet15, hashSet16);
                TableInfo _existingHomeModelData = TableInfo.read(_db, "HomeModelData");
                if (!tableInfo8.equals(_existingHomeModelData)) {
                    return new RoomOpenHelper.ValidationResult(false, "HomeModelData(com.fenlevia.tjmel.Models.Home.HomeModelData).\n Expected:\n" + tableInfo8 + "\n Found:\n" + _existingHomeModelData);
                }
                HashMap hashMap9 = new HashMap(4);
                hashMap9.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                hashMap9.put("titleAr", new TableInfo.Column("titleAr", "TEXT", false, 0, null, 1));
                hashMap9.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("CategoriesDatum", hashMap9, hashSet17, hashSet18);
                TableInfo _existingCategoriesDatum = TableInfo.read(_db, "CategoriesDatum");
                if (!tableInfo9.equals(_existingCategoriesDatum)) {
                    return new RoomOpenHelper.ValidationResult(false, "CategoriesDatum(com.fenlevia.tjmel.Models.Category.CategoriesDatum).\n Expected:\n" + tableInfo9 + "\n Found:\n" + _existingCategoriesDatum);
                }
                // Capacity 40, one for each DiscountDatum column below.
                HashMap hashMap10 = new HashMap(40);
                hashMap10.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                hashMap10.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                hashMap10.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1));
                hashMap10.put("clinicId", new TableInfo.Column("clinicId", "INTEGER", true, 0, null, 1));
                hashMap10.put("discount_name", new TableInfo.Column("discount_name", "TEXT", false, 0, null, 1));
                hashMap10.put("descriptionAr", new TableInfo.Column("descriptionAr", "TEXT", false, 0, null, 1));
                hashMap10.put("instructionsAr", new TableInfo.Column("instructionsAr", "TEXT", false, 0, null, 1));
                hashMap10.put("priceBefore", new TableInfo.Column("priceBefore", "TEXT", false, 0, null, 1));
                hashMap10.put("priceAfter", new TableInfo.Column("priceAfter", "TEXT", false, 0, null, 1));
                hashMap10.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap10.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap10.put("statusName", new TableInfo.Column("statusName", "TEXT", false, 0, null, 1));
                hashMap10.put("statusColor", new TableInfo.Column("statusColor", "TEXT", false, 0, null, 1));
                hashMap10.put("clinicLogo", new TableInfo.Column("clinicLogo", "TEXT", false, 0, null, 1));
                hashMap10.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0, null, 1));
                hashMap10.put("sectionLogo", new TableInfo.Column("sectionLogo", "TEXT", false, 0, null, 1));
                hashMap10.put("advancedPayment", new TableInfo.Column("advancedPayment", "TEXT", false, 0, null, 1));
                hashMap10.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                hashMap10.put("earliestAppointment", new TableInfo.Column("earliestAppointment", "TEXT", false, 0, null, 1));
                hashMap10.put("rates", new TableInfo.Column("rates", "TEXT", false, 0, null, 1));
                hashMap10.put("filter", new TableInfo.Column("filter", "INTEGER", true, 0, null, 1));
                hashMap10.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                hashMap10.put("typeText", new TableInfo.Column("typeText", "TEXT", false, 0, null, 1));
                hashMap10.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap10.put("typeColor", new TableInfo.Column("typeColor", "TEXT", false, 0, null, 1));
                hashMap10.put("isLastPage", new TableInfo.Column("isLastPage", "INTEGER", true, 0, null, 1));
                // clinic_id is checked apart from clinicId. The two are distinct columns, and only
                // clinicId is NOT NULL.
                hashMap10.put("clinic_id", new TableInfo.Column("clinic_id", "INTEGER", false, 0, null, 1));
                hashMap10.put("nameAr", new TableInfo.Column("nameAr", "TEXT", false, 0, null, 1));
                hashMap10.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap10.put("fullAddressAr", new TableInfo.Column("fullAddressAr", "TEXT", false, 0, null, 1));
                hashMap10.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                hashMap10.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                hashMap10.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
                hashMap10.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
                hashMap10.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
                hashMap10.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                hashMap10.put("cityDistrict", new TableInfo.Column("cityDistrict", "TEXT", false, 0, null, 1));
                hashMap10.put("locationOnMap", new TableInfo.Column("locationOnMap", "TEXT", false, 0, null, 1));
                hashMap10.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0, null, 1));
                hashMap10.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("DiscountDatum", hashMap10, hashSet19, hashSet20);
                TableInfo _existingDiscountDatum = TableInfo.read(_db, "DiscountDatum");
                if (!tableInfo10.equals(_existingDiscountDatum)) {
                    return new RoomOpenHelper.ValidationResult(false, "DiscountDatum(com.fenlevia.tjmel.Models.Discounts.DiscountDatum).\n Expected:\n" + tableInfo10 + "\n Found:\n" + _existingDiscountDatum);
                }
                // The last table checked. Reaching the success result below means all eleven
                // tables matched.
                HashMap hashMap11 = new HashMap(3);
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap11.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                hashMap11.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("Part", hashMap11, hashSet21, hashSet22);
                TableInfo _existingPart = TableInfo.read(_db, "Part");
                if (!tableInfo11.equals(_existingPart)) {
                    return new RoomOpenHelper.ValidationResult(false, "Part(com.fenlevia.tjmel.Models.Part.Part).\n Expected:\n" + tableInfo11 + "\n Found:\n" + _existingPart);
                }
                // A null message with true tells RoomOpenHelper that the schema is accepted, so
                // the open continues to onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ea6d337cf54c86edfea61fcc654a9752", "a576dd122bbf86ad8398c39ec5ebb196");
        // Builds the low-level open configuration from Room's configuration, using the same
        // context and file name, with the RoomOpenHelper above as the callback that receives
        // create, upgrade and open events.
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name).callback(_openCallback);
        // The helper is made by the factory chosen on the Room builder, so the storage engine can
        // be swapped without changing this class.
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views that would
        // need to map back to base tables.
        Map<String, String> _shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> _viewTables = new HashMap<>(0);
        // Observers can only name these eleven tables. A table added to createAllTables but not
        // here cannot be observed, so queries that watch it will not refresh.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Coupon", "Cart", "ProductDatum", "ProductCategory", "FavouriteDatum", "ReservationDatum", "AdvertisementsData", "HomeModelData", "CategoriesDatum", "DiscountDatum", "Part");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, because deleting every row and vacuuming can take
        // long enough to block the UI.
        super.assertNotMainThread();
        // getWritableDatabase opens the file first if it is not yet open, which runs the create or
        // migrate path before the deletes.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so either every table is emptied or, if one
            // statement throws, none are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Coupon`");
            _db.execSQL("DELETE FROM `Cart`");
            _db.execSQL("DELETE FROM `ProductDatum`");
            _db.execSQL("DELETE FROM `ProductCategory`");
            _db.execSQL("DELETE FROM `FavouriteDatum`");
            _db.execSQL("DELETE FROM `ReservationDatum`");
            _db.execSQL("DELETE FROM `AdvertisementsData`");
            _db.execSQL("DELETE FROM `HomeModelData`");
            _db.execSQL("DELETE FROM `CategoriesDatum`");
            _db.execSQL("DELETE FROM `DiscountDatum`");
            _db.execSQL("DELETE FROM `Part`");
            // Only reached when every DELETE succeeded. Without it, endTransaction rolls all the
            // deletes back.
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure. It commits or rolls back, depending on whether
            // setTransactionSuccessful was reached.
            super.endTransaction();
            // A FULL checkpoint copies write-ahead log pages into the main file, so the deleted
            // data also leaves the log. The cursor is closed at once, because only the side effect
            // is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller had an outer transaction
            // open, it is still active here, so the file is not compacted. The AUTOINCREMENT
            // counters are kept, so indexes continue after the old maximum.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, for each DAO, the converter classes it needs, so Room can check that any
        // converter instances it expects were supplied on the builder.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Only one DAO exists, so the map has a single entry, whose list comes from the DAO
        // implementation itself.
        _typeConvertersMap.put(DataBaseDao.class, DataBaseDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // com.fenlevia.tjmel.Helpers.DataBaseUtils
    public DataBaseDao getDataBaseDao() {
        DataBaseDao _dataBaseDao2;
        // The fast path reads the volatile field without locking once the DAO exists, so repeated
        // calls cost no synchronization.
        if (_dataBaseDao != null) {
            return _dataBaseDao;
        }
        // Two threads can both see null above. The lock and the second null check let only the
        // first one build the DAO, so every caller gets the same instance.
        synchronized (this) {
            if (_dataBaseDao == null) {
                // The DAO is bound to this database instance, and its queries run through this
                // database's open helper and invalidation tracker.
                _dataBaseDao = new DataBaseDao_Impl(this);
            }
            // Copies the field into a local while still holding the lock, so the value returned is
            // the one this call saw inside the lock.
            _dataBaseDao2 = _dataBaseDao;
        }
        return _dataBaseDao2;
    }
}
