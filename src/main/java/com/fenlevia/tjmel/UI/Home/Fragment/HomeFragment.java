/*
 * Runs the home screen's single RecyclerView, whose rows live in adapterItems, the same list that
 * MainAdapter holds. Row 0 is a null header slot, and through onOpenFragment the adapter asks for
 * the HomeContentFragment filter child to be placed in a container. Each filter callback from that
 * child first runs addEmptyAdapter. It then shows rows from the local DAO cache when the cache has
 * any, or else asks the API for page 1. Later pages arrive through the load-more listener that the
 * add*Adapter methods set on the adapter, and every answer is appended one item per row and saved
 * back to the DAO. The paths share the selected category, the first-page counters, the two
 * cancellable calls and the static selectedFilter.
 */
package com.fenlevia.tjmel.UI.Home.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Category.CategoriesDatum;
import com.fenlevia.tjmel.Models.Clinic.Clinic;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.Home.HomeModel;
import com.fenlevia.tjmel.Models.Home.HomeModelData;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.Product.ProductResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.Adapters.MainAdapter;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.Home.OnCartCountChangeListener;
import com.fenlevia.tjmel.UI.Home.OnOpenFragmentListener;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    public static final String TAG = "HomeFragment";
    /**
     * Static, so every instance and every caller of updateProducts sees one value. The code sets
     * 1000 for best-seller products, 1001 for products by price, 1002 for either clinic filter and
     * 1003 for either discount filter, and mirrors each change into preferenceHelper.
     */
    public static int selectedFilter = 1002;

    private RecyclerView recyclerView;
    private ProgressBar secondaryProgressBar;
    private TextView emptyText;

    /**
     * This is the list MainAdapter was built with, so every change here must be followed by a
     * notify call before the screen shows it. Index 0 is kept null for the header, and each later
     * row wraps one discount, product or clinic entry.
     */
    private List<HomeModelData> adapterItems = new ArrayList<>();
    /**
     * Clinic rows from the location answer of requestClinicByLocation collect here, and the whole
     * list is then appended to adapterItems.
     */
    private List<HomeModelData> clinicsByLocationItems = new ArrayList<>();
    /**
     * Clinic rows from the rating answer of requestClinicByRating collect here, and the whole list
     * is then appended to adapterItems.
     */
    private List<HomeModelData> clinicsByRatingItems = new ArrayList<>();

    private MainAdapter adapter;
    //User Settings Manager
    private PreferenceHelper preferenceHelper;
    //Database
    private DataBaseUtils dataBaseUtils;
    //Network
    private NetworkUtils networkUtils;
    //First Page Number
    private int firstDiscountByLocationPage = 1;
    /**
     * Together with the field above and the two below, this holds the page number of the first
     * batch each list showed. It is 1 after a network page 1, or the cached row count divided by
     * the page size. The add*Adapter methods install the load-more listener only when the incoming
     * page equals this value, so later pages do not install it again.
     */
    private int firstDiscountByPricePage = 1;
    private int firstProductsBestSellerPage = 1;
    private int firstProductsByPricePage = 1;

    private boolean isAdded;
    /**
     * The category of the current discount or product filter, and id 0 means all sections. Its id
     * goes into every discount and product request and cache query and into each stored row. It
     * stays null until the first such filter runs, which is why the add*Adapter methods test it
     * for null.
     */
    private CategoriesDatum selectedOfferCategory;
    /**
     * Hold the latest discount request, by location or by price, and the latest product request,
     * so that addEmptyAdapter, which every filter runs first, can cancel them before they fill the
     * next list.
     */
    private Call<HomeModel> discountCall;
    private Call<ProductResponse> productCall;
    /**
     * Both ids come from the activity intent, with -1 when the extra is absent. They are used only
     * to construct HomeContentFragment.
     */
    private int sectionId;
    private int productSectionId;
    /**
     * The single header child, reused on every open request instead of being rebuilt.
     */
    private HomeContentFragment mainFragment;

    /**
     * Must be set by the host before the adapter reports a cart change, because onCartCountChange
     * calls it directly.
     */
    private OnCartCountChangeListener onCartCountChangeListener;

    public void setOnCartCountChangeListener(OnCartCountChangeListener onCartCountChangeListener) {
        this.onCartCountChangeListener = onCartCountChangeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        dataBaseUtils = DataBaseUtils.getInstance(getContext());
        initViews(view);
        initHelpers();

        setHomeAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setOnOpenFragmentListener(new OnOpenFragmentListener() {
            @Override
            public void onOpenFragment(int containerId) {
                try {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    // When the child is already attached, popBackStackImmediate with flag 0 pops
                    // the entries above the one with its tag and keeps that entry. Otherwise the
                    // child replaces whatever is in the container the adapter names.
                    if (mainFragment.isAdded()) {
                        fragmentManager.popBackStackImmediate(HomeContentFragment.TAG, 0);
                    } else {
                        fragmentManager.beginTransaction().replace(containerId, mainFragment, HomeContentFragment.TAG).commit();
                    }

                } catch (Exception e) {
                    // A failing transaction is only printed, so a failed open leaves the header
                    // empty and does not crash.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.home_recycler_view);
        secondaryProgressBar = view.findViewById(R.id.progress_bar_waiting);
        emptyText = view.findViewById(R.id.txt_empty);

    }

    private void initHelpers() {
        networkUtils = NetworkUtils.getInstance(getContext());
        preferenceHelper = new PreferenceHelper(getContext());
    }

    private void setHomeAdapter() {
        // The two ids must be read before setupHomeFragment, which passes them to a newly made
        // child.
        sectionId = getActivity().getIntent().getIntExtra("section_id", -1);
        productSectionId = getActivity().getIntent().getIntExtra("intent_product_section", -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        //Header item and filters fragment
        addFragmentTypeToRecycler();
        setupHomeFragment();

        // The adapter gets adapterItems itself, so it already holds the null header added just
        // above.
        adapter = new MainAdapter(getContext(), adapterItems);
        // Each click starts the matching screen with the clicked data as extras. Products are the
        // exception: they are started for a result through the activity.
        adapter.setOnHomeItemsClickListener(new MainAdapter.OnHomeItemsClickListener() {
            @Override
            public void onClinicClick(int clinicId) {
                Intent intent = new Intent(getActivity(), ClinicDetailsNewActivity.class);
                intent.putExtra("clinic_id", clinicId);
                startActivity(intent);
            }

            @Override
            public void onDiscountClick(DiscountDatum discountData) {
                Intent intent = new Intent(getActivity(), DiscountDetailsActivity.class);
                intent.putExtra("discount_object", discountData);
                startActivity(intent);
            }

            @Override
            public void onDiscountReserveClick(ArrayList<Appointment> appointments, ClinicDatum clinicDatum, DiscountDetailsData detailsData) {
                Intent intent = new Intent(getActivity(), AppointmentTimesActivity.class);
                intent.putExtra("clinic_details", clinicDatum);
                intent.putExtra("discount_details", detailsData);
                intent.putParcelableArrayListExtra("1", appointments);
                startActivity(intent);
            }

            @Override
            public void onProductClick(ProductDatum productDatum) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("intent_product_object", productDatum);
                // Started through the activity, so PRODUCT_DETAILS comes back to the activity's
                // onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, MainActivity.PRODUCT_DETAILS);
            }

            @Override
            public void onCartCountChange() {
                // Forwards the adapter's cart change to the host without touching the list.
                onCartCountChangeListener.onChange();
            }

        });
        recyclerView.setAdapter(adapter);

        //Add empty adapter
        HomeModelData empty = new HomeModelData();
        // The single null entry makes a placeholder row after the header, so before any filter
        // runs the list holds two rows: [null header, placeholder].
        List<DiscountDatum> emptyList = new ArrayList<>();
        emptyList.add(null);
        empty.setDiscountData(emptyList);
        adapterItems.add(empty);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the all-sections location discounts from the cache only, and never asks the network.
     * An empty cache ends paging and adds a placeholder row. A filled cache becomes the first
     * batch, and the category is then reset to a fresh object with id 0.
     */
    private void addAllDiscountsByLocation() {
        List<DiscountDatum> discountsByLocation = dataBaseUtils.getDataBaseDao().getAllDiscounts(1, 0);
        if (discountsByLocation.isEmpty()) {
            // split("-")[0] keeps the text before the first dash of the address title, so "A-B"
            // gives "A". A title with no dash is kept whole.
            emptyText.setText("لا يوجد عروض متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
            adapter.setLastPage(true);
            HomeModelData empty = new HomeModelData();
            List<DiscountDatum> emptyList = new ArrayList<>();
            emptyList.add(null);
            empty.setDiscountData(emptyList);
            adapterItems.add(empty);
        } else {
            HomeModelData discountsData = new HomeModelData();
            discountsData.setDiscountData(discountsByLocation);
            // Each five cached discounts count as one page, and integer division drops the
            // remainder: 12 cached rows give page 2. The same number is stored as the first page
            // so that addDiscountByLocationAdapter accepts this batch as the first and installs
            // the load-more listener.
            adapter.setCurrentPage(discountsByLocation.size() / 5);
            firstDiscountByLocationPage = discountsByLocation.size() / 5;
            addDiscountByLocationAdapter(discountsData, discountsByLocation.size() / 5);
        }
        selectedOfferCategory = new CategoriesDatum();
        selectedOfferCategory.setId(0);
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The location cache decides whether an empty message is shown. Only when it has rows is the
     * price cache checked. An empty price cache leads to a page-1 request, and a filled one is
     * shown as the first batch with page = size / 5.
     */
    private void addAllDiscountsByPrice() {
        List<DiscountDatum> discountsByLocation = dataBaseUtils.getDataBaseDao().getAllDiscounts(1, 0);
        List<DiscountDatum> discountsByPrice = dataBaseUtils.getDataBaseDao().getAllDiscounts(2, 0);
        if (discountsByLocation.isEmpty()) {
            emptyText.setText("لا يوجد عروض متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
            adapter.setLastPage(true);
            HomeModelData empty = new HomeModelData();
            List<DiscountDatum> emptyList = new ArrayList<>();
            emptyList.add(null);
            empty.setDiscountData(emptyList);
            adapterItems.add(empty);
        } else {
            if (discountsByPrice.isEmpty()) {
                requestDiscountsByPrice(1);
            } else {
                HomeModelData discountsData = new HomeModelData();
                discountsData.setDiscountData(discountsByPrice);
                adapter.setCurrentPage(discountsByPrice.size() / 5);
                firstDiscountByPricePage = discountsByPrice.size() / 5;
                addDiscountByPriceAdapter(discountsData, discountsByPrice.size() / 5);
            }
        }
        selectedOfferCategory = new CategoriesDatum();
        selectedOfferCategory.setId(0);
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Registers one listener on the header child that carries every filter and layout switch the
     * child can ask for.
     */
    private void setupHomeFragment() {
        // A child the system made anew with this fragment is taken back, so that it has the
        // listener before its view is made.
        mainFragment = (HomeContentFragment) getChildFragmentManager().findFragmentByTag(HomeContentFragment.TAG);
        if (mainFragment == null)
            mainFragment = new HomeContentFragment(sectionId, productSectionId);
        // Each data callback sets selectedFilter, clears the list through addEmptyAdapter and then
        // fills it from the cache or from a request.
        mainFragment.setOnHomeFiltersClickListener(new HomeContentFragment.OnHomeFiltersClickListener() {
            @Override
            public void getClinicByLocation() {
                //Set selected filter
                selectedFilter = 1002;
                preferenceHelper.setSelectedFilter(1002);

                //Cancel discount request
                if (discountCall != null) {
                    discountCall.cancel();
                }
                addEmptyAdapter();
                // The location clinics are read only from the cache here. An empty cache shows the
                // empty text and makes no request.
                List<HomeModelData> clinicsData = dataBaseUtils.getDataBaseDao().getClinics("clinic_by_location");
                if (!clinicsData.isEmpty()) { //Data is not empty
                    adapterItems.addAll(clinicsData);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyText.setText("لا يوجد عيادات متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
                }
            }

            @Override
            public void getClinicByRating() {
                //Set selected filter
                selectedFilter = 1002;
                preferenceHelper.setSelectedFilter(1002);

                if (discountCall != null) {
                    discountCall.cancel();
                }
                addEmptyAdapter();
                // Rating clinics are shown only when the location cache has rows. An empty rating
                // cache then falls back to requestClinicByRating.
                List<HomeModelData> clinicsDataByLocation = dataBaseUtils.getDataBaseDao().getClinics("clinic_by_location");
                List<HomeModelData> clinicsDataByRating = dataBaseUtils.getDataBaseDao().getClinics("clinic_by_rating");

                if (clinicsDataByLocation.isEmpty()) {
                    emptyText.setText("لا يوجد عيادات متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
                } else {
                    if (!clinicsDataByRating.isEmpty()) {
                        adapterItems.addAll(clinicsDataByRating);
                        adapter.notifyDataSetChanged();
                    } else {
                        requestClinicByRating();
                    }
                }
            }

            @Override
            public void addLinearLayoutManager() {
                // A plain linear list, with the header as its first row like every other row.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }

            @Override
            public void addGridLayoutManager() {
                // Two columns. The span lookup gives position 0, the header, both spans and every
                // other row one, so position 3 takes one column and items sit two to a line under
                // a full-width header.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position == 0 ? 2 : 1;
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);
            }

            @Override
            public void getDiscountsByLocation(CategoriesDatum category) {
                //Set selected filter
                selectedFilter = 1003;
                preferenceHelper.setSelectedFilter(1003);

                addEmptyAdapter();

                //Set selected category
                selectedOfferCategory = category;

                //Current page is not last page
                adapter.setLastPage(false);
                adapter.setLoading(false);
                //Set current page to 1
                adapter.setCurrentPage(1);

                // Category id 0 goes to the cache-only path; any other id tries the cache first
                // and falls back to the network.
                if (category.getId() == 0) { //All sections
                    //Add all discounts by location
                    addAllDiscountsByLocation();
                } else { //Specific section

                    // Cached discounts are matched by filter 1 (location) and by this category's
                    // id.
                    List<DiscountDatum> discountsByLocation =
                            dataBaseUtils.getDataBaseDao().getAllDiscounts(1, category.getId());
                    if (discountsByLocation.isEmpty()) { //Data is empty
                        //Request discounts by location
                        requestDiscountsByLocation(1);
                    } else { // Data is not empty
                        HomeModelData discountsData = new HomeModelData();
                        discountsData.setDiscountData(discountsByLocation);
                        // Same page rule as the all-sections path, for example 7 cached rows give
                        // 7 / 5 = 1.
                        adapter.setCurrentPage(discountsByLocation.size() / 5);
                        firstDiscountByLocationPage = discountsByLocation.size() / 5;
                        addDiscountByLocationAdapter(discountsData, discountsByLocation.size() / 5);
                    }
                }

            }

            @Override
            public void getDiscountsByPrice(CategoriesDatum category) {
                //Set selected filter
                selectedFilter = 1003;
                preferenceHelper.setSelectedFilter(1003);

                addEmptyAdapter();
                //Set selected category
                selectedOfferCategory = category;

                //Current page is not last page
                adapter.setLastPage(false);

                //Set current page to 1
                adapter.setCurrentPage(1);

                if (category.getId() == 0) { //All sections
                    //Add all discounts by price
                    addAllDiscountsByPrice();
                } else { //Specific section
                    List<DiscountDatum> discountsByPrice =
                            dataBaseUtils.getDataBaseDao().getAllDiscounts(2, category.getId());
                    if (discountsByPrice.isEmpty()) { //Data is empty
                        //Request discounts by price
                        requestDiscountsByPrice(1);
                    } else { // Data is not empty
                        HomeModelData discountsData = new HomeModelData();
                        discountsData.setDiscountData(discountsByPrice);
                        adapter.setCurrentPage(discountsByPrice.size() / 5);
                        firstDiscountByPricePage = discountsByPrice.size() / 5;
                        addDiscountByPriceAdapter(discountsData, discountsByPrice.size() / 5);
                    }
                }
            }

            @Override
            public void getProductsBestSeller(CategoriesDatum category) {
                // The category must be set before addProductBestSellerData, which reads its id for
                // the cache query and the request.
                selectedOfferCategory = category;
                addProductBestSellerData();
            }

            @Override
            public void getProductsByPrice(CategoriesDatum category) {
                // The category must be set before addProductByPriceData reads its id.
                selectedOfferCategory = category;
                addProductByPriceData();
            }

        });
    }

    private void addProductByPriceData() {
        // Clearing comes first, so no row or pending call from the previous filter reaches this
        // list.
        addEmptyAdapter();
        //Set selected filter
        selectedFilter = 1001;
        preferenceHelper.setSelectedFilter(1001);

        //Current page is not last page
        adapter.setLastPage(false);
        //Set current page to 1
        adapter.setCurrentPage(1);
        // Cached products are matched by filter 1001 and by the selected category id.
        List<ProductDatum> productsData = dataBaseUtils.getDataBaseDao().getAllProducts(1001, selectedOfferCategory.getId());
        if (productsData.isEmpty()) { //Data is empty
            //Request products by price
            requestProductByPrice(1);
        } else { // Data is not empty
            HomeModelData productModelData = new HomeModelData();
            productModelData.setProductData(productsData);
            // Products count fifteen to a page, with integer division, so 40 cached rows give page
            // 40 / 15 = 2.
            adapter.setCurrentPage(productsData.size() / 15);
            firstProductsByPricePage = productsData.size() / 15;
            addProductByPriceAdapter(productModelData.getProductData(), productsData.size() / 15);
        }
    }

    private void addProductBestSellerData() {
        addEmptyAdapter();
        //Set selected filter
        selectedFilter = 1000;
        preferenceHelper.setSelectedFilter(1000);

        //Current page is not last page
        adapter.setLastPage(false);
        adapter.setLoading(false);
        //Set current page to 1
        adapter.setCurrentPage(1);
        // Cached products are matched by filter 1000 and by the selected category id.
        List<ProductDatum> productsData = dataBaseUtils.getDataBaseDao().getAllProducts(1000, selectedOfferCategory.getId());
        if (productsData.isEmpty()) { //Data is empty
            //Request best seller products
            requestProductBestSeller(1);
        } else { // Data is not empty
            HomeModelData productModelData = new HomeModelData();
            productModelData.setProductData(productsData);
            // Same page rule as by price: 31 cached rows give 31 / 15 = 2.
            adapter.setCurrentPage(productsData.size() / 15);
            firstProductsBestSellerPage = productsData.size() / 15;
            System.out.println("firstProductsBestSellerPage: " + firstProductsBestSellerPage);
            addProductBestSellerAdapter(productModelData.getProductData(), productsData.size() / 15);


        }
    }

    private void requestDiscountsByLocation(int page) {
        // Only page 1 shows the touch-blocking progress bar and resets the first-page mark to 1,
        // so that this page's answer installs the load-more listener.
        if (page == 1) {
            showSecondaryProgressBar();
            firstDiscountByLocationPage = 1;
        }
        adapter.setLoading(true);
        System.out.println("page by location: " + page);
        // The call is kept in discountCall so that a later filter change can cancel it through
        // addEmptyAdapter. It sends the address title and location, the category id and the page.
        discountCall = networkUtils.getTjmelApiInterface().getDiscountsByLocation(preferenceHelper.getAddressTitle(), preferenceHelper.getAddressLocation(),
                selectedOfferCategory.getId(), page);
        discountCall.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                // The progress bar and the loading flag are cleared on every answer, successful or
                // not.
                hideSecondaryProgressBar();
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                if (response.isSuccessful() && !response.body().getDiscountHomeModel().getDiscountData().isEmpty()) {
                    if (response.body().getDiscountHomeModel().getLastPage() != null) {
                        // The last page is reached when this page is at or past the server's last
                        // page: page 3 with a last page of 3 gives true, and page 2 gives false. A
                        // missing last page also ends paging.
                        adapter.setLastPage(page >= response.body().getDiscountHomeModel().getLastPage());
                    } else {
                        adapter.setLastPage(true);
                    }
                    if (response.body().getDiscountHomeModel().getDiscountData().isEmpty()) {
                        //End of pagination
                        adapter.setLastPage(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        addDiscountByLocationAdapter(response.body().getDiscountHomeModel(), page);
                    }
                    // Each stored row carries filter 1, the current category id and whether this
                    // page was the last, with the same rule as the adapter's flag.
                    addDiscountsToDB(response.body().getDiscountHomeModel().getDiscountData(), 1,
                            response.body().getDiscountHomeModel().getLastPage() == null
                                    || page >= response.body().getDiscountHomeModel().getLastPage());
                } else if (page == 1) {
                    //No data
                    if (selectedOfferCategory.getId() == 0) {
                        emptyText.setText("لا يوجد عروض تجميل متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
                    } else {
                        emptyText.setText("لا يوجد عروض تجميل متاحة خاصة بقسم " + selectedOfferCategory.getTitleAr());
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                System.out.println(t.getMessage());
                // A request cancelled through discountCall fails with the message "Canceled". It
                // belongs to a list that is gone, so it leaves the adapter and the messages to the
                // list now shown.
                if (call.isCanceled()) return;
                // Any other failure ends paging for this list: loading is turned off and the
                // adapter is marked as being on its last page.
                adapter.setLoading(false);
                adapter.setLastPage(true);
                System.out.println(t.getMessage());
                adapter.notifyDataSetChanged();
                // Only a page 1 failure replaces the empty text; later pages show a toast. A
                // failure can carry no message.
                if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                    if (page == 1) { //First page
                        hideSecondaryProgressBar();
                        emptyText.setText("لا يوجد اتصال بالانترنت");
                    } else {
                        Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Tags every row with the given filter, the last-page flag and the selected category id, then
     * writes the batch in one bulk insert.
     */
    private void addDiscountsToDB(List<DiscountDatum> discountsData, int filter, boolean lastPage) {
        for (int i = 0; i < discountsData.size(); i++) {
            discountsData.get(i).setFilter(filter);
            discountsData.get(i).setLastPage(lastPage);
            discountsData.get(i).setSectionId(selectedOfferCategory.getId());
        }
        //Save in database
        dataBaseUtils.getDataBaseDao().insertAllToDiscountDatum(discountsData);
    }

    /**
     * Appends one row per discount. It installs the load-more listener only when this is the first
     * batch, and that listener replaces whatever listener the previous filter had left on the
     * adapter.
     */
    private void addDiscountByLocationAdapter(HomeModelData discountModelData, int page) {
        System.out.println(adapterItems.size());
        if (page == firstDiscountByLocationPage) {
            //First page
            System.out.println("current page: " + page);
            adapter.setOnHomeItemsLoadingListener(new MainAdapter.OnHomeItemsLoadingListener() {
                @Override
                public void loadNextPage(int page) {
                    requestDiscountsByLocation(page);
                }
            });
        }
        // The size is taken before appending, so it is the position of the first new row. With
        // only the header present and 10 discounts, rows 1 to 10 are announced as inserted.
        int curSize = adapterItems.size();

        for (int i = 0; i < discountModelData.getDiscountData().size(); i++) {
            HomeModelData discountsData = new HomeModelData();
            List<DiscountDatum> list = new ArrayList<>();
            // The row's section id is the selected category's id, or 0 when no category has been
            // chosen yet.
            if (selectedOfferCategory != null) {
                discountModelData.getDiscountData().get(i).setSectionId(selectedOfferCategory.getId());
            } else {
                discountModelData.getDiscountData().get(i).setSectionId(0);
            }
            list.add(discountModelData.getDiscountData().get(i));
            discountsData.setDiscountData(list);
            adapterItems.add(discountsData);
        }
        // When only the header was present, the list is also refreshed in full, because the
        // placeholder row that setHomeAdapter added is no longer in the list.
        if (curSize == 1) {
            adapter.notifyDataSetChanged();
        }
        adapter.notifyItemRangeInserted(curSize, discountModelData.getDiscountData().size());
    }

    private void requestDiscountsByPrice(int page) {
        // Same paging start as requestDiscountsByLocation: page 1 shows the progress bar and
        // resets firstDiscountByPricePage.
        if (page == 1) {
            showSecondaryProgressBar();
            firstDiscountByPricePage = 1;
        }
        adapter.setLoading(true);
        System.out.println("page by price: " + page);
        // Stored in discountCall like the location request, so a filter change cancels whichever
        // of the two ran last.
        discountCall = networkUtils.getTjmelApiInterface().getDiscountsByPrice(preferenceHelper.getAddressTitle(), preferenceHelper.getAddressLocation(),
                selectedOfferCategory.getId(), page);
        discountCall.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                hideSecondaryProgressBar();
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                if (response.isSuccessful() && !response.body().getDiscountHomeModel().getDiscountData().isEmpty()) {
                    if (response.body().getDiscountHomeModel().getLastPage() != null) {
                        // The same last-page rule applies: the page must reach the server's last
                        // page, and a missing value ends paging.
                        adapter.setLastPage(page >= response.body().getDiscountHomeModel().getLastPage());
                    } else {
                        adapter.setLastPage(true);
                    }
                    addDiscountByPriceAdapter(response.body().getDiscountHomeModel(), page);
                    // Rows are saved under filter 2, which getDiscountsByPrice and
                    // addAllDiscountsByPrice read back.
                    addDiscountsToDB(response.body().getDiscountHomeModel().getDiscountData(), 2,
                            response.body().getDiscountHomeModel().getLastPage() == null
                                    || page >= response.body().getDiscountHomeModel().getLastPage());
                } else if (page == 1) {
                    //No data
                    if (selectedOfferCategory.getId() == 0) {
                        emptyText.setText("لا يوجد عروض تجميل متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
                    } else {
                        emptyText.setText("لا يوجد عروض تجميل متاحة خاصة بقسم " + selectedOfferCategory.getTitleAr());
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                System.out.println(t.getMessage());
                if (call.isCanceled()) return;
                // A failure that was not a cancel ends paging and keeps the rows already shown.
                adapter.setLoading(false);
                adapter.setLastPage(true);
                adapter.notifyDataSetChanged();
                System.out.println(t.getMessage());
                if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                    if (page == 1) { //First page
                        hideSecondaryProgressBar();
                        emptyText.setText("لا يوجد اتصال بالانترنت");
                    } else {
                        Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Same layout as the location variant. The listener it installs pages through
     * requestDiscountsByPrice.
     */
    private void addDiscountByPriceAdapter(HomeModelData discountModelData, int page) {
        if (page == firstDiscountByPricePage) {
            //First page
            adapter.setOnHomeItemsLoadingListener(new MainAdapter.OnHomeItemsLoadingListener() {
                @Override
                public void loadNextPage(int page) {
                    requestDiscountsByPrice(page);
                }
            });
        }
        int curSize = adapterItems.size();
        for (int i = 0; i < discountModelData.getDiscountData().size(); i++) {
            HomeModelData discountsData = new HomeModelData();
            List<DiscountDatum> list = new ArrayList<>();
            // Each row's section id is set to 0 whenever a category is selected, whatever that
            // category's id is.
            if (selectedOfferCategory != null) {
                discountModelData.getDiscountData().get(i).setSectionId(0);
            }
            list.add(discountModelData.getDiscountData().get(i));
            discountsData.setDiscountData(list);
            adapterItems.add(discountsData);
        }
        if (curSize == 1) {
            adapter.notifyDataSetChanged();
        }
        adapter.notifyItemRangeInserted(curSize, discountModelData.getDiscountData().size());
    }

    /**
     * Loads one page of "bestseller" products for the current category. The paging, cancel and
     * empty-text rules match the discount requests; this call is kept in productCall.
     */
    private void requestProductBestSeller(int page) {
        if (page == 1) {
            showSecondaryProgressBar();
            firstProductsBestSellerPage = 1;
        }
        adapter.setLoading(true);
        // The last argument chooses the ordering, "bestseller" here and "price" in
        // requestProductByPrice. The call is kept in productCall so that addEmptyAdapter can
        // cancel it.
        productCall = networkUtils.getTjmelApiInterface().getProducts(preferenceHelper.getAddressTitle(),
                preferenceHelper.getAddressLocation(), selectedOfferCategory.getId(), page, "bestseller");
        productCall
                .enqueue(new Callback<ProductResponse>() {
                    @Override
                    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                        hideSecondaryProgressBar();
                        adapter.setLoading(false);
                        adapter.notifyDataSetChanged();
                        if (response.isSuccessful() && !response.body().getProduct().getProductData().isEmpty()) {
                            if (response.body().getProduct().getLastPage() != null) {
                                // Same last-page rule: page 2 with a last page of 5 keeps paging
                                // open.
                                adapter.setLastPage(page >= response.body().getProduct().getLastPage());
                            } else {
                                adapter.setLastPage(true);
                            }
                            addProductBestSellerAdapter(response.body().getProduct().getProductData(), page);
                            // Rows are saved with filter 1000 and the current category id, so
                            // addProductBestSellerData finds them on the next visit.
                            addProductsBestSellerToDB(response.body().getProduct().getProductData(), selectedOfferCategory.getId(),
                                    response.body().getProduct().getLastPage() == null
                                            || page >= response.body().getProduct().getLastPage());
                        } else if (page == 1) {
                            //No data
                            if (selectedOfferCategory.getId() == 0) {
                                // A failed or empty page 1 shows a message naming the address for
                                // category 0, or the category's Arabic title for any other.
                                emptyText.setText("لا يوجد منتجات تجميل متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
                            } else {
                                emptyText.setText("لا يوجد منتجات تجميل متاحة خاصة بقسم " + selectedOfferCategory.getTitleAr());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductResponse> call, Throwable t) {
                        System.out.println(t.getMessage());
                        if (call.isCanceled()) return;
                        // A failure that was not a cancel ends paging and leaves the products
                        // already shown.
                        adapter.setLoading(false);
                        adapter.setLastPage(true);
                        adapter.notifyDataSetChanged();
                        System.out.println(t.getMessage());
                        if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                            if (page == 1) { //First page
                                hideSecondaryProgressBar();
                                emptyText.setText("لا يوجد اتصال بالانترنت");
                            } else {
                                Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Appends the products first and installs the load-more listener afterwards, the reverse of
     * the discount methods. The result is the same, because the listener is only called on a later
     * scroll.
     */
    private void addProductBestSellerAdapter(List<ProductDatum> productData, int page) {
        for (int i = 0; i < productData.size(); i++) {
            HomeModelData productModelData = new HomeModelData();
            List<ProductDatum> list = new ArrayList<>();
            // The row's section id is the selected category's id; with no category it keeps the id
            // it arrived with.
            if (selectedOfferCategory != null) {
                productData.get(i).setSectionId(selectedOfferCategory.getId());
            }
            list.add(productData.get(i));
            productModelData.setProductData(list);
            adapterItems.add(productModelData);
        }
        if (page == firstProductsBestSellerPage) {
            //First page
            adapter.setOnHomeItemsLoadingListener(new MainAdapter.OnHomeItemsLoadingListener() {
                @Override
                public void loadNextPage(int page) {
                    System.out.println("ProductsBestSellerPage: " + page);
                    requestProductBestSeller(page);
                }
            });
        }
        int curSize = adapterItems.size();
        // Since this size is counted after appending, it equals 1 only when the batch was empty,
        // and then the list is fully refreshed.
        if (curSize == 1) {
            adapter.notifyDataSetChanged();
        }
        // curSize is taken after the rows were added, so they begin that many rows earlier.
        adapter.notifyItemRangeInserted(curSize - productData.size(), productData.size());
    }

    /**
     * Tags each product with filter 1000, the given section id and the last-page flag, then
     * bulk-inserts them.
     */
    private void addProductsBestSellerToDB(List<ProductDatum> productData, int sectionId, boolean lastPage) {
        for (int i = 0; i < productData.size(); i++) {
            productData.get(i).setFilter(1000);
            productData.get(i).setSectionId(sectionId);
            productData.get(i).setLastPage(lastPage);
        }
        //Save in database
        dataBaseUtils.getDataBaseDao().insertAllToProductDatum(productData);
    }

    private void requestProductByPrice(int page) {
        // Page 1 shows the touch-blocking progress bar and resets firstProductsByPricePage, so
        // that its answer installs the listener.
        if (page == 1) {
            showSecondaryProgressBar();
            firstProductsByPricePage = 1;
        }
        adapter.setLoading(true);
        // Same request as the best-seller one but with the "price" ordering. It replaces
        // productCall, so only the latest product call can be cancelled.
        productCall = networkUtils.getTjmelApiInterface().getProducts(preferenceHelper.getAddressTitle(),
                preferenceHelper.getAddressLocation(), selectedOfferCategory.getId(), page, "price");
        productCall
                .enqueue(new Callback<ProductResponse>() {
                    @Override
                    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                        hideSecondaryProgressBar();
                        adapter.setLoading(false);
                        adapter.notifyDataSetChanged();
                        if (response.isSuccessful() && !response.body().getProduct().getProductData().isEmpty()) {
                            if (response.body().getProduct().getLastPage() != null) {
                                // Paging stops once the page reaches the server's last page or
                                // that value is missing.
                                adapter.setLastPage(page >= response.body().getProduct().getLastPage());
                            } else {
                                adapter.setLastPage(true);
                            }
                            addProductByPriceAdapter(response.body().getProduct().getProductData(), page);
                            // Rows are saved with filter 1001 so that addProductByPriceData can
                            // read them back by category.
                            addProductsByPriceToDB(response.body().getProduct().getProductData(), selectedOfferCategory.getId(),
                                    response.body().getProduct().getLastPage() == null
                                            || page >= response.body().getProduct().getLastPage());
                        } else if (page == 1) {
                            //No data
                            if (selectedOfferCategory.getId() == 0) {
                                emptyText.setText("لا يوجد منتجات تجميل متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
                            } else {
                                emptyText.setText("لا يوجد منتجات تجميل متاحة خاصة بقسم " + selectedOfferCategory.getTitleAr());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductResponse> call, Throwable t) {
                        System.out.println(t.getMessage());
                        if (call.isCanceled()) return;
                        // A failure that was not a cancel ends paging and keeps the rows already
                        // loaded.
                        adapter.setLoading(false);
                        adapter.setLastPage(true);
                        adapter.notifyDataSetChanged();
                        System.out.println(t.getMessage());
                        if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                            if (page == 1) { //First page
                                hideSecondaryProgressBar();
                                emptyText.setText("لا يوجد اتصال بالانترنت");
                            } else {
                                Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as addProductBestSellerAdapter, except that every row's section id becomes 0
     * whenever a category is selected.
     */
    private void addProductByPriceAdapter(List<ProductDatum> productData, int page) {
        for (int i = 0; i < productData.size(); i++) {
            HomeModelData productModelData = new HomeModelData();
            List<ProductDatum> list = new ArrayList<>();
            if (selectedOfferCategory != null) {
                productData.get(i).setSectionId(0);
            }
            list.add(productData.get(i));
            productModelData.setProductData(list);
            adapterItems.add(productModelData);
        }
        if (page == firstProductsByPricePage) {
            //First page
            adapter.setOnHomeItemsLoadingListener(new MainAdapter.OnHomeItemsLoadingListener() {
                @Override
                public void loadNextPage(int page) {
                    requestProductByPrice(page);
                }
            });
        }
        int curSize = adapterItems.size();
        // As in the best-seller variant, a size of 1 after appending means the batch was empty.
        if (curSize == 1) {
            adapter.notifyDataSetChanged();
        }
        // curSize is taken after the rows were added, so they begin that many rows earlier.
        adapter.notifyItemRangeInserted(curSize - productData.size(), productData.size());
    }

    /**
     * Tags each product with filter 1001, the given section id and the last-page flag, then writes
     * them in one bulk insert.
     */
    private void addProductsByPriceToDB(List<ProductDatum> productData, int sectionId, boolean lastPage) {
        for (int i = 0; i < productData.size(); i++) {
            productData.get(i).setFilter(1001);
            productData.get(i).setSectionId(sectionId);
            productData.get(i).setLastPage(lastPage);
        }
        //Save in database
        dataBaseUtils.getDataBaseDao().insertAllToProductDatum(productData);
    }

    /**
     * Resets the list to just the header slot and clears the empty message. Every filter calls
     * this before adding rows. A request still loading for the list it replaces is cancelled, so
     * its rows never reach the new list, and its progress bar and loading flag are cleared.
     */
    private void addEmptyAdapter() {
        if (discountCall != null) {
            discountCall.cancel();
        }
        if (productCall != null) {
            productCall.cancel();
        }
        hideSecondaryProgressBar();
        adapter.setLoading(false);
        // Clearing first means addFragmentTypeToRecycler always finds the list empty, so exactly
        // one null header is put back. The placeholder row from setHomeAdapter is not restored.
        adapterItems.clear();
        addFragmentTypeToRecycler();
        adapter.notifyDataSetChanged();
        // The empty text is cleared after the rows, so a message from the previous filter never
        // stays above the new list.
        emptyText.setText("");
    }

    /**
     * Inserts a null at index 0 unless one is already there, so repeated calls never stack
     * headers: [] becomes [null], [X] becomes [null, X], and [null, X] is left as it is.
     */
    private void addFragmentTypeToRecycler() {
        if (adapterItems.isEmpty() || adapterItems.get(0) != null) {
            adapterItems.add(0, null);
        }
    }

    /**
     * Loads the rating clinics in a single request with no paging. The call is not stored, so
     * addEmptyAdapter cannot cancel it.
     */
    private void requestClinicByRating() {
        showSecondaryProgressBar();
        networkUtils.getTjmelApiInterface().getClinicByRating(preferenceHelper.getAddressTitle(),
                preferenceHelper.getAddressLocation()).enqueue(new Callback<Clinic>() {
            @Override
            public void onResponse(Call<Clinic> call, Response<Clinic> response) {
                hideSecondaryProgressBar();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A non-empty answer is cached under "clinic_by_rating" and then appended.
                        // An empty one only sets the loaded-but-not-found flag and leaves the
                        // empty text blank.
                        if (!response.body().getClinicsDataList().isEmpty()) { //Data is not empty
                            addClinicByRatingToDB(response.body().getClinicsDataList());
                            clinicsByRatingItems.addAll(response.body().getClinicsDataList());
                            adapterItems.addAll(clinicsByRatingItems);
                            adapter.notifyDataSetChanged();
                        } else {
                            preferenceHelper.setClinicsIsLoadedButNotFound(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Clinic> call, Throwable t) {
                // A network failure hides the progress bar and puts the no-connection text in the
                // empty message.
                hideSecondaryProgressBar();
                emptyText.setText("لا يوجد اتصال بالانترنت");
            }
        });
    }

    /**
     * The "clinic_by_rating" tag is the key that getClinicByRating passes to getClinics, so it
     * must match that string.
     */
    private void addClinicByRatingToDB(List<HomeModelData> homeModelDataList) {
        for (int i = 0; i < homeModelDataList.size(); i++) {
            homeModelDataList.get(i).setApiType("clinic_by_rating");
        }
        //Save in database
        dataBaseUtils.getDataBaseDao().insertAllHomeModel(homeModelDataList);
    }


    /**
     * Clears the touch block that showSecondaryProgressBar sets. Answers can arrive after the
     * fragment has left its activity, so the activity and window are checked before use.
     */
    private void hideSecondaryProgressBar() {
        if (getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        secondaryProgressBar.setVisibility(View.GONE);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideSecondaryProgressBar
     * clears it. Every request path that shows the bar must hide it again in each of its
     * callbacks.
     */
    private void showSecondaryProgressBar() {
        if (getActivity().getWindow() != null)
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        secondaryProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the location clinics in one request. On a successful answer the DAO's
     * deleteAllHomeModelData runs before anything is stored.
     */
    private void requestClinicByLocation() {
        showSecondaryProgressBar();
        networkUtils.getTjmelApiInterface().getClinicByLocation(preferenceHelper.getAddressTitle(),
                preferenceHelper.getAddressLocation()).enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                // The progress bar, and the touch block with it, goes whatever the answer.
                hideSecondaryProgressBar();
                if (response.isSuccessful()) {
                    dataBaseUtils.getDataBaseDao().deleteAllHomeModelData();
                    // A non-empty list is cached under "clinic_by_location", clears the not-found
                    // flag and is appended. An empty list sets the flag and shows the empty text
                    // for the address.
                    if (!response.body().getClinicsListData().isEmpty()) { //Data is not empty
                        addToDataBase(response.body().getClinicsListData());
                        preferenceHelper.setClinicsIsLoadedButNotFound(false);
                        clinicsByLocationItems.addAll(response.body().getClinicsListData());
                        adapterItems.addAll(clinicsByLocationItems);
                        adapter.notifyDataSetChanged();
                    } else { //Data is empty
                        preferenceHelper.setClinicsIsLoadedButNotFound(true);
                        emptyText.setText("لا يوجد عيادات متاحة خاصة ب" + preferenceHelper.getAddressTitle().split("-")[0]);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                hideSecondaryProgressBar();
                // Unlike the other requests, a failure here shows a toast and leaves the empty
                // text unchanged.
                Toast.makeText(getContext(), "خلل في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The "clinic_by_location" tag must match the key that both clinic filters pass to getClinics.
     */
    private void addToDataBase(List<HomeModelData> homeModelDataList) {
        for (int i = 0; i < homeModelDataList.size(); i++) {
            homeModelDataList.get(i).setApiType("clinic_by_location");
        }
        //Save in database
        dataBaseUtils.getDataBaseDao().insertAllHomeModel(homeModelDataList);
    }

    /**
     * Reloads the list only when a product filter (1000 or 1001) is active, going through the
     * cache-or-network path again with the category last chosen. The clinic and discount values
     * leave the list untouched.
     */
    public void updateProducts() {
        switch (selectedFilter) {
            case 1000:
                addProductBestSellerData();
                break;
            case 1001:
                addProductByPriceData();
                break;
        }
    }

    public void scrollToTop() {
        // The view may not exist yet when this is called, so the scroll is skipped until
        // onCreateView has bound recyclerView.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

}
