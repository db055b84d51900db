/*
 * Shows one clinic service under a header describing its clinic, and leads on to picking an
 * appointment time. It opens in one of two ways. With clinic and service objects in the intent, it
 * shows them at once. With a service_id, it fetches the clinic's details, picks the service with
 * that id, and keeps that service's appointments. chooseAppointmentTime uses those appointments,
 * or fetches them on demand through getServiceAppointment, and then opens
 * AppointmentTimesActivity. The fields clinicData, service, serviceId and appointmentList are
 * shared across these steps.
 */
package com.fenlevia.tjmel.UI;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetails;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetailsData;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;
import com.fenlevia.tjmel.Models.appointments.AppointmentResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClinicServiceDetailsActivity extends AppCompatActivity {


    private NetworkUtils networkUtils;
    private Dialog dialog;
    /**
     * Built in chooseAppointmentTime and reused by the getServiceAppointment callback, so its
     * clinic and service extras are already set when appointments arrive.
     */
    private Intent intent;
    private RoundedImageView clinicImage;
    private TextView clinicName;
    private TextView clinicLocation;
    private RatingBar clinicRatingBar;
    private RoundedImageView serviceImage;
    private TextView serviceName;
    private TextView servicePrice;
    private TextView serviceDetails;
    private TextView serviceInstructions;
    private TextView advancedPayment;
    private Integer serviceId;
    /**
     * Null means not loaded yet, so the next tap fetches it. An empty list means loaded with no
     * appointments, so the next tap only shows the message.
     */
    private ArrayList<Appointment> appointmentList;
    private ClinicDatum clinicData;
    private int clinicId;
    private Service service;
    private ProgressBar mainProgressBar;
    private LinearLayout mainContentLayout;
    private LinearLayout errorLayout;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_service_details);
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build());
        initViews();
        createDialog();
        networkUtils = NetworkUtils.getInstance(this);
        // -1 marks that no service id was passed, which selects the branch that reads whole
        // objects from the intent.
        serviceId = getIntent().getIntExtra("service_id", -1);
        clinicId = getIntent().getIntExtra("clinic_id", 0);
        preferenceHelper = new PreferenceHelper(this);

        if (serviceId == -1) {
            clinicData = (ClinicDatum) getIntent().getSerializableExtra("clinic_details");
            service = getIntent().getParcelableExtra("service_details");
            // serviceId is filled from the parcel so that getServiceAppointment can use it in this
            // mode too.
            serviceId = service.getId();
            updateClinicMainInformation();
            updateServiceDetails();
        } else {
            // The content stays hidden until requestServiceDetails has data to fill it, so empty
            // views are never shown.
            mainContentLayout.setVisibility(View.GONE);
            mainProgressBar.setVisibility(View.VISIBLE);
            requestServiceDetails();
        }

    }

    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    private void requestServiceDetails() {
        // The clinic id selects the clinic. The saved address title and location from preferences
        // are passed along with it.
        Call<ClinicDetails> call = networkUtils.getTjmelApiInterface().getClinicDetails(clinicId, preferenceHelper.getAddressTitle(), preferenceHelper.getAddressLocation());
        call.enqueue(new Callback<ClinicDetails>() {
            @Override
            public void onResponse(Call<ClinicDetails> call, Response<ClinicDetails> response) {
                // A screen the user left before the answer came has nothing to show it in.
                if (isDestroyed()) return;
                mainProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The details data is wrapped in a ClinicDatum so updateClinicMainInformation
                    // and AppointmentTimesActivity receive the same type in both modes.
                    clinicData = new ClinicDatum();
                    clinicData.setData(response.body().getClinicDetailsData());
                    updateClinicMainInformation();
                    // Null when no service in the response has the requested id; then there is
                    // nothing to show. Taking its appointments here lets chooseAppointmentTime
                    // skip a second request.
                    service = getSelectedService(response.body().getClinicDetailsData());
                    if (service == null) {
                        Toast.makeText(ClinicServiceDetailsActivity.this, "هذه الخدمة لم تعد متاحة", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    appointmentList = service.getAppointments();
                    updateClinicMainInformation();
                    updateServiceDetails();
                    mainContentLayout.setVisibility(View.VISIBLE);
                } else {
                    mainProgressBar.setVisibility(View.GONE);
                    showErrorMessage();
                }
            }

            @Override
            public void onFailure(Call<ClinicDetails> call, Throwable t) {
                mainProgressBar.setVisibility(View.GONE);
                showErrorMessage();
            }
        });
    }

    /**
     * Linear search that returns the first service whose id equals serviceId, or null when there
     * is none or the list is empty.
     */
    private Service getSelectedService(ClinicDetailsData data) {
        for (int i = 0; i < data.getServices().size(); i++) {
            if (data.getServices().get(i).getId() == serviceId) {
                return data.getServices().get(i);
            }
        }
        return null;
    }

    /**
     * Each call sets the refresh button's listener again. A view keeps a single click listener, so
     * one tap starts one new request.
     */
    private void showErrorMessage() {
        mainProgressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        Button refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the error and showing progress before the request keeps a second tap from
                // landing on a visible retry button mid-request.
                mainProgressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                requestServiceDetails();
            }
        });
    }

    private void initViews() {
        clinicImage = findViewById(R.id.clinic_image);
        clinicName = findViewById(R.id.clinic_name);
        clinicLocation = findViewById(R.id.clinic_location);
        clinicRatingBar = findViewById(R.id.clinic_ratingBar);
        serviceName = findViewById(R.id.service_title);
        servicePrice = findViewById(R.id.service_price);
        serviceImage = findViewById(R.id.service_image);
        advancedPayment = findViewById(R.id.service_advanced_payment);
        serviceDetails = findViewById(R.id.service_details);
        serviceInstructions = findViewById(R.id.service_instructions);
        mainProgressBar = findViewById(R.id.main_progress_bar_waiting);
        mainContentLayout = findViewById(R.id.linear_main_content);
        errorLayout = findViewById(R.id.no_internet_layout);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * The extras are set before the checks so that a later getServiceAppointment callback can
     * start the same intent. In the object mode appointmentList starts null, so a first tap
     * fetches the appointments unless the earliest-appointment text contains the checked word.
     */
    public void chooseAppointmentTime(View view) {
        intent = new Intent(this, AppointmentTimesActivity.class);
        intent.putExtra("clinic_details", clinicData);
        intent.putExtra("service_details", service);
        // service and its earliest-appointment text must both be non-null here, since contains is
        // called on that text directly.
        if(appointmentList == null && service.getEarliestAppointment().contains("لا")){
            Toast.makeText(this, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
            return;
        }
        if(appointmentList == null){
            getServiceAppointment();
        }else if(appointmentList.isEmpty() || service.getEarliestAppointment().contains("لا")){
            Toast.makeText(ClinicServiceDetailsActivity.this, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
        }else {
            intent.putParcelableArrayListExtra("service_appointments", appointmentList);
            startActivity(intent);
        }

    }

    /**
     * Shows the non-cancelable waiting dialog while the request runs, so no second tap can start
     * another request. Each callback dismisses the dialog before acting.
     */
    private void getServiceAppointment() {
        dialog.show();
        Call<AppointmentResponse> call = networkUtils.getTjmelApiInterface().getServiceAppointments(serviceId);
        call.enqueue(new Callback<AppointmentResponse>() {
            @Override
            public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if (!response.body().getAppointments().isEmpty()) {
                        // The fetched list is kept, so a later tap opens the times screen directly
                        // from the cached list.
                        appointmentList = response.body().getAppointments();
                        intent.putParcelableArrayListExtra("service_appointments", appointmentList);
                        startActivity(intent);
                    } else {
                        // An empty list is cached, so the next tap takes the empty branch in
                        // chooseAppointmentTime without asking the server again. On errors
                        // appointmentList stays null, so a later tap retries the request.
                        appointmentList = new ArrayList<>();
                        Toast.makeText(ClinicServiceDetailsActivity.this, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ClinicServiceDetailsActivity.this, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(ClinicServiceDetailsActivity.this, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the clinic header from clinicData, which both entry modes set before this call.
     */
    private void updateClinicMainInformation() {
        Glide.with(this).load(clinicData.getLogo()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Clears the image view's background color only once a logo has loaded. Returning
                // false in both callbacks lets Glide display the result itself.
                clinicImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                return false;
            }
        }).into(clinicImage);
        clinicName.setText(clinicData.getNameAr());
        clinicRatingBar.setRating((float) clinicData.getRating());
        // The distance is formatted to two decimals with the default locale, e.g. 3.456 becomes
        // "3.46".
        clinicLocation.setText("تبعد " + String.format("%.2f", clinicData.getDistance()) + "  كيلو - " + clinicData.getDistrictName());
    }

    private void updateServiceDetails() {
        serviceName.setText(service.getNameAr());
        serviceDetails.setText(service.getDescriptionAr());
        serviceInstructions.setText(service.getInstructionsAr());
        // The full price and the advance payment are shown on two lines of one text.
        servicePrice.setText("سعر الخدمة : " + service.getPrice() + "ريال" + "\n" + "ستدفع الان : " + service.getAdvancedPayment() + " ريال ( عربون ليس مبلغ إضافي )");
        advancedPayment.setText("يتم الحجز بدفع عربون قدرة " + service.getAdvancedPayment() + " ريالا\n" +
                "مخصوم من قيمة الخدمة وليس مبلغ إضافي");
        Glide.with(this).load(service.getSectionLogo()).into(serviceImage);


    }

    /**
     * finishAffinity closes every activity of this task below this one too, so Home becomes the
     * only screen.
     */
    public void goToHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
        // Home is opened here, so leaving does not start SplashActivity as well (see onDestroy).
        getIntent().removeExtra("notification_intent");
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        // Only when opened from a notification, leaving this screen launches SplashActivity; a
        // recreation (e.g. rotation) is not leaving.
        if (getIntent().getStringExtra("notification_intent") != null && isFinishing()) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        super.onDestroy();
    }
}
