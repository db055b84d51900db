/*
 * Runs a paged search against the API using the field's text and the saved address. Results are
 * mixed item types in a two-column grid, where products pair up and other items fill a whole row.
 * The search button and the keyboard's search action store the text in lastQuery and call search
 * for page 1, which resets the grid through showProgressBar and addEmptyAdapter. The adapter then
 * asks for later pages through its loading listener, which reuses lastQuery. Clearing the field
 * also calls addEmptyAdapter, so the list, the adapter and the pending request are replaced
 * together. Item taps open clinic, service, discount, appointment or product screens, and cart
 * changes go to the listener set by the host.
 */
package com.fenlevia.tjmel.UI.Home.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.search.SearchDatum;
import com.fenlevia.tjmel.Models.search.SearchResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.ClinicServiceDetailsActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.Adapters.SearchAdapter;
import com.fenlevia.tjmel.UI.Home.OnCartCountChangeListener;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    private EditText searchEditText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyText;
    private List<SearchDatum> searchItems;
    private SearchAdapter searchAdapter;
    private NetworkUtils networkUtils;
    private PreferenceHelper preferenceHelper;
    /**
     * Request code for the product screen. The product screen is started through the host
     * activity, so its result arrives at the activity.
     */
    public static final int SEARCH_PRODUCT_DETAILS = 4000;
    /**
     * Must be set before the adapter reports a cart change, because onCartCountChange calls it
     * without a null check.
     */
    private OnCartCountChangeListener onCartCountChangeListener;

    public void setOnCartCountChangeListener(OnCartCountChangeListener onCartCountChangeListener) {
        this.onCartCountChangeListener = onCartCountChangeListener;
    }

    private Button searchButton;

    /**
     * Query of the last search started from the button or the keyboard. Later pages are requested
     * for this query, not for whatever the field holds now.
     */
    private String lastQuery = "";

    /**
     * The latest search request, which addEmptyAdapter cancels before a new search or a cleared
     * field takes its list.
     */
    private Call<SearchResponse> searchCall;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        initViews(view);
        initHelpers();
        // Builds the first adapter here so searchAdapter exists before any search or text change
        // can reach it.
        addEmptyAdapter();

        searchButton.setOnClickListener(v -> {
            // An empty field neither hides the keyboard nor starts a search.
            if(searchEditText.getText().toString().equals("")){
                return;
            }
            hideKeyboard();
            lastQuery = searchEditText.getText().toString();
            if(!searchEditText.getText().toString().equals("")) {
                lastQuery = searchEditText.getText().toString();
                search(searchEditText.getText().toString(), 1);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Both this callback and afterTextChanged react to an emptied field, so clearing
                // the field rebuilds the empty grid twice in a row.
                if(charSequence.length() == 0){
                    addEmptyAdapter();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() == 0){
                    addEmptyAdapter();
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to default handling. On an empty field the action still hides the keyboard
                // and is consumed, but it starts no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    if(!v.getText().toString().equals("")) {
                        lastQuery = v.getText().toString();
                        search(v.getText().toString(), 1);
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    private void search(String query, int page) {
        // Only a first page resets the grid. showProgressBar runs addEmptyAdapter, which cancels
        // the previous call and installs a new empty adapter, so setLoading below acts on that
        // fresh adapter. Later pages append to the current list.
        if(page == 1) showProgressBar();
        searchAdapter.setLoading(true);
        // The saved address title and location go with every request, so results follow the stored
        // address.
        searchCall = networkUtils.getTjmelApiInterface().search(query, preferenceHelper.getAddressTitle(),
                preferenceHelper.getAddressLocation(), page);
        searchCall.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResponse> call, @NonNull Response<SearchResponse> response) {
                progressBar.setVisibility(View.GONE);
                searchAdapter.setLoading(false);
                searchAdapter.notifyDataSetChanged();
                // Paging stops once page reaches the server's last page. For example, page 3 with
                // lastPage 3 is marked last, while page 2 keeps paging. A failed response or a
                // missing lastPage also stops paging.
                if(response.isSuccessful() && response.body().getSearch().getLastPage() != null) {
                    searchAdapter.setLastPage(page >= response.body().getSearch().getLastPage());
                }else {
                    searchAdapter.setLastPage(true);
                }
                // A non-empty page clears the message and appends its items. An empty or failed
                // page 1 shows the no-results text instead.
                if (response.isSuccessful() && !response.body().getSearch().getSearchData().isEmpty()) {
                    emptyText.setText("");
                    addSearchAdapter(response.body().getSearch().getSearchData(), page);
                } else if (page == 1) { // a later page leaves the results shown
                    emptyText.setText("لا يوجد نتائج");
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchResponse> call, @NonNull Throwable t) {
                // A search cancelled by addEmptyAdapter shows nothing, and neither does a screen the
                // user has left, which has no context for the toast.
                if (call.isCanceled() || getContext() == null) return;
                // After a failure paging stops; the grid keeps the items it already has and a
                // toast reports the error.
                progressBar.setVisibility(View.GONE);
                searchAdapter.setLoading(false);
                searchAdapter.setLastPage(true);
                searchAdapter.notifyDataSetChanged();
                System.out.println("error: " + t.getMessage());
                Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProgressBar() {
        addEmptyAdapter();
        // Clears an earlier no-results message while the first page loads.
        emptyText.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the list, the layout manager and the adapter from scratch, and reattaches both
     * listeners. Every new search and every cleared field comes through here, and cancels the
     * search still loading, so its answer never reaches the new list, and hides its progress bar.
     */
    public void addEmptyAdapter(){
        if (searchCall != null) searchCall.cancel();
        progressBar.setVisibility(View.GONE);

        // A new list each time. The span lookup and addSearchAdapter read this field and the
        // adapter gets the same reference, so all three stay tied to one list.
        searchItems = new ArrayList<>();
        // Two columns: a product, matched case-insensitively after trimming, takes span 1, and any
        // other type takes span 2. For example, items Product, Product, Clinic make one row with
        // both products and a second row with the clinic.
        final GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // products share a row two by two, every other item takes the whole row
                if(searchItems.get(position).getModelType().trim().equalsIgnoreCase("Product"))
                    return 1;
                else
                    return 2;

            }
        });

        recyclerView.setLayoutManager(glm);
        searchAdapter = new SearchAdapter(searchItems, getContext());

        recyclerView.setAdapter(searchAdapter);

        // A fresh adapter starts at page 1, not loading, and marked last. It asks for no more
        // pages until a response in search sets the paging state.
        searchAdapter.setCurrentPage(1);
        searchAdapter.setLoading(false);
        searchAdapter.setLastPage(true);
        searchAdapter.setOnSearchItemClickListener(new SearchAdapter.OnSearchItemClickListener() {

            @Override
            public void onClinicItemClick(int id) {
                Intent i = new Intent(getContext(), ClinicDetailsNewActivity.class);
                i.putExtra("clinic_id", id);
                startActivity(i);
            }

            @Override
            public void onServiceItemClick(ClinicDatum clinicDatum, Service service) {
                Intent i = new Intent(getContext(), ClinicServiceDetailsActivity.class);
                i.putExtra("clinic_details", clinicDatum);
                i.putExtra("service_details", service);
                // The service's appointments are also sent as their own parcelable list, besides
                // the service extra.
                i.putParcelableArrayListExtra("service_appointments", service.getAppointments());
                startActivity(i);
            }

            @Override
            public void onDiscountItemClick(int discountId) {
                Intent i = new Intent(getContext(), DiscountDetailsActivity.class);
                i.putExtra("discount_id", discountId);
                startActivity(i);
            }

            @Override
            public void onDiscountReserveClick(ArrayList<Appointment> appointments, ClinicDatum clinicDatum, DiscountDetailsData discountDetails) {
                Intent i = new Intent(getActivity(), AppointmentTimesActivity.class);
                i.putExtra("clinic_details", clinicDatum);
                i.putExtra("discount_details", discountDetails);
                // This appointment list travels under the key "1", unlike the named keys of the
                // other extras.
                i.putParcelableArrayListExtra("1", appointments);
                startActivity(i);
            }

            @Override
            public void onProductItemClick(int productId) {
                Intent i = new Intent(getActivity(), ProductDetailsActivity.class);
                i.putExtra("product_id", productId);
                // Started through the host activity with SEARCH_PRODUCT_DETAILS, so the result
                // goes to the activity's result handling.
                getActivity().startActivityForResult(i, SEARCH_PRODUCT_DETAILS);
            }

            @Override
            public void onCartCountChange() {
                onCartCountChangeListener.onChange();
            }
        });

        searchAdapter.setOnSearchItemsLoadingListener(new SearchAdapter.OnSearchItemsLoadingListener() {
            @Override
            public void onLoading(int page) {
                // Pages after the first reuse lastQuery.
                search(lastQuery, page);
            }
        });
    }

    private void addSearchAdapter(List<SearchDatum> datumList, int page) {
        // preSize is the position of the first new item; for example, with 20 items shown and 10
        // arriving, preSize is 20. A first page refreshes the whole grid instead.
        int preSize = searchItems.size();
        searchItems.addAll(datumList);
        if(page == 1) searchAdapter.notifyDataSetChanged();
        else searchAdapter.notifyItemInserted(preSize);
    }

    private void initHelpers() {
        networkUtils = NetworkUtils.getInstance(getContext());
        preferenceHelper = new PreferenceHelper(getContext());
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.search_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        searchEditText = view.findViewById(R.id.edt_search);
        emptyText = view.findViewById(R.id.txt_empty);
        searchButton = view.findViewById(R.id.btn_search);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restored state would refill the field with old text. Clearing it lets the watcher reset
        // the grid through addEmptyAdapter.
        if(searchEditText != null)
            searchEditText.setText("");
    }

    /**
     * Rebinds the rows from the current list without a new request. A call before onCreateView has
     * built an adapter does nothing.
     */
    public void updateSearchItems() {
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }
}
