/*
 * Shows one saved reservation passed in by intent: its display ID, clinic, service, date and time,
 * the paid and remaining amounts, and a tip image loaded by Glide. The reservation arrives as a
 * Serializable extra and is kept in a field, so the click handlers for map navigation and editing
 * can reuse it. Editing forwards that reservation together with the tip image URL and policy text
 * this screen received. Going home clears the task's activity stack.
 */
package com.fenlevia.tjmel.UI;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

public class AppointmentDetailsActivity extends AppCompatActivity {

    //layout variables
    private RoundedImageView tipImageView;
    private TextView reservationNumber, displayedId, clinicName, serviceNameTextView, reservationDate, advancedPayment, remainedPrice;

    private ReservationDatum reservationData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_details);
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build());

        initViews();
        addTipImage(getIntent().getStringExtra("tip_image_url"));

        // Must be assigned before setReservationDetails runs, since that method and the click
        // handlers read it directly.
        reservationData = (ReservationDatum) getIntent().getSerializableExtra("reservation_data");

        setReservationDetails();

    }

    private void initViews() {
        tipImageView = findViewById(R.id.tip_image);
        reservationNumber = findViewById(R.id.reservation_number);
        displayedId = findViewById(R.id.displayed_id);
        clinicName = findViewById(R.id.clinic_name);
        serviceNameTextView = findViewById(R.id.service_name);
        reservationDate = findViewById(R.id.reservation_date);
        advancedPayment = findViewById(R.id.advanced_payment);
        remainedPrice = findViewById(R.id.remained_price);
    }

    private void setReservationDetails() {

        reservationNumber.setText("حجز رقم " + reservationData.getDisplayId());
        displayedId.setText(reservationData.getDisplayId());
        clinicName.setText(reservationData.getClinicName());

        serviceNameTextView.setText(reservationData.getServiceName());

        // Only the first space-separated token is shown as the time: for "10:30 AM", hours[0] is
        // "10:30", and an Arabic morning or evening word chosen below takes the place of the AM/PM
        // part.
        String[] hours = reservationData.getAppointmentTime().split(" ");

        // A letter A in either case anywhere in the string selects the morning suffix: "10:30 AM"
        // contains A, while "4:00 PM" does not and gets the evening suffix.
        if (reservationData.getAppointmentTime().contains("A") || reservationData.getAppointmentTime().contains("a")) {
            reservationDate.setText("يوم " + reservationData.getDayName() + " بتاريخ " + reservationData.getAppointmentDate() + " الساعة " + hours[0] + " صباحاً");
        } else {
            reservationDate.setText("يوم " + reservationData.getDayName() + " بتاريخ " + reservationData.getAppointmentDate() + " الساعة " + hours[0] + " مساءً");
        }
        advancedPayment.setText("المدفوع = " + reservationData.getPaidValue() + " ريال");
        remainedPrice.setText("المتبقي  = " + reservationData.getRemainedValue() + " ريال يدفع في العيادة");
    }

    private void addTipImage(String tipImageUrl) {
        Glide.with(this)
                .load(tipImageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Makes the view's background transparent only once an image has loaded,
                        // so a failed load keeps the background colour. Returning false in both
                        // callbacks lets Glide go on with its normal handling.
                        tipImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        return false;
                    }
                })
                .into(tipImageView);
    }

    public void back(View view) {
        onBackPressed();
    }

    public void displayClinicLocation(View view) {

        // The location string is split on its comma as latitude then longitude; for "24.7, 46.6"
        // the trimmed parts give the URI google.navigation:q=24.7,46.6.
        String[] latLong = reservationData.getClinicLocation().split(",");
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLong[0].trim() + "," + latLong[1].trim());

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Because the intent is restricted to the maps app package, resolveActivity returns null
        // when that app is missing, and the install-hint toast is shown instead of calling
        // startActivity.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            Toast.makeText(this, "لعرض موقع العيادة يرجى تحميل جوجل ماب", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateReservation(View view) {
        Intent intent = new Intent(this, UpdateReservationActivity.class);
        intent.putExtra("reservation_data", reservationData);
        intent.putExtra("tip_image_url", getIntent().getStringExtra("tip_image_url"));
        intent.putExtra("reservation_policy", getIntent().getStringExtra("reservation_policy"));
        startActivity(intent);
    }

    public void goToHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
        // finishAffinity closes this and every earlier activity in the task, so the new main
        // screen is left alone and back does not return here.
        finishAffinity();
    }
}
