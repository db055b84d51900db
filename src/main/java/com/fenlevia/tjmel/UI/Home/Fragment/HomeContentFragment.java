/*
 * Builds the home screen, which shows an auto-swiping advertisement pager above three section
 * tabs: clinics, offers and products. Each tab has its own pair of filter buttons. The offers and
 * products tabs also show a horizontal category strip. The fragment only switches highlights and
 * visibility. It hands every data request to an OnHomeFiltersClickListener, passing the shared
 * selectedCategory for offers and products. That listener must be set before the view is created,
 * because onCreateView calls it straight away. categoriesDatumList, categoriesAdapter and
 * selectedCategory always describe whichever strip was built last, offers or products.
 */
package com.fenlevia.tjmel.UI.Home.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Advertisements.AdvertisementsData;
import com.fenlevia.tjmel.Models.Category.CategoriesDatum;
import com.fenlevia.tjmel.Models.ProductCategories.ProductCategory;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.ClinicServiceDetailsActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.Adapters.HomePagerAdapter;
import com.fenlevia.tjmel.UI.Home.Adapters.OfferCategoriesAdapter;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class HomeContentFragment extends Fragment {
    public static final String TAG = HomeContentFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreateView. A value above zero opens the offers or products tab
     * on that category. Zero, which Bundle.getInt returns for a missing key, leaves the
     * preference-chosen tab in place.
     */
    private int sectionId, productSectionId;

    private LinearLayout clinicItem, discountItem, clinicFilters, discountsFilters, productItem, productFilters;
    private TextView clinicItemText, discountItemText, productItemText;

    private TextView clinicLocationFilter, clinicRatingFilter;

    private TextView discountLocationFilter, discountPriceFilter;

    private TextView productPopularFilter, productPriceFilter;

    private ViewPager homePager;
    private CircleIndicator pagerIndicator;
    private RecyclerView categoriesRecyclerView;

    private HomePagerAdapter pagerAdapter;

    private OfferCategoriesAdapter categoriesAdapter;

    private DataBaseUtils dataBaseUtils;

    /**
     * Null until setOnHomeFiltersClickListener is called. Every tab, filter, category and
     * advertisement action is routed through it.
     */
    private OnHomeFiltersClickListener onHomeFiltersClickListener;

    /**
     * The category passed to the offer and product requests. It is reset to the first entry each
     * time a strip is rebuilt.
     */
    private CategoriesDatum selectedCategory;
    /**
     * Holds the offer categories or the product categories, whichever strip was built last. The
     * updateOffersAtSection and updateProductAtSection searches run over it.
     */
    private List<CategoriesDatum> categoriesDatumList;

    private PreferenceHelper preferenceHelper;
    /**
     * Created in automateViewPagerSwiping and cancelled in onDestroyView.
     */
    private Timer swipeTimer;

    /**
     * For the system, which makes the fragment anew with the arguments the other constructor set.
     */
    public HomeContentFragment() {
    }

    /**
     * The ids go into the arguments Bundle rather than into fields. This way they survive when the
     * system recreates the fragment through the empty constructor, and onCreateView reads them
     * back from there.
     */
    public HomeContentFragment(int sectionId, int productSectionId) {
        Bundle arguments = new Bundle();
        arguments.putInt("section_id", sectionId);
        arguments.putInt("product_section_id", productSectionId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments Bundle, so the fragment must come from the two-argument constructor
        // or have arguments set, or getArguments() returns null here.
        sectionId = getArguments().getInt("section_id");
        productSectionId = getArguments().getInt("product_section_id");
        View view = inflater.inflate(R.layout.fragment_main_content, container, false);
        dataBaseUtils = DataBaseUtils.getInstance(getContext());
        preferenceHelper = new PreferenceHelper(getContext());
        // The order is needed: views must be found before listeners are attached and before the
        // pager and labels are filled in.
        initViews(view);
        setOnClickListeners();
        addHomePagerAdapter();
        addPartsName();

        // The stored section is matched case-insensitively. "offers" and "clinics" pick those
        // tabs, and any other value, empty included, falls through to products.
        if (preferenceHelper.getHomeSection().equalsIgnoreCase("offers")) {
            updateUISetDiscountSelected();
            selectDiscountLocationFilter();
            displayDiscountCategories();
            onHomeFiltersClickListener.addLinearLayoutManager();
            onHomeFiltersClickListener.getDiscountsByLocation(selectedCategory);
        } else if (preferenceHelper.getHomeSection().equalsIgnoreCase("clinics")) {
            updateUISetClinicSelected();
            selectClinicLocationFilter();
            onHomeFiltersClickListener.addLinearLayoutManager();
            onHomeFiltersClickListener.getClinicByLocation();
        } else {
            updateUISetProductSelected();
            selectProductPopularFilter();
            displayProductCategories();
            onHomeFiltersClickListener.addGridLayoutManager();
            onHomeFiltersClickListener.getProductsBestSeller(selectedCategory);
        }

        // Runs after the preference branch and overrides it. For example, sectionId 5 opens offers
        // on category 5 even if the preference said clinics. A positive productSectionId is
        // checked last and wins over both.
        if (sectionId > 0) {
            updateUISetDiscountSelected();
            selectDiscountLocationFilter();
            displayDiscountCategories();
            // Must follow displayDiscountCategories, which builds the list and adapter this
            // searches.
            updateOffersAtSection(sectionId);
            onHomeFiltersClickListener.addLinearLayoutManager();
            onHomeFiltersClickListener.getDiscountsByLocation(selectedCategory);
        }
        if (productSectionId > 0) {
            updateUISetProductSelected();
            selectProductPopularFilter();
            displayProductCategories();
            updateProductAtSection(productSectionId);
            onHomeFiltersClickListener.addGridLayoutManager();
            onHomeFiltersClickListener.getProductsBestSeller(selectedCategory);
        }

        return view;
    }

    private void addPartsName() {
        // The tab labels come from the database, keyed by section name, rather than from string
        // resources.
        clinicItemText.setText(dataBaseUtils.getDataBaseDao().getPartName("home_first_section"));
        discountItemText.setText(dataBaseUtils.getDataBaseDao().getPartName("home_second_section"));
        productItemText.setText(dataBaseUtils.getDataBaseDao().getPartName("home_third_section"));
    }

    private void initViews(View view) {
        homePager = view.findViewById(R.id.home_viewpager);
        pagerIndicator = view.findViewById(R.id.home_pager_indicator);
        clinicItem = view.findViewById(R.id.item_clinic);
        discountItem = view.findViewById(R.id.item_discount);
        productItem = view.findViewById(R.id.item_product);
        clinicItemText = view.findViewById(R.id.item_clinic_text);
        discountItemText = view.findViewById(R.id.item_discount_text);
        productItemText = view.findViewById(R.id.item_product_text);
        clinicFilters = view.findViewById(R.id.clinic_filters);
        discountsFilters = view.findViewById(R.id.discounts_filters);
        productFilters = view.findViewById(R.id.products_filters);
        clinicLocationFilter = view.findViewById(R.id.clinic_location_filter);
        clinicRatingFilter = view.findViewById(R.id.clinic_rating_filter);
        discountLocationFilter = view.findViewById(R.id.discount_location_filter);
        discountPriceFilter = view.findViewById(R.id.discount_price_filter);
        categoriesRecyclerView = view.findViewById(R.id.category_recycler_view);
        productPopularFilter = view.findViewById(R.id.product_popular_filter);
        productPriceFilter = view.findViewById(R.id.product_price_filter);
    }

    private void setOnClickListeners() {
        // A tab click switches the tab and restores its default filter. It also sets the matching
        // layout before asking for data, so clinics and offers use a linear list and products use
        // a grid.
        clinicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUISetClinicSelected();
                selectClinicLocationFilter();
                onHomeFiltersClickListener.addLinearLayoutManager();
                onHomeFiltersClickListener.getClinicByLocation();
            }
        });

        // A filter click only swaps the highlight and requests data. The tab, layout and category
        // stay as they are.
        clinicLocationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClinicLocationFilter();
                onHomeFiltersClickListener.getClinicByLocation();
            }
        });

        clinicRatingFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClinicRatingFilter();
                onHomeFiltersClickListener.getClinicByRating();
            }
        });

        discountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUISetDiscountSelected();
                selectDiscountLocationFilter();
                displayDiscountCategories();
                onHomeFiltersClickListener.addLinearLayoutManager();
                onHomeFiltersClickListener.getDiscountsByLocation(selectedCategory);
            }
        });

        discountLocationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDiscountLocationFilter();
                onHomeFiltersClickListener.getDiscountsByLocation(selectedCategory);
            }
        });

        // Keeps the currently chosen category, so the price ordering applies within it.
        discountPriceFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDiscountPriceFilter();
                onHomeFiltersClickListener.getDiscountsByPrice(selectedCategory);
            }
        });

        productItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUISetProductSelected();
                selectProductPopularFilter();
                displayProductCategories();
                onHomeFiltersClickListener.addGridLayoutManager();
                onHomeFiltersClickListener.getProductsBestSeller(selectedCategory);
            }
        });

        productPopularFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProductPopularFilter();
                onHomeFiltersClickListener.getProductsBestSeller(selectedCategory);
            }
        });

        productPriceFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProductPriceFilter();
                onHomeFiltersClickListener.getProductsByPrice(selectedCategory);
            }
        });
    }

    /**
     * Converts each ProductCategory into a CategoriesDatum of id and Arabic title, so the offers'
     * OfferCategoriesAdapter can serve products too. The list and adapter are replaced each call.
     */
    private void displayProductCategories() {
        List<ProductCategory> categoryList = dataBaseUtils.getDataBaseDao().getProductCategories();
        categoriesDatumList = new ArrayList<>();
        for (int i = 0 ; i < categoryList.size(); i++) {
            categoriesDatumList.add(new CategoriesDatum(categoryList.get(i).getId(), categoryList.get(i).getTitleAr()));
        }
        // Needs at least one product category, since get(0) on an empty list throws. For example,
        // categories [3, 7, 9] start with 3 selected.
        selectedCategory = categoriesDatumList.get(0);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL
                , false));
        categoriesAdapter = new OfferCategoriesAdapter(categoriesDatumList);
        categoriesAdapter.setOnCategoryClickListener(new OfferCategoriesAdapter.OnCategoryClickListener() {
            @Override
            public void onClick(CategoriesDatum categoriesDatum) {
                selectedCategory = categoriesDatum;
                // Choosing a category resets the filter to popular, to match the best-seller
                // request that follows.
                selectProductPopularFilter();
                onHomeFiltersClickListener.getProductsBestSeller(selectedCategory);
            }
        });
        categoriesRecyclerView.setAdapter(categoriesAdapter);
    }

    private void displayDiscountCategories() {
        // The list comes from the DAO as is, and it is the same list the section searches run over
        // later.
        categoriesDatumList = dataBaseUtils.getDataBaseDao().getCategoriesDatumList();
        // Needs at least one offer category, since get(0) on an empty list throws.
        selectedCategory = categoriesDatumList.get(0);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL
                , false));
        categoriesAdapter = new OfferCategoriesAdapter(categoriesDatumList);
        categoriesAdapter.setOnCategoryClickListener(new OfferCategoriesAdapter.OnCategoryClickListener() {
            @Override
            public void onClick(CategoriesDatum categoriesDatum) {
                selectedCategory = categoriesDatum;
                selectDiscountLocationFilter();
                onHomeFiltersClickListener.getDiscountsByLocation(selectedCategory);
            }
        });
        categoriesRecyclerView.setAdapter(categoriesAdapter);
    }

    /**
     * Each pair of select methods marks one button selected and the other plain, so exactly one
     * filter per tab is highlighted.
     */
    private void selectClinicLocationFilter() {
        clinicLocationFilter.setBackground(getResources().getDrawable(R.drawable.selected_filter_background));
        clinicRatingFilter.setBackground(getResources().getDrawable(R.drawable.filter_background));
    }

    private void selectClinicRatingFilter() {
        clinicRatingFilter.setBackground(getResources().getDrawable(R.drawable.selected_filter_background));
        clinicLocationFilter.setBackground(getResources().getDrawable(R.drawable.filter_background));
    }

    private void selectDiscountLocationFilter() {
        discountLocationFilter.setBackground(getResources().getDrawable(R.drawable.selected_filter_background));
        discountPriceFilter.setBackground(getResources().getDrawable(R.drawable.filter_background));
    }

    private void selectDiscountPriceFilter() {
        discountPriceFilter.setBackground(getResources().getDrawable(R.drawable.selected_filter_background));
        discountLocationFilter.setBackground(getResources().getDrawable(R.drawable.filter_background));
    }

    private void selectProductPopularFilter() {
        productPopularFilter.setBackground(getResources().getDrawable(R.drawable.selected_filter_background));
        productPriceFilter.setBackground(getResources().getDrawable(R.drawable.filter_background));
    }

    private void selectProductPriceFilter() {
        productPriceFilter.setBackground(getResources().getDrawable(R.drawable.selected_filter_background));
        productPopularFilter.setBackground(getResources().getDrawable(R.drawable.filter_background));
    }

    /**
     * Each updateUISet method highlights one tab and greys the other two. It also shows only that
     * tab's filter row.
     */
    private void updateUISetDiscountSelected() {
        discountItem.setBackground(getActivity().getDrawable(R.drawable.selected_main_bacground));
        clinicItem.setBackground(getActivity().getDrawable(R.drawable.unselected_main_background));
        productItem.setBackground(getActivity().getDrawable(R.drawable.unselected_main_background));
        discountItemText.setTextColor(getActivity().getResources().getColor(R.color.white));
        clinicItemText.setTextColor(getActivity().getResources().getColor(R.color.move));
        productItemText.setTextColor(getActivity().getResources().getColor(R.color.move));
        clinicFilters.setVisibility(View.GONE);
        discountsFilters.setVisibility(View.VISIBLE);
        productFilters.setVisibility(View.GONE);
        categoriesRecyclerView.setVisibility(View.VISIBLE);
    }

    private void updateUISetProductSelected() {
        productItem.setBackground(getActivity().getDrawable(R.drawable.selected_main_bacground));
        clinicItem.setBackground(getActivity().getDrawable(R.drawable.unselected_main_background));
        discountItem.setBackground(getActivity().getDrawable(R.drawable.unselected_main_background));
        productItemText.setTextColor(getActivity().getResources().getColor(R.color.white));
        clinicItemText.setTextColor(getActivity().getResources().getColor(R.color.move));
        discountItemText.setTextColor(getActivity().getResources().getColor(R.color.move));
        clinicFilters.setVisibility(View.GONE);
        discountsFilters.setVisibility(View.GONE);
        productFilters.setVisibility(View.VISIBLE);
        categoriesRecyclerView.setVisibility(View.VISIBLE);
    }

    private void updateUISetClinicSelected() {
        discountItem.setBackground(getActivity().getDrawable(R.drawable.unselected_main_background));
        discountItemText.setTextColor(getActivity().getResources().getColor(R.color.move));
        productItem.setBackground(getActivity().getDrawable(R.drawable.unselected_main_background));
        productItemText.setTextColor(getActivity().getResources().getColor(R.color.move));
        clinicItem.setBackground(getActivity().getDrawable(R.drawable.selected_main_bacground));
        clinicItemText.setTextColor(getActivity().getResources().getColor(R.color.white));
        clinicFilters.setVisibility(View.VISIBLE);
        discountsFilters.setVisibility(View.GONE);
        productFilters.setVisibility(View.GONE);
        // Only the clinics tab hides the category strip, since clinic requests take no category.
        categoriesRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Fills the pager with the advertisements stored in the database. It wires page clicks to the
     * destination given by each advertisement's link type, then starts the automatic swiping.
     */
    void addHomePagerAdapter() {
        List<AdvertisementsData> advertisementsData = dataBaseUtils.getDataBaseDao().getAdvertisements();
        pagerAdapter = new HomePagerAdapter(advertisementsData);
        pagerAdapter.setContext(getContext());
        homePager.setAdapter(pagerAdapter);
        pagerAdapter.setOnPageClickListener(new HomePagerAdapter.OnPageClickListener() {
            @Override
            public void onClick(AdvertisementsData advertisementsData) {
                System.out.println(advertisementsData.getLinkModel());
                // Link types are matched case-insensitively, and an unmatched type does nothing.
                // "service", "offer", "clinic" and "product" open other screens. "section" and
                // "store_section" switch tabs inside this fragment.
                if (advertisementsData.getLinkType().equalsIgnoreCase("service")) {
                    Intent intent = new Intent(getActivity(), ClinicServiceDetailsActivity.class);
                    intent.putExtra("clinic_details", advertisementsData.getClinicDatum());
                    intent.putExtra("service_details", advertisementsData.getLinkModel());
                    // The appointments are taken from the link model and sent as their own list,
                    // alongside the clinic and the service.
                    intent.putParcelableArrayListExtra("service_appointments", advertisementsData.getLinkModel().
                            getAppointments());
                    startActivity(intent);
                } else if (advertisementsData.getLinkType().equalsIgnoreCase("offer")) {
                    Intent intent = new Intent(getActivity(), DiscountDetailsActivity.class);
                    intent.putExtra("discount_id", advertisementsData.getLinkModel().getId());
                    startActivity(intent);
                } else if (advertisementsData.getLinkType().equalsIgnoreCase("clinic")) {
                    Intent intent = new Intent(getActivity(), ClinicDetailsNewActivity.class);
                    // The clinic id is held as a string and parsed here, so it must be numeric or
                    // parseInt throws NumberFormatException.
                    intent.putExtra("clinic_id", Integer.parseInt(advertisementsData.getClinicId()));
                    startActivity(intent);
                } else if (advertisementsData.getLinkType().equalsIgnoreCase("product")) {
                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("product_id", Integer.parseInt(advertisementsData.getLinkId()));
                    // Started from the host activity rather than the fragment, so the result for
                    // PRODUCT_DETAILS is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, MainActivity.PRODUCT_DETAILS);
                } else if (advertisementsData.getLinkType().equalsIgnoreCase("section")) {
                    // A section advertisement without a link id is ignored. Otherwise the strip is
                    // rebuilt before the search, so that the search runs over the offer
                    // categories.
                    if (advertisementsData.getLinkId() != null) {
                        displayDiscountCategories();
                        updateUISetDiscountSelected();
                        // For example, a link id of "4" selects offer category 4 if it is in the
                        // list. If it is not, selectedCategory stays on the first entry.
                        updateOffersAtSection(Integer.parseInt(advertisementsData.getLinkId()));
                        onHomeFiltersClickListener.addLinearLayoutManager();
                        onHomeFiltersClickListener.getDiscountsByLocation(selectedCategory);
                    }
                } else if (advertisementsData.getLinkType().equalsIgnoreCase("store_section")) {
                    if (advertisementsData.getLinkId() != null) {
                        displayProductCategories();
                        updateUISetProductSelected();
                        updateProductAtSection(Integer.parseInt(advertisementsData.getLinkId()));
                        // Unlike the tab click, this requests the data before switching to the
                        // grid layout.
                        onHomeFiltersClickListener.getProductsBestSeller(selectedCategory);
                        onHomeFiltersClickListener.addGridLayoutManager();
                    }
                }
            }
        });
        // Attached after the adapter is set, so the indicator can count the pages.
        pagerIndicator.setViewPager(homePager);

        automateViewPagerSwiping();
    }

    /**
     * Scans the whole list without stopping at a match. If an id appears twice, the last match
     * ends up selected. If it is absent, the strip, tab and selection are left unchanged. It
     * expects categoriesAdapter to hold the offer categories already.
     */
    public void updateOffersAtSection(int categoryId) {
        for (int i = 0; i < categoriesDatumList.size(); i++) {
            if (categoriesDatumList.get(i).getId() == categoryId) {
                categoriesRecyclerView.scrollToPosition(i);
                categoriesAdapter.setCheckedPosition(i);
                categoriesAdapter.notifyDataSetChanged();
                updateUISetDiscountSelected();
                selectDiscountLocationFilter();
                selectedCategory = categoriesDatumList.get(i);
            }
        }
    }

    /**
     * Same search as updateOffersAtSection, applied to the product strip: it checks the matching
     * entry and sets the popular filter. It expects the product categories to have been built
     * first.
     */
    public void updateProductAtSection(int categoryId) {
        for (int i = 0; i < categoriesDatumList.size(); i++) {
            if (categoriesDatumList.get(i).getId() == categoryId) {
                categoriesRecyclerView.scrollToPosition(i);
                categoriesAdapter.setCheckedPosition(i);
                categoriesAdapter.notifyDataSetChanged();
                updateUISetProductSelected();
                selectProductPopularFilter();
                selectedCategory = categoriesDatumList.get(i);
            }
        }
    }

    // Advances the advertisement pager every 7 seconds, wrapping back to the first page.
    private void automateViewPagerSwiping() {
        // The Handler is bound to the thread running onCreateView, which is the main thread. The
        // Timer ticks on its own background thread, so each tick posts the page change here, where
        // views may be touched.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                // For example, with 3 advertisements, page 2 equals 3 − 1, so the next tick goes
                // back to page 0. From page 0 or 1 it scrolls smoothly to the next page.
                if(homePager.getCurrentItem() == pagerAdapter.getCount()-1 ) {
                    homePager.setCurrentItem(0);
                }else{
                    homePager.setCurrentItem(homePager.getCurrentItem() + 1, true);
                }
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 7000, 7000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer outlives the view otherwise, and keeps swiping a pager whose activity is gone.
        swipeTimer.cancel();
    }

    /**
     * Must be called before the view is created, because onCreateView calls the listener with no
     * null check.
     */
    public void setOnHomeFiltersClickListener(OnHomeFiltersClickListener onHomeFiltersClickListener) {
        this.onHomeFiltersClickListener = onHomeFiltersClickListener;
    }

    /**
     * Implemented by the screen that owns the results list. The two layout methods switch that
     * list between grid and linear presentation, and the others load clinics, offers or products
     * in the named order. The offer and product calls receive the selected category.
     */
    public interface OnHomeFiltersClickListener {
        void addGridLayoutManager();
        void addLinearLayoutManager();
        void getClinicByLocation();
        void getClinicByRating();
        void getDiscountsByLocation(CategoriesDatum category);
        void getDiscountsByPrice(CategoriesDatum category);
        void getProductsBestSeller(CategoriesDatum category);
        void getProductsByPrice(CategoriesDatum category);
    }
}
