/*
 * Lets the user pick a date and a time for one clinic service or discount offer, using
 * appointments passed in the intent, then creates an initial reservation and opens the payment
 * screen. Dates are shown one at a time by currentDateIndex, and each date's times are split into
 * pages of nine in listOfTimeTables, each page shown by a new adapter. currentAppointment is set
 * only when a time is tapped and is cleared on every date or page change, so paying requires a tap
 * on the page in view. onCreate must filter the list and find the views before
 * addInitialAppointment runs, and it must build the dialogs before any pay tap.
 */
package com.fenlevia.tjmel.UI.AppointmentTimes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;
import com.fenlevia.tjmel.Models.ClinicDetails.Time;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.HelperModels.PayModel;
import com.fenlevia.tjmel.Models.InitialReservation.InitialReservation;
import com.fenlevia.tjmel.Models.InitialReservation.InitialReservationData;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.PaymentMethodsActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentTimesActivity extends AppCompatActivity {

    private RoundedImageView clinicImage;
    private TextView clinicName;
    private TextView clinicLocation;
    private RatingBar clinicRatingBar;
    /**
     * When this is present the service request is sent; otherwise discountDetails is used.
     */
    private Service service;
    private DiscountDetailsData discountDetails;

    /**
     * Index into listOfTimeTables of the page now in the grid.
     */
    private int currentGroupIndex;
    /**
     * Null means no time is chosen; goToPay uses this to decide whether it can reserve.
     */
    private Appointment currentAppointment;
    private List<Appointment> appointmentList;
    /**
     * The last tapped time text, sent with currentAppointment in the reservation request.
     */
    private String currentTime;

    /**
     * Pages of the current date's times, nine per page, with any shorter page last.
     */
    private List<List<Time>> listOfTimeTables;
    private int numberOfTimeGroups;
    private int currentDateIndex;

    private RecyclerView appointmentTimesRecyclerView;
    private TextView dateTextView;

    private PreferenceHelper preferenceHelper;
    private NetworkUtils networkUtils;

    private Dialog dialog;
    private Dialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_times);

        SlidrConfig slidrConfig = new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build();

        Slidr.attach(this,slidrConfig);

        service = getIntent().getParcelableExtra("service_details");
        discountDetails = getIntent().getParcelableExtra("discount_details");
        appointmentList = getIntent().getParcelableArrayListExtra("service_appointments");
        // Falls back to a list stored under the key "1" when the named key holds nothing.
        if (appointmentList == null) {
            appointmentList = getIntent().getParcelableArrayListExtra("1");
        }
        System.out.println("size: " + appointmentList.size());
        // Dates with no times are removed before any index is used. addInitialAppointment reads
        // index 0, so with no date left there is nothing to show.
        filterAppointmentList();
        if (appointmentList.isEmpty()) {
            Toast.makeText(this, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Created before addInitialAppointment, which clears and fills it for the first date.
        listOfTimeTables = new ArrayList<>();

        preferenceHelper = new PreferenceHelper(this);
        networkUtils = NetworkUtils.getInstance(this);
        initViews();
        updateClinicMainInformation();
        addInitialAppointment();
        createDialog();
        createLoginDialog();

    }

    /**
     * Removes in place; e.g. with [A empty, B empty, C] index 0 removes A, steps back, removes B
     * in the same slot, then keeps C.
     */
    private void filterAppointmentList() {
        for (int i = 0; i < appointmentList.size(); i++) {
            if (appointmentList.get(i).getTimes().isEmpty()) {
                appointmentList.remove(i);
                // the next element has shifted into index i
                i--;
            }
        }
    }

    private void initViews() {
        appointmentTimesRecyclerView = findViewById(R.id.appointment_times_recycler_view);
        dateTextView = findViewById(R.id.date_text_view);
        clinicImage = findViewById(R.id.clinic_image);
        clinicName = findViewById(R.id.clinic_name);
        clinicLocation = findViewById(R.id.clinic_location);
        clinicRatingBar = findViewById(R.id.clinic_ratingBar);
    }

    private void updateClinicMainInformation(){
        // The clinic is read again from the intent each time it is needed, here and in both
        // reservation methods.
        ClinicDatum clinicDatum = (ClinicDatum) getIntent().getSerializableExtra("clinic_details");
        Glide.with(this)
                .load(clinicDatum.getLogo())
                .into(clinicImage);
        clinicName.setText(clinicDatum.getNameAr());
        clinicRatingBar.setRating((float)clinicDatum.getRating());
        // The distance is shown with two decimals, e.g. 3.14159 becomes 3.14.
        clinicLocation.setText("تبعد "+ String.format("%.2f", clinicDatum.getDistance()) + "  كيلو - " + clinicDatum.getDistrictName());
    }

    /**
     * A new adapter is made for every page, so the highlight from the last page is lost; three
     * columns place a full page of nine times in three rows.
     */
    private void addAppointmentTimeAdapter(List<Time> timeList){
        AppointmentTimeAdapter appointmentTimeAdapter= new AppointmentTimeAdapter(timeList,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        appointmentTimesRecyclerView.setLayoutManager(gridLayoutManager);
        appointmentTimesRecyclerView.setAdapter(appointmentTimeAdapter);
        appointmentTimeAdapter.setOnAppointmentTimeItemClickListener(new AppointmentTimeAdapter.OnAppointmentTimeItemClickListener() {
            @Override
            public void onClick(Time time) {
                // Tapping a time marks the shown date as chosen and stores it as
                // currentAppointment, which goToPay then requires.
                selectCurrentDate();
                currentTime = time.getTime();


            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Logged-out users get the login dialog; logged-in users need a tapped time, then the service
     * request is sent if a service was passed, else the discount one.
     */
    public void goToPay(View view) {
        if (preferenceHelper.isLogin()){
            if (currentAppointment != null) {
                if (service != null) {
                    reserveService();
                } else {
                    reserveDiscount();
                }
            } else {
                Toast.makeText(this, "يرجى اختيار موعد للحجز", Toast.LENGTH_SHORT).show();
            }
        }else {
            loginDialog.show();
        }
    }

    /**
     * Shows the waiting dialog for the whole request and closes it in both callbacks. A successful
     * reply fills a PayModel with clinic, offer and slot details and opens the payment screen; a
     * reply that is not successful closes the dialog and stays here without a message.
     */
    private void reserveDiscount() {
        dialog.show();
        ClinicDatum clinicDatum = (ClinicDatum) getIntent().getSerializableExtra("clinic_details");
        networkUtils.getTjmelApiInterface().reserveDiscount(clinicDatum.getId(), discountDetails.getId()
                , currentAppointment.getId(), currentTime)
                .enqueue(new Callback<InitialReservation>() {
                    @Override
                    public void onResponse(Call<InitialReservation> call, Response<InitialReservation> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {

                            PayModel payModel = new PayModel();
                            InitialReservationData initialReservationData = response.body().getInitialReservationData();

                            payModel.setClinicInformation(clinicDatum.getNameAr(),response.body().getClinicLocation());
                            // The price text is parsed as a double and cut to an int, e.g.
                            // "150.75" becomes 150; the advance payment text must be a whole
                            // number for Integer.parseInt.
                            payModel.setServiceInformation(discountDetails.getNameAr(), (int) Double.parseDouble(discountDetails.getPriceAfter())
                                    , Integer.parseInt(discountDetails.getAdvancedPayment()));
                            payModel.setReservationInformation(initialReservationData.getDisplayId(), initialReservationData.getId(),
                                    currentAppointment.getDayName(), currentAppointment.getAppointmentDate(), currentTime,"offer");
                            Intent intent = new Intent(AppointmentTimesActivity.this, PaymentMethodsActivity.class);
                            intent.putExtra("clinic_details", clinicDatum);
                            intent.putExtra("pay_model", payModel);
                            startActivity(intent);


                        }
                    }

                    @Override
                    public void onFailure(Call<InitialReservation> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(AppointmentTimesActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Same flow as reserveDiscount, except that the price comes straight from the service as a
     * number and the reservation is tagged "service".
     */
    private void reserveService() {
        dialog.show();
        ClinicDatum clinicDatum = (ClinicDatum) getIntent().getSerializableExtra("clinic_details");
        networkUtils.getTjmelApiInterface().reserveService(clinicDatum.getId(), service.getId()
                , currentAppointment.getId(), currentTime)
                .enqueue(new Callback<InitialReservation>() {
                    @Override
                    public void onResponse(Call<InitialReservation> call, Response<InitialReservation> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {

                            PayModel payModel = new PayModel();
                            InitialReservationData initialReservationData = response.body().getInitialReservationData();

                            payModel.setClinicInformation(clinicDatum.getNameAr(),response.body().getClinicLocation());
                            payModel.setServiceInformation(service.getNameAr(), service.getPrice()
                                    , Integer.parseInt(service.getAdvancedPayment()));
                            payModel.setReservationInformation(initialReservationData.getDisplayId(), initialReservationData.getId(),
                                    currentAppointment.getDayName(), currentAppointment.getAppointmentDate(), currentTime
                            ,"service");
                            Intent intent = new Intent(AppointmentTimesActivity.this, PaymentMethodsActivity.class);
                            intent.putExtra("clinic_details", clinicDatum);
                            intent.putExtra("pay_model", payModel);
                            startActivity(intent);


                        }
                    }

                    @Override
                    public void onFailure(Call<InitialReservation> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(AppointmentTimesActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Moves only while a later date exists, e.g. with 3 dates index 2 stays put; the chosen time
     * is cleared and the first page of the new date is shown.
     */
    public void getNextDateAppointment(View view) {
        if (currentDateIndex + 1 < appointmentList.size()) {
            currentDateIndex++;
            unSelectCurrentDate();

            String dateText = appointmentList.get(currentDateIndex).getDayName() + " : " + appointmentList.get(currentDateIndex).getAppointmentDate();
            dateTextView.setText(dateText);

            initTimes(currentDateIndex);
        }
    }

    /**
     * Mirror of getNextDateAppointment, stopping at the first date.
     */
    public void getPreviousDateAppointment(View view) {
        if (currentDateIndex - 1 >= 0) {
            currentDateIndex--;
            unSelectCurrentDate();

            String dateText = appointmentList.get(currentDateIndex).getDayName() + " : " + appointmentList.get(currentDateIndex).getAppointmentDate();
            dateTextView.setText(dateText);

            initTimes(currentDateIndex);
        }
    }

    /**
     * Needs at least one date, which onCreate checks before calling this.
     */
    private void addInitialAppointment() {
        currentDateIndex = 0;
        unSelectCurrentDate();
        String dateText = appointmentList.get(currentDateIndex).getDayName() + " : " + appointmentList.get(currentDateIndex).getAppointmentDate();
        dateTextView.setText(dateText);
        initTimes(currentDateIndex);

    }

    /**
     * Splits the date's times into pages of nine by rounding the division up: 20 times give 20 / 9
     * = 2 plus 1 for the remainder of 2, so pages hold indexes 0 to 8, 9 to 17 and 18 to 19.
     */
    private void initTimes(int dateIndex) {
        listOfTimeTables.clear();
        currentGroupIndex = 0;
        numberOfTimeGroups = appointmentList.get(dateIndex).getTimes().size() / 9;

        if (appointmentList.get(dateIndex).getTimes().size() % 9 > 0)
            numberOfTimeGroups++;

        for (int i = 0; i < numberOfTimeGroups; i++) {
            List<Time> dayTimeList = new ArrayList<>();

            int end = ((i + 1) * 9);
            // Clamps the last page to the list end so it may hold fewer than nine times.
            if (end > appointmentList.get(dateIndex).getTimes().size())
                end = appointmentList.get(dateIndex).getTimes().size();
            for (int j = i * 9; j < end; j++) {
                dayTimeList.add(appointmentList.get(dateIndex).getTimes().get(j));
            }

            listOfTimeTables.add(dayTimeList);

        }


        // The filter in onCreate leaves every date with at least one time, so page 0 exists here.
        addAppointmentTimeAdapter(listOfTimeTables.get(currentGroupIndex));

    }

    /**
     * Highlights the date label and takes the shown date as the appointment to reserve.
     */
    private void selectCurrentDate() {
        dateTextView.setBackground(getResources().getDrawable(R.drawable.selected_date_background));
        dateTextView.setTextColor(getResources().getColor(R.color.white));
        currentAppointment = appointmentList.get(currentDateIndex);

    }

    /**
     * Clearing currentAppointment here is what forces a new tap after any date or page change.
     */
    private void unSelectCurrentDate() {
        dateTextView.setBackground(getResources().getDrawable(R.drawable.date_background));
        dateTextView.setTextColor(getResources().getColor(R.color.gray_very_dark));
        currentAppointment = null;
    }

    /**
     * Moves to the next page of the same date, if there is one, and clears the choice since the
     * new adapter starts unselected.
     */
    public void getNextTimeGroup(View view) {
        if (currentGroupIndex + 1 < listOfTimeTables.size()) {
            currentGroupIndex++;
            unSelectCurrentDate();
            System.out.println("current : " + currentGroupIndex);
            System.out.println("size: " + listOfTimeTables.get(currentGroupIndex).size());
            addAppointmentTimeAdapter(listOfTimeTables.get(currentGroupIndex));
        }
    }

    /**
     * Mirror of getNextTimeGroup, stopping at page 0.
     */
    public void getPreviousTimeGroup(View view) {
        if (currentGroupIndex - 1 >= 0) {
            currentGroupIndex--;
            unSelectCurrentDate();
            System.out.println("current : " + currentGroupIndex);
            System.out.println("size: " + listOfTimeTables.get(currentGroupIndex).size());
            addAppointmentTimeAdapter(listOfTimeTables.get(currentGroupIndex));
        }
    }

    /**
     * Waiting dialog that cannot be cancelled, shown while a reservation request is in flight.
     */
    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    /**
     * Bottom sheet asking the user to sign in; each button opens its screen and then closes the
     * sheet.
     */
    private void createLoginDialog(){
        loginDialog = new Dialog(this, R.style.SheetDialog);
        loginDialog = new Dialog(this,R.style.SheetDialog);
        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.dialog_login,null);

        TextView textView = bottomSheet.findViewById(R.id.dialog_login_text);
        textView.setText("لإكمال حجزك يجب تسجيل دخولك أولاً");

        Button newAccount = bottomSheet.findViewById(R.id.dialog_create_new_account);
        newAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentTimesActivity.this,SignUpActivity.class);
                startActivity(intent);
                loginDialog.dismiss();
            }
        });

        Button login = bottomSheet.findViewById(R.id.dialog_login_button);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentTimesActivity.this,LoginActivity.class);
                startActivity(intent);
                loginDialog.dismiss();
            }
        });

        loginDialog.setContentView(bottomSheet);
        loginDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Opens the home screen and closes this activity and those below it in the same task.
     */
    public void goToHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }
}
