/*
 * Shows the summary of a just-completed booking, built from a PayModel passed as a Serializable
 * extra, and records that booking in the local database as soon as the screen is created. onCreate
 * reads the model, gets the shared network and database helpers, binds views, inserts the row,
 * fills the text and builds the waiting dialog. saveReservation shows that dialog while it asks
 * the server to save the booking. Back leads to a fresh main screen with earlier activities
 * closed.
 */
package com.fenlevia.tjmel.UI;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.HelperModels.PayModel;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentSummaryActivity extends AppCompatActivity {

    //layout variables
    private TextView displayedId, clinicName, serviceNameTextView, reservationDate, advancedPayment, remainedPrice;

    private PayModel payModel;

    //network
    private NetworkUtils networkUtils;

    private Dialog dialog;

    private DataBaseUtils dataBaseUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_summary);
        // Every later step in onCreate reads payModel, so it must be set first.
        payModel= (PayModel) getIntent().getSerializableExtra("pay_model");

        networkUtils = NetworkUtils.getInstance(this);
        dataBaseUtils = DataBaseUtils.getInstance(this);

        initViews();

        addReservationToDataBase();

        setReservationSummary();

        createDialog();
    }

    /**
     * Copies the payment details into a ReservationDatum and inserts it into the local
     * reservations table.
     */
    private void addReservationToDataBase() {
        ReservationDatum reservationDatum=new ReservationDatum();

        reservationDatum.setId(payModel.getReservationId());
        reservationDatum.setClinicName(payModel.getClinicName());
        reservationDatum.setClinicLocation(payModel.getLatLong());
        reservationDatum.setDisplayId(payModel.getDisplayedId());
        reservationDatum.setPaidValue(payModel.getAdvancedPayment());
        reservationDatum.setServiceName(payModel.getServiceName());
        reservationDatum.setOfferName(payModel.getClinicName());
        reservationDatum.setServiceType(payModel.getReservationType());
        reservationDatum.setAppointmentTime(payModel.getReservationTime());
        reservationDatum.setDayName(payModel.getReservationDay());
        reservationDatum.setAppointmentDate(payModel.getReservationDate());
        // The remaining amount is the full price minus the advance: a price of 500 with 100 paid
        // stores 400, the same difference the screen shows below.
        reservationDatum.setRemainedValue(payModel.getServicePrice()-payModel.getAdvancedPayment());

        dataBaseUtils
                .getDataBaseDao()
                .insertToReservations(reservationDatum);
    }

    private void initViews() {
        displayedId = findViewById(R.id.displayed_id);
        clinicName = findViewById(R.id.clinic_name);
        serviceNameTextView = findViewById(R.id.service_name);
        reservationDate = findViewById(R.id.reservation_date);
        advancedPayment = findViewById(R.id.advanced_payment);
        remainedPrice = findViewById(R.id.remained_price);
    }

    public void back(View view) {
        onBackPressed();
    }

    private void setReservationSummary() {
        displayedId.setText(payModel.getDisplayedId());
        clinicName.setText(payModel.getClinicName());

        serviceNameTextView.setText(payModel.getServiceName());

        // Only the first token before a space is shown as the time, and an A or a anywhere in the
        // time string picks the morning suffix over the evening one.
        String[] hours = payModel.getReservationTime().split(" ");

        if (payModel.getReservationTime().contains("A") || payModel.getReservationTime().contains("a")) {
            reservationDate.setText("يوم "+ payModel.getReservationDay()+" بتاريخ "+ payModel.getReservationDate()+
                    " الساعة "+hours[0]+" صباحاً");
        }else {
            reservationDate.setText("يوم "+ payModel.getReservationDay()+" بتاريخ "+ payModel.getReservationDate()+
                    " الساعة "+hours[0]+" مساءً");
        }

        advancedPayment.setText("المدفوع = " + payModel.getAdvancedPayment() + " ريال");
        // The parentheses make the subtraction happen before string concatenation; without them
        // the expression would try to subtract a number from a string and would not compile.
        remainedPrice.setText("المتبقي  = " + (payModel.getServicePrice() - payModel.getAdvancedPayment()) + " ريال يدفع في العيادة");
    }

    /**
     * Overrides system back so it never returns to earlier screens: it opens a new main screen,
     * and finishAffinity closes every earlier activity in the task. The layout's back button also
     * ends here through onBackPressed.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }

    public void saveReservation(View view) {
        // The dialog is not cancelable, so it covers the screen until one of the two callbacks
        // dismisses it.
        dialog.show();
        networkUtils
                .getTjmelApiInterface()
                .saveReservation(payModel.getReservationId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dialog.dismiss();
                        // An unsuccessful HTTP reply only dismisses the dialog, with no message;
                        // the no-connection toast comes only from onFailure.
                        if (response.isSuccessful()) {
                            Toast.makeText(AppointmentSummaryActivity.this, "تم حفظ حجزك بنجاح", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(AppointmentSummaryActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        // Setting the window layout after setContentView makes the sheet span the screen width
        // while its height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    public void goToMyReservation(View view) {
        Intent intent = new Intent(AppointmentSummaryActivity.this, MainActivity.class);
        // Unlike back, this adds the show_reservation extra before clearing the task, so the main
        // screen receives it.
        intent.putExtra("show_reservation", "show_reservation");
        startActivity(intent);
        finishAffinity();
    }

    public void showClinicLocation(View view) {
        Intent intent=new Intent(this,ClinicLocationMapActivity.class);
        // Passes the same lat/long string that was stored as the clinic location, under the
        // clinic_location key.
        intent.putExtra("clinic_location",payModel.getLatLong());
        startActivity(intent);
    }
}
