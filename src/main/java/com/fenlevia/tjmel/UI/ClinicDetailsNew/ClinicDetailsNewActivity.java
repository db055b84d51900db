/*
 * Shows one clinic's details as a scrolling list whose first row is the clinic header, followed by
 * rows of discounts, services or reviews depending on the tab chosen in the header fragment.
 * onCreate loads the clinic once; the response fills three cached row lists, and the discounts
 * rows are shown first. Switching tabs or searching clears the visible list back to the header and
 * refills it from a cache or from paged network requests, which the adapter triggers through a
 * loading listener as the user scrolls. Only one kind of paging request is kept running at a time:
 * starting one cancels the others, and clearing the list cancels all three.
 */
package com.fenlevia.tjmel.UI.ClinicDetailsNew;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetails;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetailsData;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;
import com.fenlevia.tjmel.Models.DiscountPagination.DiscountPagination;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.DiscountsDetails.Clinic;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.ReviewPagination.ReviewPagination;
import com.fenlevia.tjmel.Models.ServicePagination.ServicePagination;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.ClinicServiceDetailsActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.OnOpenFragmentListener;
import com.fenlevia.tjmel.UI.SplashActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClinicDetailsNewActivity extends AppCompatActivity {

    private int clinicId;
    /**
     * Backing list of the adapter: index 0 is the clinic header (clinicDetailsData itself) and
     * every later entry wraps exactly one service, discount or rate for the currently shown tab.
     */
    private List<ClinicDetailsData> adapterItems;
    private ClinicDetailsAdapter adapter;
    private ClinicDetailsData clinicDetailsData;
    private RecyclerView recyclerView;
    /**
     * Unfiltered rows per tab, grown page by page, so a tab switch or an emptied search box can
     * restore them without a new request; search results are never added to these caches.
     */
    private List<ClinicDetailsData> clinicServicesList;
    private List<ClinicDetailsData> clinicDiscountsList;
    private List<ClinicDetailsData> clinicReviewsList;
    private ClinicDetailsContentFragment mainFragment;
    /**
     * Current search text per tab; an empty string means paging goes to the plain page endpoint
     * instead of the search endpoint.
     */
    private String serviceQuery = "";
    private String discountQuery = "";
    /**
     * Latest request of each kind, kept so it can be cancelled; a new request overwrites the
     * reference to the old one.
     */
    private Call<ServicePagination> servicePaginationCall;
    private Call<DiscountPagination> discountPaginationCall;
    private Call<ReviewPagination> reviewPaginationCall;
    /**
     * Remembered end-of-list state per tab, handed back to the adapter when that tab is shown
     * again so it does not ask for pages past the last.
     */
    private boolean isLastReviewsPage;
    private boolean isLastDiscountsPage;
    private boolean isLastServicesPage;
    /**
     * True only while the initial clinic-details request is pending; onBackPressed ignores back
     * presses during that time.
     */
    private boolean isLoading;
    private ProgressBar mainProgressBar;
    private LinearLayout errorLayout;
    private NetworkUtils networkUtils;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_details_new);

        // Falls back to 0 when the extra is missing, and that value is sent to the server as is.
        clinicId = getIntent().getIntExtra("clinic_id", 0);


        // Swipe from the right edge to close the screen
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build();
        Slidr.attach(this, config);

        // Order matters: views must exist before the request callbacks touch them, and the helpers
        // must exist before getClinicDetails uses networkUtils and preferenceHelper.
        initViews();
        initHelpers();
        getClinicDetails(clinicId);
    }

    private void initHelpers() {
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);
        // A placeholder adapter; addClinicDetailsMainAdapter replaces it with one bound to the
        // loaded items before it is attached to the RecyclerView.
        adapter = new ClinicDetailsAdapter();
        clinicServicesList = new ArrayList<>();
        clinicDiscountsList = new ArrayList<>();
        clinicReviewsList = new ArrayList<>();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.clinic_details_recycler_view);
        mainProgressBar = findViewById(R.id.main_progress_bar_waiting);
        errorLayout = findViewById(R.id.no_internet_layout);
    }

    /**
     * Fetches the clinic with the saved address title and location from preferences; on success it
     * builds the whole list, on failure or a non-2xx status it shows the retry layout. A
     * successful response is assumed to carry a body.
     */
    private void getClinicDetails(int clinicId) {
        isLoading = true;
        networkUtils.getTjmelApiInterface().getClinicDetails(clinicId, preferenceHelper.getAddressTitle(),
                preferenceHelper.getAddressLocation()).enqueue(new Callback<ClinicDetails>() {
            @Override
            public void onResponse(Call<ClinicDetails> call, Response<ClinicDetails> response) {
                mainProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    clinicDetailsData = response.body().getClinicDetailsData();
                    addClinicDetailsMainAdapter();
                    isLoading = false;
                } else {
                    mainProgressBar.setVisibility(View.GONE);
                    showErrorMessage(clinicId);
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(Call<ClinicDetails> call, Throwable t) {
                isLoading = false;
                mainProgressBar.setVisibility(View.GONE);
                showErrorMessage(clinicId);
            }
        });
    }

    /**
     * Builds the first screen from the loaded clinic: the header row plus one row per discount
     * goes into adapterItems, while services and rates are only cached for later tabs. It then
     * creates the header fragment, wires row clicks to their detail screens and, when there are
     * offers, installs the listener that pages in more discounts.
     */
    private void addClinicDetailsMainAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterItems = new ArrayList<>();
        adapterItems.add(clinicDetailsData);

        // Services are cached but not shown; they appear only when the services tab is picked.
        for (int i = 0; i < clinicDetailsData.getServices().size(); i++) {
            ClinicDetailsData clinicDetailsServiceData = new ClinicDetailsData();
            clinicDetailsServiceData.setService(clinicDetailsData.getServices().get(i));
            clinicServicesList.add(clinicDetailsServiceData);
        }

        for (int i = 0; i < clinicDetailsData.getOffers().size(); i++) {
            ClinicDetailsData clinicDetailsDiscountData = new ClinicDetailsData();
            clinicDetailsDiscountData.setDiscountData(clinicDetailsData.getOffers().get(i));
            clinicDiscountsList.add(clinicDetailsDiscountData);
            adapterItems.add(clinicDetailsDiscountData);
        }


        // Rates are cached the same way and shown only from the reviews tab.
        for (int i = 0; i < clinicDetailsData.getRates().size(); i++) {
            ClinicDetailsData clinicDetailsReviewsData = new ClinicDetailsData();
            clinicDetailsReviewsData.setRate(clinicDetailsData.getRates().get(i));
            clinicReviewsList.add(clinicDetailsReviewsData);
        }

        adapter = new ClinicDetailsAdapter(adapterItems, this);
        // The header fragment is created once here with the loaded data and reused; the adapter
        // asks for it to be placed into a container of its header row.
        mainFragment = new ClinicDetailsContentFragment(clinicDetailsData);
        adapter.setOnOpenFragmentListener(new OnOpenFragmentListener() {
            @Override
            public void onOpenFragment(int containerId) {

                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // If the fragment is already attached (for example after the header row is
                    // bound again), the back stack is popped to its tag instead of replacing it a
                    // second time.
                    if (mainFragment.isAdded()) {
                        fragmentManager.popBackStackImmediate(ClinicDetailsContentFragment.TAG, 0);
                    } else {
                        fragmentManager
                                .beginTransaction()
                                .replace(containerId, mainFragment, ClinicDetailsContentFragment.TAG)
                                .commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnClinicDetailsClickListener(new ClinicDetailsAdapter.OnClinicDetailsClickListener() {
            @Override
            public void onDiscountsClick(DiscountDatum discountsData) {
                // The discount detail screen receives the discount with a Clinic built from the
                // loaded clinic's logo, id, distance, name, rating and district, since the
                // discount row alone does not carry them here.
                Clinic clinic = new Clinic();
                clinic.setLogo(clinicDetailsData.getLogo());
                clinic.setId(clinicDetailsData.getId());
                clinic.setDistance(clinicDetailsData.getDistance());
                clinic.setNameAr(clinicDetailsData.getNameAr());
                clinic.setRating(clinicDetailsData.getRating());
                clinic.setDistrictName(clinicDetailsData.getDistrictName());
                discountsData.setClinicDatum(clinic);
                Intent intent = new Intent(ClinicDetailsNewActivity.this, DiscountDetailsActivity.class);
                intent.putExtra("discount_object", discountsData);
                startActivity(intent);
            }

            @Override
            public void onServicesClick(Service serviceDatum) {
                Intent intent = new Intent(ClinicDetailsNewActivity.this, ClinicServiceDetailsActivity.class);
                // The clinic is wrapped in a ClinicDatum for the extra, and the service's
                // appointments are passed separately as a parcelable list.
                ClinicDatum clinicDatum = new ClinicDatum();
                clinicDatum.setData(clinicDetailsData);
                intent.putExtra("clinic_details", clinicDatum);
                intent.putExtra("service_details", serviceDatum);
                intent.putParcelableArrayListExtra("service_appointments", serviceDatum.getAppointments());
                startActivity(intent);
            }

            @Override
            public void onDiscountReserveClick(ArrayList<Appointment> arrayList, DiscountDetailsData discountDetailsData) {
                Intent intent = new Intent(ClinicDetailsNewActivity.this, AppointmentTimesActivity.class);
                ClinicDatum clinicDatum = new ClinicDatum();
                clinicDatum.setData(clinicDetailsData);
                intent.putExtra("clinic_details", clinicDatum);
                intent.putExtra("discount_details", discountDetailsData);
                // The appointment list travels under the key "1", so the receiving screen must
                // read that same key.
                intent.putParcelableArrayListExtra("1", arrayList);
                startActivity(intent);
            }
        });

        adapter.setLoading(false);
        // Header tab and search callbacks are wired only now, once mainFragment exists.
        addOnMainFragmentClickListener();
        // Page number from the cached count using integer division, e.g. 20 cached discounts give
        // page 2 and 25 give page 2 as well.
        adapter.setCurrentPage(clinicDiscountsList.size() / 10);
        adapter.setLoading(false);

        if (!clinicDetailsData.getOffers().isEmpty()) {
            adapter.notifyDataSetChanged();

            adapter.setOnClinicDetailsLoadingListener(new ClinicDetailsAdapter.OnClinicDetailsLoadingListener() {
                @Override
                public void onServicesLoading(int currentPage) {

                }

                @Override
                public void onDiscountsLoading(int currentPage) {
                    // Only discount paging should run on this tab, so any pending service or
                    // review page is cancelled before asking for the next discounts.
                    if (servicePaginationCall != null) {
                        servicePaginationCall.cancel();
                    }
                    if (reviewPaginationCall != null) {
                        reviewPaginationCall.cancel();
                    }

                    // With no active network nothing is requested and the adapter's loading state
                    // is left untouched.
                    if (isConnectingToInternet()) {
                        if (discountQuery.isEmpty())
                            requestDiscountsAtPage(currentPage);
                        else
                            requestSearchInDiscounts(currentPage, discountQuery);
                    }
                    System.out.println("discount : " + currentPage);
                }

                @Override
                public void onReviewsLoading(int currentPage) {

                }
            });
        } else {
            // With no offers the adapter is told there are no more pages, so it never asks for
            // discount pages.
            adapter.setLastPage(true);
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts the clinic header back at index 0; after addEmptyAdapter clears the list it is empty,
     * so the header is always re-added there.
     */
    private void addFragmentTypeToRecycler() {
        if (adapterItems.isEmpty() || adapterItems.get(0) != null) {
            adapterItems.add(0, clinicDetailsData);
        }
    }

    /**
     * Resets the visible list to the header alone. Each tab and search calls this before adding
     * its own rows. A page or search still pending belongs to the rows cleared here, so it is
     * cancelled (its callbacks then do nothing) and its spinners are reset.
     */
    private void addEmptyAdapter() {
        if (servicePaginationCall != null) servicePaginationCall.cancel();
        if (discountPaginationCall != null) discountPaginationCall.cancel();
        if (reviewPaginationCall != null) reviewPaginationCall.cancel();
        adapter.setLoading(false);
        mainFragment.hideSearchProgressbar();
        adapterItems.clear();
        addFragmentTypeToRecycler();
        adapter.notifyDataSetChanged();
    }

    private void addOnMainFragmentClickListener() {
        mainFragment.setOnClinicDetailsFiltersClickListener(new ClinicDetailsContentFragment.onClinicDetailsFiltersClickListener() {
            @Override
            public void onServicesFilterClicked() {
                // Each tab handler follows the same steps: clear to the header, restore the cached
                // page number, end flag and rows, then install a loading listener that pages only
                // this tab's kind.
                addEmptyAdapter();
                // E.g. 10 cached services set the adapter's page to 1.
                adapter.setCurrentPage(clinicServicesList.size() / 10);

                // Checks the clinic's originally loaded services, not the cache, to decide whether
                // this tab can page at all.
                if (!clinicDetailsData.getServices().isEmpty()) {
                    adapter.setLastPage(isLastServicesPage);
                    adapterItems.addAll(clinicServicesList);
                    adapter.notifyDataSetChanged();
                    // Replaces the previous tab's listener, so scrolling now requests services
                    // only.
                    adapter.setOnClinicDetailsLoadingListener(new ClinicDetailsAdapter.OnClinicDetailsLoadingListener() {
                        @Override
                        public void onServicesLoading(int currentPage) {

                            if (discountPaginationCall != null) {
                                discountPaginationCall.cancel();
                            }
                            if (reviewPaginationCall != null) {
                                reviewPaginationCall.cancel();
                            }

                            if (isConnectingToInternet()) {
                                // A non-empty search text makes further pages come from the search
                                // endpoint for that text.
                                if (serviceQuery.isEmpty())
                                    requestServicesAtPage(currentPage);
                                else
                                    requestSearchInServices(currentPage, serviceQuery);
                            }

                            System.out.println("service : " + currentPage);

                        }

                        @Override
                        public void onDiscountsLoading(int currentPage) {

                        }

                        @Override
                        public void onReviewsLoading(int currentPage) {

                        }
                    });
                } else {
                    adapter.setLastPage(true);
                }
            }

            @Override
            public void onDiscountsFilterClicked() {
                addEmptyAdapter();
                // Same flow as the services tab, using the discount cache, flag and query.
                adapter.setCurrentPage(clinicDiscountsList.size() / 10);

                if (!clinicDetailsData.getOffers().isEmpty()) {
                    adapter.setLastPage(isLastDiscountsPage);
                    adapterItems.addAll(clinicDiscountsList);
                    adapter.notifyDataSetChanged();
                    adapter.setOnClinicDetailsLoadingListener(new ClinicDetailsAdapter.OnClinicDetailsLoadingListener() {
                        @Override
                        public void onServicesLoading(int currentPage) {

                        }

                        @Override
                        public void onDiscountsLoading(int currentPage) {
                            if (servicePaginationCall != null) {
                                servicePaginationCall.cancel();
                            }
                            if (reviewPaginationCall != null) {
                                reviewPaginationCall.cancel();
                            }

                            if (isConnectingToInternet()) {
                                if (discountQuery.isEmpty())
                                    requestDiscountsAtPage(currentPage);
                                else
                                    requestSearchInDiscounts(currentPage, discountQuery);
                            }
                            System.out.println("discount: " + currentPage);

                        }

                        @Override
                        public void onReviewsLoading(int currentPage) {

                        }
                    });
                } else {
                    adapter.setLastPage(true);
                }
            }

            @Override
            public void onReviewsFilterClicked() {
                addEmptyAdapter();
                // Same flow using the rates cache; reviews have no search, so paging always uses
                // the plain reviews request.
                adapter.setCurrentPage(clinicReviewsList.size() / 10);

                if (!clinicDetailsData.getRates().isEmpty()) {
                    adapter.setLastPage(isLastReviewsPage);
                    adapterItems.addAll(clinicReviewsList);
                    adapter.notifyDataSetChanged();
                    adapter.setOnClinicDetailsLoadingListener(new ClinicDetailsAdapter.OnClinicDetailsLoadingListener() {
                        @Override
                        public void onServicesLoading(int currentPage) {

                        }

                        @Override
                        public void onDiscountsLoading(int currentPage) {

                        }

                        @Override
                        public void onReviewsLoading(int currentPage) {

                            if (servicePaginationCall != null) {
                                servicePaginationCall.cancel();
                            }
                            if (discountPaginationCall != null) {
                                discountPaginationCall.cancel();
                            }

                            // Reviews paging cancels the service and discount calls and asks for
                            // reviews only when a network is active.
                            if (isConnectingToInternet()) {
                                requestReviewsAtPage(currentPage);
                            }
                        }
                    });
                } else {
                    adapter.setLastPage(true);
                }
            }

            @Override
            public void onImagesFilterClicked() {
                // Leaves only the header row; no paging listener is replaced here.
                addEmptyAdapter();
            }
        });

        mainFragment.setOnClinicDetailsSearchListener(new ClinicDetailsContentFragment.OnClinicDetailsSearchListener() {
            @Override
            public void onServiceSearching(CharSequence s) {

                // Every keystroke clears the visible rows and cancels pending requests, so a
                // slower result for older text cannot be appended.
                addEmptyAdapter();
                serviceQuery = String.valueOf(s);
                // Empty text restores the unfiltered cache with its own page number and end flag
                // instead of requesting anything.
                if (s.length() == 0) {
                    adapter.setCurrentPage(clinicServicesList.size() / 10);
                    adapterItems.addAll(clinicServicesList);
                    adapter.notifyDataSetChanged();
                    adapter.setLastPage(isLastServicesPage);
                } else {
                    // A new search always starts at page 1, and its results are only appended to
                    // the visible list.
                    adapter.setCurrentPage(1);
                    requestSearchInServices(1, String.valueOf(s));
                }
            }

            @Override
            public void onDiscountSearching(CharSequence s) {
                addEmptyAdapter();
                discountQuery = String.valueOf(s);
                if (s.length() == 0) {
                    adapter.setCurrentPage(clinicDiscountsList.size() / 10);
                    adapterItems.addAll(clinicDiscountsList);
                    adapter.notifyDataSetChanged();
                    adapter.setLastPage(isLastDiscountsPage);
                } else {
                    adapter.setCurrentPage(1);
                    requestSearchInDiscounts(1, String.valueOf(s));
                }
            }
        });
    }

    /**
     * Appends one fetched page of services to both the visible list and the cache, then tells the
     * adapter where the new rows start. oldCount is the size before appending: with the header
     * plus 10 rows and 10 new ones, size is 21 and the range inserted is 11 to 20.
     */
    private void addClinicServicesAdapter(ClinicDetailsData data) {
        for (int i = 0; i < data.getServices().size(); i++) {
            ClinicDetailsData clinicDetailsServiceData = new ClinicDetailsData();
            clinicDetailsServiceData.setService(data.getServices().get(i));
            adapterItems.add(clinicDetailsServiceData);
            clinicServicesList.add(clinicDetailsServiceData);
        }

        // update list
        int oldCount = adapterItems.size() - data.getServices().size();
        // When only the header preceded the new rows the whole list is refreshed as well.
        if (oldCount == 1) {
            adapter.notifyDataSetChanged();
        }
        adapter.notifyItemRangeInserted(oldCount, data.getServices().size());
    }

    /**
     * Same append-and-notify steps as for services, for one page of discounts.
     */
    private void addClinicDiscountsAdapter(ClinicDetailsData data) {
        for (int i = 0; i < data.getOffers().size(); i++) {
            ClinicDetailsData clinicDetailsDiscountData = new ClinicDetailsData();
            clinicDetailsDiscountData.setDiscountData(data.getOffers().get(i));
            adapterItems.add(clinicDetailsDiscountData);
            clinicDiscountsList.add(clinicDetailsDiscountData);
        }


        // update list
        int oldCount = adapterItems.size() - data.getOffers().size();
        if (oldCount == 1) {
            adapter.notifyDataSetChanged();
        }
        adapter.notifyItemRangeInserted(oldCount, data.getOffers().size());
    }

    /**
     * Unlike the other two, the reviews cache is replaced rather than extended, because the
     * reviews response is handled as one complete list.
     */
    private void addClinicReviewsAdapter(ClinicDetailsData data) {
        clinicReviewsList.clear();

        for (int i = 0; i < data.getRates().size(); i++) {
            ClinicDetailsData clinicDetailsReviewsData = new ClinicDetailsData();
            clinicDetailsReviewsData.setRate(data.getRates().get(i));
            adapterItems.add(clinicDetailsReviewsData);
            clinicReviewsList.add(clinicDetailsReviewsData);
        }

        // update list
        int oldCount = adapterItems.size() - data.getRates().size();
        if (oldCount == 1) {
            adapter.notifyDataSetChanged();
        }

        adapter.notifyItemRangeInserted(oldCount, data.getRates().size());
    }

    /**
     * Shows the retry layout in place of the list; the refresh button reloads the same clinic and
     * shows the spinner again. The click listener is set anew on each error, replacing the
     * previous one.
     */
    private void showErrorMessage(int clinicId) {
        mainProgressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        Button refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainProgressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                getClinicDetails(clinicId);
            }
        });
    }

    /**
     * Has the public View-parameter form used by XML onClick handlers and goes through
     * onBackPressed, so it is ignored while the clinic is still loading.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Requests one page of this clinic's services and appends it. The adapter is put in loading
     * state first and taken out of it before the rows are added, whatever the outcome.
     */
    private void requestServicesAtPage(int page) {
        adapter.setLoading(true);

        servicePaginationCall = networkUtils.getTjmelApiInterface().getServicesAtPage(clinicDetailsData.getId(), page);
        servicePaginationCall.enqueue(new Callback<ServicePagination>() {
            @Override
            public void onResponse(Call<ServicePagination> call, Response<ServicePagination> response) {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();

                if (response.isSuccessful()) {
                    ClinicDetailsData data = new ClinicDetailsData();
                    List<Service> serviceData = response.body().getServicePaginationData().getService();
                    data.setServices(serviceData);

                    // The end flag is true when the requested page equals the server's last page,
                    // e.g. page 3 with lastPage 3; it is stored for the tab as well.
                    adapter.setLastPage(page == response.body().getServicePaginationData().getLastPage());
                    isLastServicesPage = page == response.body().getServicePaginationData().getLastPage();

                    addClinicServicesAdapter(data);
                } else {
                    adapter.setLoading(false);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServicePagination> call, Throwable t) {
                // A cancelled call returns here without touching the list, which by then belongs
                // to another tab or search.
                if (call.isCanceled()) return;
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Searches services by name at a given page and shows the search spinner in the header
     * fragment while waiting. Results go only into the visible list, and the stored services end
     * flag is left alone so the unfiltered state keeps its own.
     */
    private void requestSearchInServices(int page, String name) {
        adapter.setLoading(true);
        mainFragment.showSearchProgressbar();
        servicePaginationCall = networkUtils.getTjmelApiInterface().searchInServices(clinicDetailsData.getId(), page, name);
        servicePaginationCall.enqueue(new Callback<ServicePagination>() {
            @Override
            public void onResponse(Call<ServicePagination> call, Response<ServicePagination> response) {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                mainFragment.hideSearchProgressbar();

                if (response.isSuccessful()) {
                    ClinicDetailsData data = new ClinicDetailsData();
                    List<Service> serviceData = response.body().getServicePaginationData().getService();
                    data.setServices(serviceData);

                    adapter.setLastPage(page == response.body().getServicePaginationData().getLastPage());
                    for (int i = 0; i < data.getServices().size(); i++) {
                        ClinicDetailsData clinicDetailsServiceData = new ClinicDetailsData();
                        clinicDetailsServiceData.setService(data.getServices().get(i));
                        adapterItems.add(clinicDetailsServiceData);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setLoading(false);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServicePagination> call, Throwable t) {
                if (call.isCanceled()) return;
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                mainFragment.hideSearchProgressbar();
                Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Discount counterpart of requestServicesAtPage: fetch the page, record whether it is the
     * last, append through addClinicDiscountsAdapter.
     */
    private void requestDiscountsAtPage(int page) {
        adapter.setLoading(true);

        discountPaginationCall = networkUtils.getTjmelApiInterface().getDiscountsAtPage(clinicDetailsData.getId(), page);
        discountPaginationCall.enqueue(new Callback<DiscountPagination>() {
            @Override
            public void onResponse(Call<DiscountPagination> call, Response<DiscountPagination> response) {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();

                if (response.isSuccessful()) {
                    ClinicDetailsData data = new ClinicDetailsData();
                    List<DiscountDatum> discountsData = response.body().getDiscountPaginationData().getDiscounts();
                    data.setOffers(discountsData);

                    adapter.setLastPage(page == response.body().getDiscountPaginationData().getLastPage());
                    isLastDiscountsPage = page == response.body().getDiscountPaginationData().getLastPage();

                    addClinicDiscountsAdapter(data);
                } else {
                    Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DiscountPagination> call, Throwable t) {
                if (call.isCanceled()) return;
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Discount counterpart of requestSearchInServices: results are appended to the visible list
     * only, and the discount cache and end flag are untouched.
     */
    private void requestSearchInDiscounts(int page, String name) {
        adapter.setLoading(true);
        mainFragment.showSearchProgressbar();

        discountPaginationCall = networkUtils.getTjmelApiInterface().searchInDiscounts(clinicDetailsData.getId(), page, name);
        discountPaginationCall.enqueue(new Callback<DiscountPagination>() {
            @Override
            public void onResponse(Call<DiscountPagination> call, Response<DiscountPagination> response) {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                mainFragment.hideSearchProgressbar();

                if (response.isSuccessful()) {
                    ClinicDetailsData data = new ClinicDetailsData();
                    List<DiscountDatum> discountsData = response.body().getDiscountPaginationData().getDiscounts();
                    data.setOffers(discountsData);

                    adapter.setLastPage(page == response.body().getDiscountPaginationData().getLastPage());
                    for (int i = 0; i < data.getOffers().size(); i++) {
                        ClinicDetailsData clinicDetailsDiscountData = new ClinicDetailsData();
                        clinicDetailsDiscountData.setDiscountData(data.getOffers().get(i));
                        adapterItems.add(clinicDetailsDiscountData);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DiscountPagination> call, Throwable t) {
                if (call.isCanceled()) return;
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                mainFragment.hideSearchProgressbar();
                Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads reviews for the clinic; the response's rates are treated as the full set, so both the
     * adapter and the stored flag are marked as last page whatever page was asked for.
     */
    private void requestReviewsAtPage(int page) {
        adapter.setLoading(true);

        reviewPaginationCall = networkUtils.getTjmelApiInterface().getReviewsAtPage(clinicDetailsData.getId(), page);
        reviewPaginationCall.enqueue(new Callback<ReviewPagination>() {
            @Override
            public void onResponse(Call<ReviewPagination> call, Response<ReviewPagination> response) {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();

                if (response.isSuccessful()) {

                    if (!response.body().getRates().isEmpty()) {
                        // Clears the visible rows to the header before adding, so the reviews
                        // shown are exactly this response's rates.
                        addEmptyAdapter();
                        ClinicDetailsData data = new ClinicDetailsData();
                        List<Rate> reviewsData = response.body().getRates();
                        data.setRates(reviewsData);

                        adapter.setLastPage(true);
                        isLastReviewsPage = true;
                        addClinicReviewsAdapter(data);
                    } else {
                        adapter.setLastPage(true);
                        isLastReviewsPage = true;
                        adapter.notifyDataSetChanged();
                        Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد تقييمات لعرضها", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReviewPagination> call, Throwable t) {
                if (call.isCanceled()) return;
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                Toast.makeText(ClinicDetailsNewActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the first clinic request is pending; later paging requests do
        // not block it.
        if (!isLoading)
            super.onBackPressed();
    }

    /**
     * Counts any active network as connected; it is false only when the system reports no active
     * network at all.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null;
    }

    @Override
    protected void onDestroy() {
        // When the activity was opened with a "notification_intent" extra, SplashActivity is
        // started as this screen is finished; a recreation (e.g. rotation) does not count.
        String data = getIntent().getStringExtra("notification_intent");

        if (data != null && isFinishing()) {
            Intent intent = new Intent(ClinicDetailsNewActivity.this, SplashActivity.class);
            startActivity(intent);
        }

        super.onDestroy();
    }
}
