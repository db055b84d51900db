/*
 * Loads the user's orders once the view is inflated and shows them as a vertical list, an
 * empty-state message or an error layout. onCreateView binds the views, keeps the root view in
 * main and starts requestMyOrders. The request's callback hides the progress bar, then either
 * passes the response to addOrdersAdapter or calls showErrorMessage. showErrorMessage wires the
 * refresh button to restore the loading state and call requestMyOrders again, so the cycle can
 * repeat any number of times. Tapping an order opens OrderDetailsActivity with that order, its
 * items and a contact number taken from the response.
 */
package com.fenlevia.tjmel.UI.Home.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.OrderResponse.OrderResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.Adapters.MyOrdersAdapter;
import com.fenlevia.tjmel.UI.Products.OrderDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersFragment extends Fragment {

    private RecyclerView myOrderRecyclerView;
    private ProgressBar progressBar;
    private LinearLayout mainContentLayout;
    private LinearLayout errorLayout;
    private NetworkUtils networkUtils;
    private TextView emptyText;
    /**
     * Root of the inflated layout, kept so showErrorMessage can find the refresh button after
     * onCreateView has returned.
     */
    private View main;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);

        initViews(view);
        // The request is only enqueued below, so main and networkUtils are both set before any
        // callback can use them.
        main = view;
        networkUtils = NetworkUtils.getInstance(getContext());
        requestMyOrders();

        return view;
    }

    private void requestMyOrders() {
        progressBar.setVisibility(View.VISIBLE);
        networkUtils.getTjmelApiInterface().getMyOrders().enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A non-successful response shows the error layout with its refresh button.
                if(response.isSuccessful()){
                    // The content layout is shown both for a list and for an empty result. An
                    // empty order list leaves the recycler without an adapter and puts the message
                    // in emptyText instead.
                    mainContentLayout.setVisibility(View.VISIBLE);
                    if(!response.body().getOrderData().isEmpty()) {
                        addOrdersAdapter(response.body());
                    }else {
                        emptyText.setText("لا يوجد طلبات خاصة بك");
                    }
                } else {
                    showErrorMessage();
                }

            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                System.out.println(t.getMessage());
                showErrorMessage();
            }
        });

    }

    private void addOrdersAdapter(OrderResponse orderResponse) {
        myOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyOrdersAdapter adapter = new MyOrdersAdapter(orderResponse.getOrderData());
        // The lambda captures orderResponse, so every tap reads the contact number from the same
        // response that built this list.
        adapter.setOnOrderItemClickListener((order) -> {
            Intent i = new Intent(getActivity(), OrderDetailsActivity.class);
            i.putExtra("order_details", order);
            i.putExtra("order_items", order.getOrderItems());
            i.putExtra("whats_app_number", orderResponse.getCountryCode() + orderResponse.getWhatsAppNumber());
            startActivity(i);
        });
        myOrderRecyclerView.setAdapter(adapter);

    }

    private void showErrorMessage() {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        // The button is looked up on each error and its listener replaced, so repeated errors
        // never stack listeners.
        Button btnRefresh = main.findViewById(R.id.refresh_button);
        btnRefresh.setOnClickListener(view -> {
            // Restores the loading layout before retrying; requestMyOrders makes the progress bar
            // visible again as well.
            mainContentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            requestMyOrders();
        });
    }

    private void initViews(View v) {
        myOrderRecyclerView = v.findViewById(R.id.my_orders_recycler_view);
        progressBar = v.findViewById(R.id.main_progress_bar_waiting);
        mainContentLayout = v.findViewById(R.id.linear_main_content);
        errorLayout = v.findViewById(R.id.no_internet_layout);
        emptyText = v.findViewById(R.id.txt_empty);
    }

}
