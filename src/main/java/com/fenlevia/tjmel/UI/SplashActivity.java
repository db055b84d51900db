/*
 * Runs at launch: it resets per-session preference flags, asks for location permission if needed,
 * then routes the user. Logged-in users, and guests who have already picked an address, get the
 * home content fetched and cached in the local database before MainActivity opens. Other users
 * reach MapsActivity after two seconds with a guest token. With no connection, or when the home
 * request fails, the cached advertisements decide whether MainActivity opens from the cache or the
 * activity closes with a toast. When the launching intent carries LINK_ID and LINK_TYPE, page 1 of
 * that section's products or discounts is fetched and stored before MainActivity opens on that
 * section.
 */
package com.fenlevia.tjmel.UI;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fenlevia.tjmel.Helpers.Constants;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.Home.HomeModel;
import com.fenlevia.tjmel.Models.Home.HomeModelData;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.Product.ProductResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to resume routing after the permission dialog.
     */
    private static final int RC_LOCATION_PERMISSION = 100;
    private DataBaseUtils dataBaseUtils;
    private NetworkUtils networkUtils;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferenceHelper = new PreferenceHelper(this);
        networkUtils = NetworkUtils.getInstance(this);
        dataBaseUtils = DataBaseUtils.getInstance(this);

        // These flags are cleared on each launch. requestHomeContent sets each one back to true
        // when its home list comes back empty.
        preferenceHelper.setClinicsIsLoadedButNotFound(false);
        preferenceHelper.setDiscountIsLoadedButNotFound(false);
        preferenceHelper.setProductsIsLoadedButNotFound(false);
        preferenceHelper.setCardInformation("");

        // The dialog appears only when neither fine nor coarse location is granted and no guest
        // address has been taken; every other case goes straight to checkLoginStatus.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!preferenceHelper.getGuestAddressIsTaken())
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RC_LOCATION_PERMISSION);
            else
                checkLoginStatus();
        }
        else
            checkLoginStatus();
    }

    private void requestHomeContent() {
        System.out.println("request");
        // The request sends the stored address title and location, which the response may then
        // replace.
        networkUtils.getTjmelApiInterface().getHomeContent(preferenceHelper.getAddressTitle(), preferenceHelper.getAddressLocation()).enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                if (response.isSuccessful()) {
                    // Old cached data is deleted only after a successful response, so a failed
                    // request leaves it for checkDataBaseStatus.
                    clearDB();
                    dataBaseUtils.getDataBaseDao().insertAllAdvertisements(response.body().getAdvertisementsData());
                    dataBaseUtils.getDataBaseDao().insertAllToCategoriesDatum(response.body().getCategoriesData());
                    dataBaseUtils.getDataBaseDao().insertAllParts(response.body().getPartsData());
                    dataBaseUtils.getDataBaseDao().insertAllTProductCategories(response.body().getProductCategoriesData());
                    preferenceHelper.setTaxesInclusive(response.body().isTaxesInclusive());
                    // The delivery value arrives as a string; a non-numeric value makes parseInt
                    // throw here.
                    preferenceHelper.setDeliveryValue(Integer.parseInt(response.body().getDeliveryValue()));
                    preferenceHelper.setHomeSection(response.body().getHomeSection());
                    preferenceHelper.setOrderWhatsAppMessage(response.body().getOrderWhatsAppMessage());
                    preferenceHelper.setTaxMessage(response.body().getTaxText());
                    preferenceHelper.setDeliveryMessage(response.body().getDeliveryText());
                    preferenceHelper.setWrapMessage(response.body().getWrapText());
                    // The stored address is overwritten only when the server returns a current
                    // address.
                    if(response.body().getCurrentAddress() != null) {
                        preferenceHelper.setAddressTitle(response.body().getCurrentAddress().getTitle());
                        preferenceHelper.setAddressLocation(response.body().getCurrentAddress().getLocation());
                        preferenceHelper.setAddressCity(response.body().getCurrentAddress().getCityName());
                    }
                    if (response.body().getWalletValue() != null)
                        preferenceHelper.setWalletValue(response.body().getWalletValue());

                    // A non-empty clinic list is stored with apiType "clinic_by_location"; an
                    // empty list only raises the not-found flag.
                    if (!response.body().getClinicsListData().isEmpty())
                        addToDataBase(response.body().getClinicsListData(), "clinic_by_location");
                    else
                        preferenceHelper.setClinicsIsLoadedButNotFound(true);

                    // Home discounts are stored under section 0. isLastPage is true when lastPage
                    // is 1 or less; for example, lastPage 3 gives false, since more pages exist.
                    if (!response.body().getDiscountHomeModel().getDiscountData().isEmpty())
                        addDiscountsByLocationToDB(response.body().getDiscountHomeModel().getDiscountData(), 0, response.body().getDiscountHomeModel().getLastPage() <= 1);
                    else
                        preferenceHelper.setDiscountIsLoadedButNotFound(true);

                    if (!response.body().getProductHomeModel().getProductData().isEmpty())
                        addProductsBestSellerToDB(response.body().getProductHomeModel().getProductData(), 0, response.body().getProductHomeModel().getLastPage() <= 1);
                    else
                        preferenceHelper.setProductsIsLoadedButNotFound(true);

                    // Link extras default to -1 and null when the launching intent has none.
                    int sectionId = getIntent().getIntExtra("LINK_ID", -1);
                    String type = getIntent().getStringExtra("LINK_TYPE");

                    System.out.println("sectionId: "+sectionId );
                    System.out.println("type: " +type );
                    // Only a positive id with a type opens a section. Any type other than
                    // "store_section" is handled as a discount section.
                    if (sectionId > 0 && type != null) {
                        if (type.equals("store_section")){
                            System.out.println("*********************************");
                            requestProductBestSellerAtSection(sectionId);
                        }else{
                            System.out.println("//////////////////////");
                            requestDiscountsByLocationAtSection(sectionId);
                        }

                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        // finishAffinity also closes the activities below in the task, so back
                        // does not return to the splash.
                        finishAffinity();
                    }

                } else {
                    // An error status falls back to the cache, as a failed request does.
                    checkDataBaseStatus();
                }
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                System.out.println("error: "+t.getMessage());
                checkDataBaseStatus();
            }
        });
    }

    /**
     * Favourites and reservations are cleared along with the home tables.
     */
    private void clearDB() {
        dataBaseUtils.getDataBaseDao().deleteAllFromFavourite();
        dataBaseUtils.getDataBaseDao().deleteAllFromReservations();
        dataBaseUtils.getDataBaseDao().deleteAllAdvertisements();
        dataBaseUtils.getDataBaseDao().deleteAllHomeModelData();
        dataBaseUtils.getDataBaseDao().deleteCategoriesDatum();
        dataBaseUtils.getDataBaseDao().deleteDiscountDatum();
        dataBaseUtils.getDataBaseDao().deleteParts();
        dataBaseUtils.getDataBaseDao().deleteProductCategories();
        dataBaseUtils.getDataBaseDao().deleteProducts();
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void checkLoginStatus() {
        // The guest-address flag is used once: it is reset here, so a later launch without login
        // goes to the map again.
        if (preferenceHelper.isLogin() || preferenceHelper.getGuestAddressIsTaken()) {
            preferenceHelper.setGuestAddressIsTaken(false);
            if (isConnectingToInternet()) {
                requestHomeContent();
            } else {
                checkDataBaseStatus();
            }
        } else {
            if (isConnectingToInternet()) {
                // The two-second delay keeps the splash visible before the map screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guest token used until the user picks an address
                        preferenceHelper.setToken("YOUR_GUEST_TOKEN");
                        Intent intent = new Intent(SplashActivity.this, MapsActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            } else
                checkDataBaseStatus();
        }
    }

    /**
     * An empty advertisements table is treated as meaning no usable cache, so the activity closes
     * with a toast after two seconds. Otherwise MainActivity opens and gets the launching intent's
     * "section_id", or -1 when it is absent.
     */
    private void checkDataBaseStatus() {
        if (dataBaseUtils.getDataBaseDao().getAdvertisements().isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SplashActivity.this, "تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, 2000);
        } else
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("section_id",getIntent().getIntExtra("section_id",-1));
                    startActivity(intent);
                    finishAffinity();
                }
            }, 2000);
    }

    /**
     * Fetches page 1 of the section's discounts. MainActivity opens with "section_id" even when
     * the status is an error or the list is empty; only a network failure closes the activity.
     */
    private void requestDiscountsByLocationAtSection(int sectionId) {
        networkUtils.getTjmelApiInterface().getDiscountsByLocation(preferenceHelper.getAddressTitle(), preferenceHelper.getAddressLocation(), sectionId, 1).enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                if (response.isSuccessful() && !response.body().getDiscountHomeModel().getDiscountData().isEmpty()) {
                    addDiscountsByLocationToDB(response.body().getDiscountHomeModel().getDiscountData(), sectionId, 1 >= response.body().getDiscountHomeModel().getLastPage());
                }
                intent.putExtra("section_id", sectionId);
                startActivity(intent);
                finishAffinity();
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                Toast.makeText(SplashActivity.this, "خلل في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Same flow as the discount request, but it fetches page 1 of "bestseller" products and passes
     * the id as "intent_product_section".
     */
    private void requestProductBestSellerAtSection(int sectionId) {
        networkUtils.getTjmelApiInterface().getProducts(preferenceHelper.getAddressTitle(), preferenceHelper.getAddressLocation(), sectionId, 1, "bestseller").enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                if (response.isSuccessful() && !response.body().getProduct().getProductData().isEmpty()) {
                    addProductsBestSellerToDB(response.body().getProduct().getProductData(), sectionId, 1 >= response.body().getProduct().getLastPage());
                }
                intent.putExtra("intent_product_section", sectionId);
                startActivity(intent);
                finishAffinity();
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                Toast.makeText(SplashActivity.this, "خلل في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Each item is updated in place with its filter, section id and last-page flag before the bulk
     * insert, so home rows (section 0) and section rows are stored with different section ids.
     */
    private void addDiscountsByLocationToDB(List<DiscountDatum> discountDatumArrayList, int sectionId, boolean isLastPage) {
        for (int i = 0; i < discountDatumArrayList.size(); i++) {
            discountDatumArrayList.get(i).setFilter(Constants.DISCOUNT_BY_LOCATION);
            discountDatumArrayList.get(i).setSectionId(sectionId);
            discountDatumArrayList.get(i).setLastPage(isLastPage);
        }
        dataBaseUtils.getDataBaseDao().insertAllToDiscountDatum(discountDatumArrayList);
    }

    /**
     * Tags products the same way as discounts, using the best-seller filter.
     */
    private void addProductsBestSellerToDB(List<ProductDatum> productDatumArrayList, int sectionId, boolean isLastPage) {
        for (int i = 0; i < productDatumArrayList.size(); i++) {
            productDatumArrayList.get(i).setFilter(Constants.PRODUCT_BEST_SELLER);
            productDatumArrayList.get(i).setSectionId(sectionId);
            productDatumArrayList.get(i).setLastPage(isLastPage);
        }
        dataBaseUtils.getDataBaseDao().insertAllToProductDatum(productDatumArrayList);
    }

    /**
     * Tags each clinic with the given apiType before inserting them all in one call.
     */
    private void addToDataBase(List<HomeModelData> clinics, String apiType) {
        for (int i = 0; i < clinics.size(); i++) {
            clinics.get(i).setApiType(apiType);
        }
        dataBaseUtils.getDataBaseDao().insertAllHomeModel(clinics);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routing goes on whether the permission was granted or denied.
        if (requestCode == RC_LOCATION_PERMISSION)
            checkLoginStatus();
    }
}
