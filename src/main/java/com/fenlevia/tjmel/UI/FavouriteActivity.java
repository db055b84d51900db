/*
 * Fetches the user's favourites with one asynchronous Retrofit call, splits them by model type
 * into products and clinics or discounts, and shows each group in its own RecyclerView. onCreate
 * binds the views, then gets the helper singletons, then starts the request; the callback touches
 * the views and the request needs networkUtils, so this order matters. While loading, the main
 * layout is hidden and the progress bar shown. On failure an error layout offers a refresh button
 * that repeats the request. Taps on list items open the matching detail or appointment screen,
 * passing IDs or models as intent extras.
 */
package com.fenlevia.tjmel.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.Favourite.Favourite;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.Adapters.FavouriteAdapter;
import com.fenlevia.tjmel.UI.Products.Adapter.ProductAdapter;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteActivity extends AppCompatActivity
{
    private RecyclerView favRecyclerView , productRecyclerView;
    /**
     * Filled by the response callback with items whose model type equals "Product", ignoring case;
     * the product adapter is given this same list. Items are appended on each request, not
     * replaced.
     */
    private List<FavouriteDatum> products = new ArrayList<>();
    /**
     * Every favourite whose type is not "Product" lands here, whatever that type is.
     */
    private List<FavouriteDatum> clinicsAndDiscounts = new ArrayList<>();
    private LinearLayout errorLayout ,mainLayout;
    private TextView emptyText, productEmptyText;
    private ProgressBar progressBar;
    private NetworkUtils networkUtils;
    private DataBaseUtils dataBaseUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);


        // Slidr lets the user swipe the screen away from the right edge.
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT)
                .build());

        initViews();
        initHelpers();
        getFavouriteListFromServer();
    }

    private void initHelpers() {
        networkUtils = NetworkUtils.getInstance(this);
        dataBaseUtils = DataBaseUtils.getInstance(this);
    }


    private void getFavouriteListFromServer()
    {
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Retrofit runs the call off the main thread and delivers both callbacks on the main
            // thread, so they may touch views directly.
            networkUtils.getTjmelApiInterface().getFavoriteClinics().enqueue(new Callback<Favourite>() {
                @Override
                public void onResponse(Call<Favourite> call, Response<Favourite> response) {
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    // A non-successful HTTP response only swaps the progress bar for the main
                    // layout; no adapter is attached and no error is shown.
                    if (response.isSuccessful()) {
                        // For example "product" and "PRODUCT" both go to products, while "Clinic"
                        // and "Discount" both go to clinicsAndDiscounts.
                        for(int i=0 ; i<response.body().getFavouriteData().size() ; i++)
                            if(response.body().getFavouriteData().get(i).getModelType().equalsIgnoreCase("Product"))
                                products.add(response.body().getFavouriteData().get(i));
                            else
                                clinicsAndDiscounts.add(response.body().getFavouriteData().get(i));

                        // Both adapters are attached even when their lists are empty, so each
                        // section can show its empty text.
                        addFavouriteAdapter();
                        addProductsAdapter();
                    }
                }

                @Override
                public void onFailure(Call<Favourite> call, Throwable t) {
                    System.out.println(t.getMessage());
                    showErrorMessage();
                }
            });
    }


    private void initViews()
    {
        favRecyclerView = findViewById(R.id.fav_recycler_view);
        errorLayout = findViewById(R.id.no_internet_layout);
        emptyText = findViewById(R.id.txt_empty);
        productEmptyText = findViewById(R.id.txt_product_empty);
        progressBar = findViewById(R.id.progress_bar);
        mainLayout = findViewById(R.id.linear_main_content);
        productRecyclerView = findViewById(R.id.fav_product_recycler_view);
    }

    private void showErrorMessage()
    {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so each time the error shows, one tap
        // still starts one request.
        Button refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                getFavouriteListFromServer();
            }
        });
    }

    private void addFavouriteAdapter()
    {
        // Only the text is set; its visibility is left as the layout defines it, and the adapter
        // is still attached below.
        if (clinicsAndDiscounts.isEmpty()) {
            emptyText.setText("لا يوجد عيادات أو عروض في المفضلة");

        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        favRecyclerView.setLayoutManager(linearLayoutManager);
            FavouriteAdapter favouriteAdapter = new FavouriteAdapter(clinicsAndDiscounts, FavouriteActivity.this);
            favRecyclerView.setAdapter(favouriteAdapter);
            favouriteAdapter.setOnFavouriteItemClickListener(new FavouriteAdapter.OnFavouriteItemClickListener()
            {
                @Override
                public void onClinicItemClick(int clinicID) {
                    Intent intent = new Intent(FavouriteActivity.this , ClinicDetailsNewActivity.class);
                    intent.putExtra("clinic_id" , clinicID);
                    startActivity(intent);
                }

                @Override
                public void onDiscountItemClick(int discountID) {
                    Intent discountIntent = new Intent(FavouriteActivity.this , DiscountDetailsActivity.class);
                    discountIntent.putExtra("discount_id" ,discountID);
                    startActivity(discountIntent);
                }

                @Override
                public void onDiscountReserveClick(ArrayList<Appointment> appointments, ClinicDatum clinicDetails, DiscountDetailsData discountDetails) {
                    Intent appointmentIntent = new Intent(FavouriteActivity.this, AppointmentTimesActivity.class);
                    System.out.println(clinicDetails);
                    appointmentIntent.putExtra("clinic_details", clinicDetails);
                    appointmentIntent.putExtra("discount_details", discountDetails);
                    appointmentIntent.putParcelableArrayListExtra("1", appointments);
                    startActivity(appointmentIntent);
                }
            });

    }


    private void addProductsAdapter() {
        if (products.isEmpty()) {
            productEmptyText.setText("لا يوجد منتجات في المفضلة");

        }
            ProductAdapter productAdapter = new ProductAdapter(products, this);
            productAdapter.setOnProductItemClickListener(new ProductAdapter.OnProductItemClickListener() {
                @Override
                public void onItemClick(FavouriteDatum favouriteDatum) {
                    Intent intent = new Intent(FavouriteActivity.this, ProductDetailsActivity.class);
                    intent.putExtra("product_id", favouriteDatum.getId());
                    startActivity(intent);
                }

                @Override
                public void emptyAdapter() {
                    addFavouriteAdapter();
                    productEmptyText.setText("لا يوجد منتجات في المفضلة");
                }

                @Override
                public void onCartCountChange() {
                    setResult(RESULT_OK);

                }
            });

            productRecyclerView.setAdapter(productAdapter);



            // Products are shown in a two-column grid.
            productRecyclerView.setLayoutManager(new GridLayoutManager(FavouriteActivity.this, 2));

    }

    /**
     * Takes a View so a layout's onClick attribute can call it.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
