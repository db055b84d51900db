/*
 * Shows the first page of reviews for either a clinic or a product in a RecyclerView backed by
 * DiscountReviewAdapter, with the choice made from the intent extras. onCreate sets the layout,
 * attaches Slidr, finds the views, gets the NetworkUtils instance, then starts one asynchronous
 * Retrofit request. Each request method hides the progress bar on every outcome. It fills the list
 * when the page has rates and otherwise shows a toast. goToHome and back take a View, which is the
 * signature a layout click handler uses.
 */
package com.fenlevia.tjmel.UI.DiscountDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.ReviewPagination.ReviewPagination;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClinicReviewsActivity extends AppCompatActivity {

    private NetworkUtils networkUtils;
    private RecyclerView reviewsRecyclerView;
    private ProgressBar progressBar;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_reviews);

        // Slidr is configured with SlidrPosition.RIGHT and attached to this activity.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build();
        Slidr.attach(this, config);

        // Must run before a request is started, because the callbacks use progressBar, title and
        // reviewsRecyclerView.
        initViews();

        networkUtils = NetworkUtils.getInstance(this);

        // Without a clinic id the screen shows the reviews of a product
        int clinicId = getIntent().getIntExtra("clinic_id", 0);
        // getIntExtra returns 0 when the extra is missing, so a missing id or an id of 0 both take
        // the product branch.
        if(clinicId != 0){
            requestClinicReviews(clinicId);
        }else{
            // Only the product branch replaces the title; the clinic branch keeps the title set in
            // the layout.
            title.setText("تقييمات المنتج");
            System.out.println("id: "+getIntent().getIntExtra("product_id", 0));
            // product_id also defaults to 0, and the request is still sent with that value.
            requestProductReviews(getIntent().getIntExtra("product_id", 0));

        }

    }

    private void initViews(){
        reviewsRecyclerView = findViewById(R.id.clinic_reviews_recycler_view);
        progressBar = findViewById(R.id.main_progress_bar_waiting);
        title = findViewById(R.id.title_review);
    }

    private void requestClinicReviews(int clinicId) {
        // Only page 1 is requested, and nothing here loads later pages.
        networkUtils.getTjmelApiInterface().getReviewsAtPage(clinicId, 1).enqueue(new Callback<ReviewPagination>() {
            @Override
            public void onResponse(Call<ReviewPagination> call, Response<ReviewPagination> response) {
                // Hidden first so the spinner goes away on every response, whether it succeeded or
                // not.
                progressBar.setVisibility(View.GONE);
                if(response.isSuccessful()){
                    if(!response.body().getRates().isEmpty()){
                        // The layout manager and adapter are set only when rates exist, so an
                        // empty page leaves the list without an adapter.
                        reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(ClinicReviewsActivity.this));
                        DiscountReviewAdapter discountReviewAdapter = new DiscountReviewAdapter(response.body().getRates());
                        reviewsRecyclerView.setAdapter(discountReviewAdapter);
                    }else{
                        Toast.makeText(ClinicReviewsActivity.this, "لا يوجد تقييمات لعرضها", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    // A non-success HTTP response shows the same toast text as onFailure.
                    Toast.makeText(ClinicReviewsActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReviewPagination> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ClinicReviewsActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestProductReviews(int productId) {

        // Same flow as requestClinicReviews; only the endpoint and the id passed to it differ.
        networkUtils.getTjmelApiInterface().getProductReviewsAtPage(productId, 1).enqueue(new Callback<ReviewPagination>() {
            @Override
            public void onResponse(Call<ReviewPagination> call, Response<ReviewPagination> response) {
                progressBar.setVisibility(View.GONE);
                if(response.isSuccessful()){
                    if(!response.body().getRates().isEmpty()){
                        reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(ClinicReviewsActivity.this));
                        DiscountReviewAdapter discountReviewAdapter = new DiscountReviewAdapter(response.body().getRates());
                        reviewsRecyclerView.setAdapter(discountReviewAdapter);
                    }else{
                        Toast.makeText(ClinicReviewsActivity.this, "لا يوجد تقييمات لعرضها", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(ClinicReviewsActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReviewPagination> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ClinicReviewsActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });

    }


    public void goToHome(View view) {
        // Home is started before finishAffinity, which then finishes this activity and the ones
        // below it in the task.
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }

    public void back(View view) {
        // Delegates to the system back behaviour, the same way a Slidr swipe closes the screen.
        onBackPressed();
    }
}
