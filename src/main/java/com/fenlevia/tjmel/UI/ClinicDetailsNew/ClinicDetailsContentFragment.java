/*
 * Shows one clinic's details: a header with logo, name, rating, distance and district, four tabs
 * (services, discounts, reviews, images), per-tab search fields, a favourite toggle and a share
 * action. A tab tap highlights that tab, shows or hides this fragment's own widgets and container
 * margin, and then hands the tab change to the host through onClinicDetailsFiltersClickListener.
 * Search text goes to the host through OnClinicDetailsSearchListener, and the host shows the
 * progress bar through showSearchProgressbar and hideSearchProgressbar. Favourite changes first
 * call the remote API, and only on success update the toggle and the local favourites table. The
 * host must set the filter listener before any tab is tapped, because the tab handlers call it
 * without checking for null.
 */
package com.fenlevia.tjmel.UI.ClinicDetailsNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetailsData;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    public class ClinicDetailsContentFragment extends Fragment {
    public static final String TAG = ClinicDetailsContentFragment.class.getSimpleName();
    /**
     * containerFrameLayout is the area below the tabs where the host's content appears; its
     * margins are swapped by setContainerMargin and removeContainerMargin.
     */
    private FrameLayout clinicService, clinicReviews, clinicImages, clinicDiscounts , containerFrameLayout;
    private ImageView favImage;
    private LinearLayout favLayout, shareLayout;
    /**
     * Source data for the whole screen. Its service, offer, rate and image lists decide which
     * empty messages and search fields appear.
     */
    private ClinicDetailsData clinicDetailsData;
    /**
     * Wraps clinicDetailsData so the header and the local favourite record read the same values;
     * it is built in onCreateView.
     */
    private ClinicDatum clinicData;
    private NetworkUtils networkUtils;
    private DataBaseUtils dataBaseUtils;
    /**
     * Non-cancelable waiting dialog, shown while a favourite request is in flight and dismissed in
     * every callback.
     */
    private Dialog dialog;
    private onClinicDetailsFiltersClickListener onClinicDetailsFiltersClickListener;
    private RoundedImageView clinicImage;
    private TextView clinicName, clinicLocation, favTitle , emptyText,reviewsTextView;
    private RatingBar clinicRatingBar;
    private RecyclerView imagesRecyclerView;
    private ProgressBar searchProgressbar;
    /**
     * Created only when the favourite state is null; favLayout then opens this dialog instead of
     * calling the API.
     */
    private Dialog loginDialog;
    private EditText serviceSearchEditText , discountSearchEditText;
    /**
     * The text watchers skip the call when this is null, but the keyboard search action calls it
     * directly, so it must be set before the user can search.
     */
    private OnClinicDetailsSearchListener onClinicDetailsSearchListener;

    /**
     * Used by the system to recreate the fragment; the details come back from its arguments.
     */
    public ClinicDetailsContentFragment() {
    }

    /**
     * Keeps the details in the field and also stores them as a Parcelable argument. A copy that
     * the system recreates through the no-argument constructor can then read them back in
     * onCreateView.
     */
    public ClinicDetailsContentFragment(ClinicDetailsData clinicDetailsData) {
        this.clinicDetailsData = clinicDetailsData;
        Bundle arguments = new Bundle();
        arguments.putParcelable("clinic_details", clinicDetailsData);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The field is null only after recreation through the no-argument constructor. This path
        // expects the arguments bundle set by the other constructor.
        if (clinicDetailsData == null)
            clinicDetailsData = getArguments().getParcelable("clinic_details");
        View view = inflater.inflate(R.layout.fragement_clinic_details_content, container, false);
        // Order matters. The views must exist before listeners are attached, the helpers and the
        // waiting dialog must exist before any favourite click, and clinicData must be set before
        // a successful add writes it to the database.
        initViews(view);
        setOnClickListeners();
        initHelpers();
        createDialog();
        clinicData = new ClinicDatum();
        clinicData.setData(clinicDetailsData);
        updateClinicMainInformation(clinicData);
        // Decides which click handler favLayout gets: a login prompt, remove, or add.
        removeOrAddFav(clinicDetailsData.isFavorite(), clinicDetailsData.getId());
        addClinicImagesAdapter();
        addOnSearchListener();
        // Sets the empty state shown on first display when the offers list is empty. It adds the
        // bottom margin and hides the service search field.
        if (clinicDetailsData.getOffers().isEmpty()) {
            setContainerMargin();
            serviceSearchEditText.setVisibility(View.GONE);
            emptyText.setText("لا يوجد عروض خاصة بهذه العيادة");
        }
        return view;
    }

    /**
     * Wires both search fields the same way. Clearing a field sends an empty query at once, while
     * a non-empty query is sent only on the keyboard search action, and only if the matching list
     * (services or offers) has items.
     */
    private void addOnSearchListener() {

        serviceSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reacts only when the field becomes empty, to reset the results.
                // Non-empty queries are sent only from the keyboard search action below, not on
                // every keystroke. A fragment the system recreated restores the field before its
                // host has set a listener (it has none then).
                if (onClinicDetailsSearchListener != null && !clinicDetailsData.getServices().isEmpty() && s.length() == 0)
                    onClinicDetailsSearchListener.onServiceSearching(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        serviceSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action. Any other action returns false, so
                // the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // hide software keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(serviceSearchEditText.getWindowToken(), 0);
                    // An empty query is ignored here; the text watcher above has already sent the
                    // reset when the field became empty.
                    if (!clinicDetailsData.getServices().isEmpty()&& !v.getText().toString().isEmpty())
                    onClinicDetailsSearchListener.onServiceSearching(serviceSearchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Mirrors the service watcher, but for offers: it resets discount results when the field
        // becomes empty.
        discountSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gated on the offers list, not the services list, so a clinic without offers
                // never sends discount queries.
                if (onClinicDetailsSearchListener != null && !clinicDetailsData.getOffers().isEmpty() && s.length() == 0)
                    onClinicDetailsSearchListener.onDiscountSearching(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        discountSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same handling as the service field: it hides the keyboard, sends the non-empty
                // query through onDiscountSearching, and consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // hide software keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(discountSearchEditText.getWindowToken(), 0);
                    if (!clinicDetailsData.getOffers().isEmpty()&& !v.getText().toString().isEmpty())
                    onClinicDetailsSearchListener.onDiscountSearching(discountSearchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Every id looked up here must exist in fragement_clinic_details_content; a missing one leaves
     * a null field that fails on first use.
     */
    private void initViews(View view) {
        clinicService = view.findViewById(R.id.clinic_services);
        clinicReviews = view.findViewById(R.id.clinic_reviews);
        clinicImages = view.findViewById(R.id.clinic_images);
        clinicDiscounts = view.findViewById(R.id.clinic_discounts);
        clinicImage = view.findViewById(R.id.clinic_image);
        clinicName = view.findViewById(R.id.clinic_name);
        clinicLocation = view.findViewById(R.id.clinic_location);
        clinicRatingBar = view.findViewById(R.id.clinic_ratingBar);
        favTitle = view.findViewById(R.id.fav_title);
        favImage = view.findViewById(R.id.fav_image);
        favLayout = view.findViewById(R.id.fav_layout);
        shareLayout = view.findViewById(R.id.share_clinic);
        serviceSearchEditText = view.findViewById(R.id.edt_search);
        discountSearchEditText = view.findViewById(R.id.edt_search_discount);
        emptyText = view.findViewById(R.id.txt_empty);
        reviewsTextView = view.findViewById(R.id.clinic_review_txt);
        imagesRecyclerView = view.findViewById(R.id.clinic_images_recycler_view);
        containerFrameLayout = view.findViewById(R.id.clinic_details_container);
        searchProgressbar = view.findViewById(R.id.search_progress_bar);
    }

    /**
     * Each tab handler runs the same steps: highlight the tab, clear the empty message, show only
     * the widgets that tab needs, notify the host, then reset the bottom margin to zero. If that
     * tab's list is empty, it adds the bottom margin back and shows the empty message.
     */
    private void setOnClickListeners() {
        clinicService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clinicServicesSelected();
                emptyText.setText("");
                // Clearing the field fires the watcher with an empty text. When services exist and
                // a search listener is set, this sends onServiceSearching with empty text, so the
                // host's results are reset whenever the tab is reopened.
                serviceSearchEditText.getText().clear();
                serviceSearchEditText.setVisibility(View.VISIBLE);
                reviewsTextView.setVisibility(View.GONE);
                imagesRecyclerView.setVisibility(View.GONE);
                discountSearchEditText.setVisibility(View.GONE);
                onClinicDetailsFiltersClickListener.onServicesFilterClicked();
                removeContainerMargin();
                // Checked after removeContainerMargin, so the 20dp bottom margin is present only
                // while the empty message is showing.
                if (clinicDetailsData.getServices().isEmpty()) {
                    setContainerMargin();
                    serviceSearchEditText.setVisibility(View.GONE);
                    emptyText.setText("لا يوجد خدمات خاصة بهذه العيادة");
                }
            }
        });
        clinicDiscounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clinicDiscountsSelected();
                emptyText.setText("");
                serviceSearchEditText.setVisibility(View.GONE);
                reviewsTextView.setVisibility(View.GONE);
                imagesRecyclerView.setVisibility(View.GONE);
                discountSearchEditText.setVisibility(View.VISIBLE);
                // Clearing the field sends an empty discount query through the watcher, as on the
                // services tab, when offers exist.
                discountSearchEditText.getText().clear();
                onClinicDetailsFiltersClickListener.onDiscountsFilterClicked();
                removeContainerMargin();
                if (clinicDetailsData.getOffers().isEmpty()) {
                    setContainerMargin();
                    discountSearchEditText.setVisibility(View.GONE);
                    emptyText.setText("لا يوجد عروض خاصة بهذه العيادة");
                }

            }
        });

        clinicReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clinicReviewsSelected();
                emptyText.setText("");
                serviceSearchEditText.setVisibility(View.GONE);
                reviewsTextView.setVisibility(View.VISIBLE);
                imagesRecyclerView.setVisibility(View.GONE);
                discountSearchEditText.setVisibility(View.GONE);
                onClinicDetailsFiltersClickListener.onReviewsFilterClicked();
                removeContainerMargin();
                // Unlike the other tabs, the reviews tab keeps reviewsTextView visible even when
                // there are no rates, and only adds the margin and the message.
                if (clinicDetailsData.getRates().isEmpty()) {
                    setContainerMargin();
                    emptyText.setText("لا يوجد تقييمات خاصة بهذه العيادة");
                }
            }
        });

        // The images tab does its own content: it applies the bottom margin whether or not the
        // list is empty, and shows the grid only when image URLs exist.
        clinicImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clinicImagesSelected();
                emptyText.setText("");
                serviceSearchEditText.setVisibility(View.GONE);
                reviewsTextView.setVisibility(View.GONE);
                onClinicDetailsFiltersClickListener.onImagesFilterClicked();
                discountSearchEditText.setVisibility(View.GONE);
                setContainerMargin();
                if (clinicDetailsData.getImagesUrls().isEmpty()) {
                    emptyText.setText("لا يوجد صور خاصة بهذه العيادة");
                } else imagesRecyclerView.setVisibility(View.VISIBLE);

            }
        });

        // Sends a fixed text through ACTION_SEND, wrapped in a chooser so the user picks the
        // target app each time.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "https://www.clinicapp.example/");
                share.setType("text/*");
                startActivity(Intent.createChooser(share, "شاركها مع اللي تبي"));
            }
        });
    }

    public void setOnClinicDetailsFiltersClickListener(onClinicDetailsFiltersClickListener onClinicDetailsFiltersClickListener) {
        this.onClinicDetailsFiltersClickListener = onClinicDetailsFiltersClickListener;
    }

    /**
     * Replaces the container's layout params with MATCH_PARENT in both directions and margins of
     * 8, 38, 8 and 20 dp (left, top, right, bottom). These are converted to pixels for the current
     * screen; at density 2.0 they become 16, 76, 16 and 40 px.
     */
    private void setContainerMargin() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())),
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics())),
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())), Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics())));
        containerFrameLayout.setLayoutParams(layoutParams);
    }
    /**
     * Same as setContainerMargin but with a zero bottom margin; at density 2.0 the margins are 16,
     * 76, 16 and 0 px.
     */
    private void removeContainerMargin() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())),
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics())),
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())),0);
        containerFrameLayout.setLayoutParams(layoutParams);
    }
    /**
     * Must run before any favourite click, since both request callbacks use these helpers.
     */
    private void initHelpers() {
        networkUtils = NetworkUtils.getInstance(getContext());
        dataBaseUtils = DataBaseUtils.getInstance(getContext());
    }

    /**
     * Shows the clinic's image URLs in a three-column grid. Tapping an image opens it in a
     * full-width dialog.
     */
    private void addClinicImagesAdapter() {
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ClinicImagesAdapter clinicImagesAdapter = new ClinicImagesAdapter(clinicDetailsData.getImagesUrls(), getContext());
 imagesRecyclerView.setAdapter(clinicImagesAdapter);
 clinicImagesAdapter.setOnImageClickListener(new ClinicImagesAdapter.OnImageClickListener() {
     @Override
     public void onClick(String image) {
         showImage(image);
     }
 });
    }

    /**
     * Builds a new dialog on each tap and loads the URL into it with Glide. Nothing keeps a
     * reference, so the dialog lives only while it is showing.
     */
    private void showImage(String image) {
        Dialog dialog = new Dialog(getContext(), R.style.SheetDialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.dialog_clinic_image, null);
        ImageView clinicImage = view.findViewById(R.id.clinic_image);
        Glide.with(getContext()).load(image).into(clinicImage);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Each of these four methods gives exactly one tab the selected background and the other three
     * the unselected one.
     */
    private void clinicServicesSelected() {
        clinicService.setBackground(getResources().getDrawable(R.drawable.selected_tab_background));
        clinicDiscounts.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicReviews.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicImages.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
    }

    private void clinicDiscountsSelected() {
        clinicService.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicDiscounts.setBackground(getResources().getDrawable(R.drawable.selected_tab_background));
        clinicReviews.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicImages.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
    }

    private void clinicReviewsSelected() {
        clinicService.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicDiscounts.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicReviews.setBackground(getResources().getDrawable(R.drawable.selected_tab_background));
        clinicImages.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
    }

    private void clinicImagesSelected() {
        clinicService.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicDiscounts.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicReviews.setBackground(getResources().getDrawable(R.drawable.unselected_tab_background));
        clinicImages.setBackground(getResources().getDrawable(R.drawable.selected_tab_background));
    }

    /**
     * The logo is loaded only while the context can still host a Glide request. On success, the
     * view's placeholder background becomes transparent; returning false from both callbacks lets
     * Glide go on to set or clear the image itself.
     */
    private void updateClinicMainInformation(ClinicDatum clinicData) {
        if (isValidContextForGlide(getContext()))
            Glide.with(this)
                    .load(clinicData.getLogo())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            clinicImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            return false;
                        }
                    })
                    .into(clinicImage);
        clinicName.setText(clinicData.getNameAr());
        clinicRatingBar.setRating((float) clinicData.getRating());
        // Distance is formatted with two decimals, so 3.14159 is shown as 3.14 between the fixed
        // prefix and unit text, followed by the district name.
        clinicLocation.setText("تبعد " + String.format("%.2f", clinicData.getDistance()) + "  كيلو - " + clinicData.getDistrictName());
    }

    /**
     * Returns false for a null context and for an activity that is destroyed or finishing. Any
     * other context, including a non-activity one, returns true.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Made non-cancelable so the user cannot dismiss it while a favourite request is pending. Both
     * callbacks dismiss it before they check whether the fragment is still attached.
     */
    private void createDialog() {
        dialog = new Dialog(getContext(), R.style.SheetDialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    /**
     * Treats the Boolean as three states. Null means the user is not logged in, so the fragment
     * prompts for login. True means the clinic is already a favourite, so a tap removes it. False
     * means a tap adds it.
     */
    private void removeOrAddFav(Boolean isFav, int clinicDataId) {
        if (isFav == null) {
            createLoginDialog();
        } else if (isFav)
            clinicIsFav(clinicDataId);
        else {
            clinicIsUnFav(clinicDataId);
        }
    }

    /**
     * Shows the favourite state and makes the next tap remove the clinic. setOnClickListener
     * replaces whatever handler favLayout had before.
     */
    private void clinicIsFav(int clinicId) {
        favTitle.setText("أزل العيادة من المفضلة");
        favImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_favorite));
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               removeClinicFromFavorite(clinicId);
            }
        });
    }

    private void removeClinicFromFavorite(int clinicId) {
        dialog.show();
        // The toggle changes only after the server confirms. A failure leaves the current state
        // and handler in place, so the user can tap again.
        networkUtils.getTjmelApiInterface().removeClinicFromFavorite(clinicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                // A null context means the fragment was detached while the request ran, so no UI
                // or database work is done.
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                   clinicIsUnFav(clinicId);
                    // The local delete runs only when the favourites table has at least one row.
                    if (!dataBaseUtils.getDataBaseDao().getFavouriteList().isEmpty())
                        dataBaseUtils.getDataBaseDao().deleteFromFavourite(clinicId);
                    Toast.makeText(getContext(), "تم الإزالة من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                if (getContext() == null) return;
                Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the non-favourite state and makes the next tap add the clinic, replacing the previous
     * handler.
     */
    private void clinicIsUnFav(int clinicId) {
        favTitle.setText("ضع العيادة في المفضلة");
        favImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_un_favorite));
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClinicToFavorite(clinicId);
            }
        });
    }

    /**
     * Mirrors removeClinicFromFavorite. The toggle and the local insert happen only after a
     * successful response, and an unsuccessful response shows the same message as a network
     * failure.
     */
    private void addClinicToFavorite(int clinicId) {
        dialog.show();
        networkUtils.getTjmelApiInterface().setClinicAsFavorite(clinicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    clinicIsFav(clinicId);
                    addClinicToDataBase();
                    Toast.makeText(getContext(), "تم الإضافة الى المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                if (getContext() == null) return;
                Toast.makeText(getContext(), "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the header fields from clinicData into a FavouriteDatum tagged with type "Clinic" and
     * inserts it into the local favourites table.
     */
    private void addClinicToDataBase() {
        FavouriteDatum favouriteDatum = new FavouriteDatum();
        favouriteDatum.setId(clinicData.getId());
        favouriteDatum.setNameAr(clinicData.getNameAr());
        favouriteDatum.setRating(clinicData.getRating());
        favouriteDatum.setDistance(clinicData.getDistance());
        favouriteDatum.setDistrictName(clinicData.getDistrictName());
        favouriteDatum.setLogo(clinicData.getLogo());
        favouriteDatum.setFavoriteType("Clinic");
        dataBaseUtils.getDataBaseDao().insertToFavourite(favouriteDatum);
    }

    /**
     * Builds the login prompt but does not show it; it only becomes favLayout's tap handler. Both
     * buttons start their activity and then dismiss the dialog.
     */
    private void createLoginDialog() {
        loginDialog = new Dialog(getContext(), R.style.SheetDialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.dialog_login, null);
        TextView loginDialogText = view.findViewById(R.id.dialog_login_text);
        loginDialogText.setText("لإضافة العيادة للمفضلة يجب تسجيل دخولك أولاً");
        Button login = view.findViewById(R.id.dialog_login_button);
        Button newAccount = view.findViewById(R.id.dialog_create_new_account);
        newAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SignUpActivity.class));
                loginDialog.dismiss();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                loginDialog.dismiss();
            }
        });
        loginDialog.setContentView(view);
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.show();
            }
        });
    }

    public void setOnClinicDetailsSearchListener(OnClinicDetailsSearchListener onClinicDetailsSearchListener) {
        this.onClinicDetailsSearchListener = onClinicDetailsSearchListener;
    }

    /**
     * Called by the host around a search request; the bar starts in whatever state the layout
     * gives it.
     */
    public void showSearchProgressbar(){
        searchProgressbar.setVisibility(View.VISIBLE);
    }
    public void hideSearchProgressbar(){
        searchProgressbar.setVisibility(View.GONE);
    }

    /**
     * The fragment calls exactly one of these per tab tap, after it has updated its own views for
     * that tab.
     */
    public interface onClinicDetailsFiltersClickListener {
        void onServicesFilterClicked();

        void onReviewsFilterClicked();

        void onDiscountsFilterClicked();

        void onImagesFilterClicked();
    }

    /**
     * The word is the query text. An empty CharSequence comes from clearing a field and tells the
     * host to reset its results.
     */
    public interface OnClinicDetailsSearchListener{
        void onServiceSearching (CharSequence word);
        void onDiscountSearching (CharSequence word);
    }
}
