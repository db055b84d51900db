/*
 * Shows one discount offer with its clinic header, prices, reviews and favorite toggle, and leads
 * on to choosing an appointment time. onCreate fills the screen straight from a parcelled discount
 * in the launching intent, or, when there is none, fetches the details by id from the API and
 * fills the same views from the response. The populate steps read or store the shared
 * discountDetailsData field and bind click listeners that later taps rely on. A single waiting
 * dialog is shared by the favorite and appointment requests, and isLoading blocks back navigation
 * while the details fetch is pending.
 */
package com.fenlevia.tjmel.UI.DiscountDetails;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetailsData;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetails;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.appointments.AppointmentResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;
import com.fenlevia.tjmel.UI.SplashActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscountDetailsActivity extends AppCompatActivity {

    /**
     * progressBar, mainContentLayout and errorLayout are toggled so that the loading, content or
     * error state shows; the details callbacks and the refresh button in showErrorMessage move
     * between these states.
     */
    private ProgressBar progressBar;
    private LinearLayout mainContentLayout ,errorLayout;
    /**
     * Non-cancelable waiting sheet built in createDialog; it is shown before each favorite or
     * appointment request and dismissed in both callbacks of that request.
     */
    private Dialog dialog;

    //Views
    private RoundedImageView clinicImage ;
    private RoundedImageView discountImage ;
    private RoundedImageView clinicImageLogo ;
    private TextView clinicName;
    private TextView clinicLocation;
    private RatingBar clinicRatingBar;
    private TextView discountNearestTime,discountDetail,discountInstructions,discountAdvancedPayment;
    private Button reserveButton;
    private ImageView favImage;
    private TextView favTitle;
    private LinearLayout favLayout;
    private TextView discountTitle, discountPriceNow, discountPriceBefore, discountPrice;
    private TextView priceNow, priceBefore;
    private TextView discountAdvancePrice;
    private TextView discountType;
    private Button viewMoreCommentsButton;
    private FrameLayout headerLayout;

    private RecyclerView reviewsRecyclerView;
    /**
     * Null until getDiscountAppointment gets a successful response; after that it caches the
     * slots, or an empty list, so later reserve taps skip the request.
     */
    private ArrayList<Appointment> appointmentList;
    /**
     * The offer currently shown, set from the intent's parcel or from the details response;
     * getDiscountAppointment, viewAllReviews and addDiscountToDataBase read it, so they need it
     * set first.
     */
    private DiscountDetailsData discountDetailsData;

    //Helpers
    private NetworkUtils networkUtils;
    private PreferenceHelper preferenceHelper;
    /**
     * Kept as a field because getDiscountAppointment's callback starts this intent after the slots
     * arrive, well after the tap that built it.
     */
    private Intent intent;
    private Dialog loginDialog;
    /**
     * True only while the details request is pending; onBackPressed ignores back while it is set.
     */
    private boolean isLoading ;

    private DataBaseUtils dataBaseUtils;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_details);
        // Attaches the Slidr swipe gesture that closes this activity, configured with the RIGHT
        // position.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build());

        // Every later step touches the view fields or the helpers, so both lookups must run before
        // the branch below.
        initViews();
        initHelpers();

        // Two entry paths: a parcelled DiscountDatum under "discount_object" skips the network
        // entirely, otherwise the "discount_id" extra drives a fetch.
        DiscountDatum discountDatum= getIntent().getParcelableExtra("discount_object");
        if (discountDatum!=null)
        {
            // No request is made on this path, so the content shows at once and isLoading stays
            // false.
            mainContentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            discountDetailsData = new DiscountDetailsData(discountDatum);

            //Data Clinic
            ClinicDetailsData clinicDetailsData = new ClinicDetailsData();
            clinicDetailsData.setId(discountDatum.getClinicDatum().getId());
            clinicDetailsData.setLogo(discountDatum.getClinicDatum().getLogo());
            clinicDetailsData.setId(discountDatum.getClinicDatum().getId());
            clinicDetailsData.setDistance(discountDatum.getClinicDatum().getDistance());
            clinicDetailsData.setNameAr(discountDatum.getClinicDatum().getNameAr());
            clinicDetailsData.setRating(discountDatum.getClinicDatum().getRating());
            clinicDetailsData.setDistrictName(discountDatum.getClinicDatum().getDistrictName());

            discountDetailsData.setClinicDatum(clinicDetailsData);
            // All these steps read discountDetailsData or the clinic set just above; the favorite
            // state and id come from the original discountDatum.
            updateContent(discountDetailsData);
            updateClinicMainInformation(discountDetailsData.getClinicDatum());
            removeOrAddFav(discountDatum.isFavorite(),discountDatum.getId());
            addClinicReviewsAdapter(discountDatum.getRates());
            chooseAppointmentTime(discountDetailsData);

        }else {
            // On this path the progress bar stays visible until a callback of the request hides
            // it.
            getDiscountDetails();

        }

        // The waiting dialog is only shown from click handlers, which run after onCreate returns,
        // so creating it last is enough.
        createDialog();

    }

    /**
     * Requests details for the intent's "discount_id" (0 when the extra is missing) together with
     * the stored address title and location. The refresh button in showErrorMessage calls this
     * again.
     */
    private void getDiscountDetails() {
        // Set before enqueueing so back presses are ignored until one of the callbacks clears it.
        isLoading=true;
        System.out.println("id : "+getIntent().getIntExtra("discount_id",0));
        networkUtils.getTjmelApiInterface()
                .getDiscountDetails(getIntent().getIntExtra("discount_id",0),
                        preferenceHelper.getAddressTitle(), preferenceHelper.getAddressLocation())
                .enqueue(new Callback<DiscountDetails>() {
                    @Override
                    public void onResponse(Call<DiscountDetails> call, Response<DiscountDetails> response) {
                        //Accepted requests
                        // A screen the user left before the answer came has nothing to show it in.
                        if (isDestroyed()) return;
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        // A non-2xx response goes to the error layout. On success
                        // discountDetailsData is stored first because later clicks read it, then
                        // each populate step is fed the same response body.
                        if (response.isSuccessful())
                        {
                            mainContentLayout.setVisibility(View.VISIBLE);
                            discountDetailsData = response.body().getDiscountDetailsData();
                            updateClinicMainInformation(response.body().getDiscountDetailsData().getClinicDatum()); // Update clinic information
                            removeOrAddFav(response.body().getDiscountDetailsData().isFavorite(),response.body().getDiscountDetailsData().getId());
                            updateContent(response.body().getDiscountDetailsData());
                            addClinicReviewsAdapter(response.body().getDiscountDetailsData().getRates());
                            chooseAppointmentTime(response.body().getDiscountDetailsData());
                        }else showErrorMessage();
                    }

                    // Retrofit calls onFailure for transport errors or a body that could not be
                    // converted; the screen falls back to the error layout either way.
                    @Override
                    public void onFailure(Call<DiscountDetails> call, Throwable t) {
                        //Failed requests
                        progressBar.setVisibility(View.GONE);
                        isLoading=false;
                        showErrorMessage();
                    }
                });
    }

    /**
     * For a logged-out user the favorite layout gets a listener that opens the login sheet instead
     * of toggling. Otherwise the label, icon and click action are set to match the current state.
     * isFav is a boxed Boolean, so callers must pass a non-null value or unboxing throws.
     */
    private void removeOrAddFav(Boolean isFav , int id)
    {
        if (!preferenceHelper.isLogin())
        {
            createLoginDialog();
        }else {

            if (isFav)
                discountIsFav(id);
            else
                discountIsUnFav(id);
        }
    }

    /**
     * Sets the not-favorite label and icon and replaces the click listener so the next tap adds
     * the offer. Each call overwrites the previous listener, so only the action for the latest
     * state runs.
     */
    private void discountIsUnFav(int id)
    {
        favTitle.setText("ضع العرض في المفضلة");
        favImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_un_favorite));
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDiscountToFavorite(id);
            }
        });

    }

    /**
     * Mirror of discountIsUnFav: favorite label and icon, and the next tap removes the offer.
     */
    private void discountIsFav(int id)
    {
        favTitle.setText("أزل العرض من المفضلة");
        favImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_favorite));
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDiscountFromFavorite(id);
            }
        });

    }

    /**
     * The label and icon flip only after a successful response, so a failed request leaves the
     * offer shown as a favorite.
     */
    private void removeDiscountFromFavorite(int id) {
        dialog.show();
        networkUtils.getTjmelApiInterface().removeDiscountFromFavorite(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                // A non-2xx response gets the same toast as a transport failure.
                if (response.isSuccessful())
                {
                    discountIsUnFav(id);
                    // The local favorite flag for this id is set to false as well, alongside the
                    // server change.
                    dataBaseUtils.getDataBaseDao().updateDiscountFavorite(id,false);

                    Toast.makeText(DiscountDetailsActivity.this, "تم الإزالة من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                }else
                    Toast.makeText(DiscountDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(DiscountDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });
    }

    /**
     * Mirror of removeDiscountFromFavorite: the UI flips to favorite and the local flag is set to
     * true only after a successful response.
     */
    private void addDiscountToFavorite(int id) {
        dialog.show();
        networkUtils.getTjmelApiInterface().setDiscountAsFavorite(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful())
                {
                    discountIsFav(id);
                    dataBaseUtils.getDataBaseDao().updateDiscountFavorite(id,true);
                    Toast.makeText(DiscountDetailsActivity.this, "تم الإضافة الى المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                }else Toast.makeText(DiscountDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(DiscountDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });
    }

    /**
     * Builds a FavouriteDatum from discountDetailsData, tagged with favorite type "Offer", and
     * inserts it through the DAO, so discountDetailsData must be set before this runs.
     */
    private void addDiscountToDataBase()
    {
        FavouriteDatum favourite = new FavouriteDatum();
        favourite.setId(discountDetailsData.getId());
        favourite.setNameAr(discountDetailsData.getNameAr());
        favourite.setPriceAfter(discountDetailsData.getPriceAfter());
        favourite.setPriceBefore(discountDetailsData.getPriceBefore());
        favourite.setAdvancedPayment(discountDetailsData.getAdvancedPayment());
        favourite.setClinicLogo(discountDetailsData.getClinicLogo());
        favourite.setType(discountDetailsData.getType());
        favourite.setEarliestAppointment(discountDetailsData.getEarliestAppointment());
        favourite.setFavoriteType("Offer");

        dataBaseUtils.getDataBaseDao().insertToFavourite(favourite);
    }

    /**
     * Builds the login sheet with sign-up and login buttons, each starting its activity and
     * closing the sheet, then rebinds the favorite layout to open this sheet instead of toggling.
     */
    private void createLoginDialog()
    {
        loginDialog = new Dialog(this, R.style.SheetDialog);

        loginDialog=new Dialog(this ,R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login , null);
        TextView dialogLoginText=view.findViewById(R.id.dialog_login_text);
        dialogLoginText.setText("لإضافة العرض للمفضلة يجب تسجيل دخولك أولاً");
        Button buttonLogin = view.findViewById(R.id.dialog_login_button);
        Button buttonNewAccount = view.findViewById(R.id.dialog_create_new_account);
        buttonNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DiscountDetailsActivity.this, SignUpActivity.class));
                loginDialog.dismiss();
            }
        });
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DiscountDetailsActivity.this, LoginActivity.class));
                loginDialog.dismiss();
            }
        });

        loginDialog.setContentView(view);
        // setLayout is called after setContentView so the sheet's window spans the full width and
        // takes the height of its content.
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.show();

            }
        });

    }

    /**
     * An earliest-appointment text containing "لا" is shown as it is, and any other value gets a
     * prefix; the text must be non-null for contains. Prices appear twice: with a currency suffix
     * and as bare text. For example, a before-price of 300 becomes "300 ريال" in
     * discountPriceBefore and "300" in priceBefore. Appending "" makes text of the value, which
     * matters if the getter returns a number, because setText with an int looks up a string
     * resource.
     */
    private void updateContent(DiscountDetailsData discountDetailsData )
    {
        if (discountDetailsData.getEarliestAppointment().contains("لا"))
            discountNearestTime.setText(discountDetailsData.getEarliestAppointment());
        else discountNearestTime.setText("أقرب موعد : بعد "+discountDetailsData.getEarliestAppointment());
        discountDetail.setText(discountDetailsData.getDescriptionAr());
        discountInstructions.setText(discountDetailsData.getInstructionsAr());
        discountAdvancedPayment.setText("يتم الحجز بدفع عربون قدرة "+discountDetailsData.getAdvancedPayment()+" ريالا" +"\nمخصوم من قيمة الخدمة وليس مبلغ إضافي"  );
        discountTitle.setText(discountDetailsData.getNameAr());
        discountPriceBefore.setText(discountDetailsData.getPriceBefore()+" ريال");
        discountPriceNow.setText(discountDetailsData.getPriceAfter()+" ريال");
        discountAdvancePrice.setText(discountDetailsData.getAdvancedPayment()+" ريال فقط");
        priceBefore.setText(discountDetailsData.getPriceBefore()+"");
        priceNow.setText(discountDetailsData.getPriceAfter()+"");
    }

    /**
     * Binds the view fields from activity_discount_details; it runs right after setContentView
     * because every populate step uses these fields.
     */
    private void initViews()
    {
        reviewsRecyclerView=findViewById(R.id.clinic_reviews_recycler_view);
        progressBar=findViewById(R.id.main_progress_bar_waiting);
        mainContentLayout = findViewById(R.id.linear_main_content);
        errorLayout=findViewById(R.id.no_internet_layout);
        clinicImage = findViewById(R.id.clinic_image);
        clinicName = findViewById(R.id.clinic_name);
        clinicLocation = findViewById(R.id.clinic_location);
        clinicRatingBar = findViewById(R.id.clinic_ratingBar);
        discountNearestTime = findViewById(R.id.discount_nearest_time);
        discountDetail = findViewById(R.id.discount_details);
        discountInstructions = findViewById(R.id.discount_instructions);
        discountAdvancedPayment = findViewById(R.id.discount_advance_payment);
        reserveButton = findViewById(R.id.btn_reserve);
        favTitle = findViewById(R.id.fav_title);
        favImage = findViewById(R.id.fav_image);
        favLayout = findViewById(R.id.fav_layout);
        discountTitle = findViewById(R.id.discount_title);
        discountPriceBefore = findViewById(R.id.discount_price_before);
        discountPriceNow = findViewById(R.id.discount_price_now);
        discountAdvancePrice = findViewById(R.id.discount_price_advance);
        priceBefore = findViewById(R.id.price_before);
        priceNow = findViewById(R.id.price_now);
        viewMoreCommentsButton =findViewById(R.id.review_more_comments);
        headerLayout =findViewById(R.id.header_Frame_layout);

    }

    /**
     * NetworkUtils and DataBaseUtils are obtained through getInstance, while a new
     * PreferenceHelper is created for this activity.
     */
    private void initHelpers()
    {
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper=new PreferenceHelper(this);
        dataBaseUtils = DataBaseUtils.getInstance(this);
    }

    /**
     * A null or empty list hides the view-more button and leaves the list without an adapter.
     * Otherwise a vertical LinearLayoutManager and a DiscountReviewAdapter show every given rate.
     */
    private void addClinicReviewsAdapter(List<Rate> reviews)
    {
        if (reviews==null||reviews.isEmpty()) {
            viewMoreCommentsButton.setVisibility(View.GONE);
        }else {
            reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            DiscountReviewAdapter reviewAdapter = new DiscountReviewAdapter(reviews);
            reviewsRecyclerView.setAdapter(reviewAdapter);
        }

    }

    /**
     * Goes through onBackPressed so the isLoading guard also applies to this button.
     */
    public void back(View view)
    {
        onBackPressed();
    }

    /**
     * Glide loads the logo into clinicImage; on success the background is made transparent. Both
     * listener methods return false, so Glide still sets the image or the error itself. The
     * distance is formatted with two decimals, so 3.456 shows as "3.46", using the default
     * locale's digits. A header tap opens the clinic details screen for this clinic's id.
     */
    private void updateClinicMainInformation(ClinicDetailsData clinic)
    {
        Glide.with(this)
                .load(clinic.getLogo())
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
                }).into(clinicImage);
        clinicName.setText(clinic.getNameAr());
        clinicRatingBar.setRating((float) clinic.getRating());
        clinicLocation.setText("تبعد "+String.format("%.2f" ,clinic.getDistance())+"  كيلو - "+clinic.getDistrictName());

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent clinicIntent = new Intent(DiscountDetailsActivity.this, ClinicDetailsNewActivity.class);
                clinicIntent.putExtra("clinic_id", clinic.getId());
                startActivity(clinicIntent);
            }
        });
    }

    /**
     * Binds the reserve button. On each tap a fresh ClinicDatum copy of the clinic fields and a
     * new intent carrying both extras are built before the decision below.
     */
    public  void chooseAppointmentTime(DiscountDetailsData discountDetailsData)
    {
        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DiscountDetailsActivity.this, AppointmentTimesActivity.class);
                ClinicDatum clinicDatum = new ClinicDatum();
                clinicDatum.setLogo(discountDetailsData.getClinicDatum().getLogo());
                clinicDatum.setId(discountDetailsData.getClinicDatum().getId());
                clinicDatum.setDistance(discountDetailsData.getClinicDatum().getDistance());
                clinicDatum.setNameAr(discountDetailsData.getClinicDatum().getNameAr());
                clinicDatum.setRating(discountDetailsData.getClinicDatum().getRating());
                clinicDatum.setDistrictName(discountDetailsData.getClinicDatum().getDistrictName());
                intent.putExtra("clinic_details" , clinicDatum);
                intent.putExtra("discount_details" ,discountDetailsData);

                // appointmentList has three states: null means not fetched yet, empty means
                // fetched with no slots, and non-empty means ready. The network fetch runs only
                // while it is null. Once fetched, later taps reuse the cached list, and an empty
                // one shows the toast. An earliest-appointment text containing "لا" short-circuits
                // to the toast in either state.
                if (appointmentList==null&&discountDetailsData.getEarliestAppointment().contains("لا"))
                    Toast.makeText(DiscountDetailsActivity.this, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                else if (appointmentList==null)
                {
                    getDiscountAppointment();
                }else if (appointmentList.isEmpty()||discountDetailsData.getEarliestAppointment().contains("لا"))
                    Toast.makeText(DiscountDetailsActivity.this, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                else {
                    // The list goes under the key "1", the same key the fetch callback uses, so
                    // both paths start the screen with the same extras.
                    intent.putParcelableArrayListExtra("1",appointmentList);
                    startActivity(intent);
                }
            }
        });



    }

    /**
     * Switches to the error layout. The refresh button brings back the progress bar and reruns
     * getDiscountDetails, whose callbacks again choose content or this error view. Each call
     * replaces the button's listener, so one tap triggers one request.
     */
    private void  showErrorMessage()
    {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        Button button = findViewById(R.id.refresh_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                getDiscountDetails();
            }
        });
    }

    /**
     * Opens the system share chooser with a plain-text ACTION_SEND carrying a fixed text.
     */
    public void shareOffer(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.clinic-offers.example/");
        sendIntent.setType("text/*");
        startActivity(Intent.createChooser(sendIntent, "أرسل العرض لصديق"));
    }

    //Dialog waiting

    private void createDialog()
    {

        // setCancelable(false) means back presses and outside taps don't close the sheet; only the
        // request callbacks dismiss it.
        dialog = new Dialog(this, R.style.SheetDialog);
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_waiting , null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

    }

    /**
     * While the details request is pending, back does nothing, and it behaves normally once a
     * callback clears isLoading. The favorite and appointment requests don't set isLoading; their
     * non-cancelable dialog takes the back press instead.
     */
    @Override
    public void onBackPressed() {
        if (!isLoading)
            super.onBackPressed();
    }

    /**
     * Called only from a reserve tap, which has already built the intent, and it needs
     * discountDetailsData set. A non-empty result is cached and starts the times screen. An empty
     * result caches an empty list, so the next tap shows the toast without a new request. On a
     * failed request appointmentList stays null, so the next tap tries again.
     */
    private void getDiscountAppointment()
    {
        dialog.show();
        networkUtils.getTjmelApiInterface().getDiscountAppointments(discountDetailsData.getId()).enqueue(new Callback<AppointmentResponse>() {
            @Override
            public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful())
                {
                    // getAppointments must be non-null here; the list's emptiness alone decides
                    // between navigating and the no-slots toast.
                    if (!response.body().getAppointments().isEmpty()) {
                        appointmentList = response.body().getAppointments();
                        intent.putParcelableArrayListExtra("1", appointmentList);
                        startActivity(intent);
                    }else {
                        appointmentList = new ArrayList<>();
                        Toast.makeText(DiscountDetailsActivity.this, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(DiscountDetailsActivity.this, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(DiscountDetailsActivity.this, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Reads the clinic id from discountDetailsData, so it expects the content to be loaded, either
     * from the parcel or from the details response.
     */
    public void viewAllReviews(View view)
    {
        Intent intent = new Intent(this, ClinicReviewsActivity.class);
        intent.putExtra("clinic_id", discountDetailsData.getClinicDatum().getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // An activity opened from a notification starts the splash screen as it finishes, so
        // closing it leads back into the app; a recreation (e.g. rotation) does not. Any non-null
        // value of the extra triggers this.
        if (getIntent().getStringExtra("notification_intent")!=null && isFinishing())
            startActivity(new Intent(this , SplashActivity.class));
        // super.onDestroy is called after the optional splash start, so the new activity is
        // launched while this one is still finishing.
        super.onDestroy();
    }
}
