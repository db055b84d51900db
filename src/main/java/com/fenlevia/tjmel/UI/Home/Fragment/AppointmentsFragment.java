/*
 * Loads the signed-in user's reservations from the server, shows them in a list under a tip image,
 * and caches them in the local database. onCreateView looks up the views and helpers, then starts
 * the request. A successful reply sets the tip image and policy, fills the list, and stores the
 * reservations. A failed or non-2xx reply swaps in an error layout whose refresh button repeats
 * the request. The tip image URL and policy are kept in fields so a tapped reservation can pass
 * them to the details screen.
 */
package com.fenlevia.tjmel.UI.Home.Fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.Reservation.Reservation;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentDetailsActivity;
import com.fenlevia.tjmel.UI.Home.Adapters.AppointmentAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentsFragment extends Fragment {

    private RecyclerView appointmentRecyclerView;
    private NetworkUtils networkUtils;
    private DataBaseUtils dataBaseUtils;
    private LinearLayout mainContentLayout;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private View main;
    private RoundedImageView tipImageView;
    /**
     * Holds the URL from the latest successful reply; it stays null until one arrives and is sent
     * to the details screen.
     */
    private String tipImageURL;
    private TextView emptyText;
    /**
     * Holds the policy text from the latest successful reply; a tap on an item before that would
     * send null.
     */
    private String policy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointments, container, false);
        // Kept so showErrorMessage can find the refresh button, which initViews does not store.
        main = view;
        initViews(view);
        networkUtils = NetworkUtils.getInstance(getContext());
        dataBaseUtils = DataBaseUtils.getInstance(getContext());
        // Runs each time the view is created, so returning to this tab fetches the list again.
        getMyReservationFromServer();
        return view;
    }

    /**
     * Shows the spinner and queues an asynchronous call; Retrofit delivers the reply to one of the
     * two callbacks below.
     */
    private void getMyReservationFromServer() {
        progressBar.setVisibility(View.VISIBLE);
        networkUtils.getTjmelApiInterface().getMyReservation().enqueue(new Callback<Reservation>() {
            @Override
            public void onResponse(Call<Reservation> call, Response<Reservation> response) {
                progressBar.setVisibility(View.GONE);
                // Only a 2xx status counts as success; any other code shows the same error view as
                // a network failure.
                if (response.isSuccessful()) {
                    mainContentLayout.setVisibility(View.VISIBLE);
                    // Must run before the cache step below, because it sets tipImageURL, which is
                    // copied onto the first reservation.
                    addTipImage(response.body().getTipImage());
                    policy = response.body().getPolicy();
                    // An empty list leaves the previous adapter, if any, in place and only sets
                    // the empty text.
                    if (!response.body().getReservationData().isEmpty()) {
                        addReservationsAdapter(response.body().getReservationData());
                        // Only the first reservation carries the tip image URL and policy into the
                        // database; the others are stored without them.
                        response.body().getReservationData().get(0).setTipImage(tipImageURL);
                        response.body().getReservationData().get(0).setPolicy(policy);
                        // The cached rows are written only after a successful, non-empty reply.
                        dataBaseUtils.getDataBaseDao().insertAllReservations(response.body().getReservationData());
                    } else {
                        emptyText.setText("لا يوجد حجوزات خاصة بك");
                    }
                } else {
                    showErrorMessage();
                }
            }
            @Override
            public void onFailure(Call<Reservation> call, Throwable t) {
                // Prints the failure message to standard output, then shows the same error view as
                // a non-2xx reply.
                System.out.println(t.getMessage());
                showErrorMessage();
            }
        });
    }

    private void addTipImage(String tipImage) {
        Glide.with(main.getContext()).load(tipImage).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, so the view keeps its
                // placeholder background.
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The placeholder background is cleared only after a successful load. Returning
                // false still lets Glide put the drawable into the view. The load can end after
                // the user has left the tab, when the fragment has no resources.
                if (!isAdded()) return false;
                tipImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                return false;
            }
        }).into(tipImageView);
        // The URL is stored as soon as the load starts, whether or not the image later loads.
        tipImageURL = tipImage;
    }

    private void initViews(View view) {
        appointmentRecyclerView = view.findViewById(R.id.app_recycler_view);
        progressBar = view.findViewById(R.id.main_progress_bar_waiting);
        mainContentLayout = view.findViewById(R.id.linear_main_content);
        errorLayout = view.findViewById(R.id.no_internet_layout);
        tipImageView = view.findViewById(R.id.tip_image);
        emptyText = view.findViewById(R.id.txt_empty);
    }

    private void addReservationsAdapter(List<ReservationDatum> reservations) {
        // A new layout manager and adapter are set on each successful load, which replaces the
        // earlier list.
        appointmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AppointmentAdapter appointmentAdapter = new AppointmentAdapter(reservations);
        appointmentRecyclerView.setAdapter(appointmentAdapter);

        appointmentAdapter.setOnAppointmentClickListener(new AppointmentAdapter.OnAppointmentClickListener() {
            @Override
            public void onClick(ReservationDatum reservationDatum) {
                Intent intent = new Intent(getActivity(), AppointmentDetailsActivity.class);
                // This put only compiles if ReservationDatum is Parcelable or Serializable, so
                // that type must stay one of them.
                intent.putExtra("reservation_data", reservationDatum);
                intent.putExtra("tip_image_url", tipImageURL);
                intent.putExtra("reservation_policy", policy);
                startActivity(intent);
            }
        });
    }

    private void showErrorMessage() {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        Button refreshButton = main.findViewById(R.id.refresh_button);
        // setOnClickListener replaces any earlier listener, so repeated errors do not stack
        // retries.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // A retry goes through the full load path again, including the success and error
                // handling.
                getMyReservationFromServer();
            }
        });
    }


}
