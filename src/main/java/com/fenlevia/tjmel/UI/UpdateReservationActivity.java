/*
 * Shows a reservation's policy text and a remote tip image, both passed in as intent extras, and
 * offers two actions on the reservation passed as a serialized extra. Updating fetches contact
 * settings from the API, picks out a phone number, country code and message by key, and opens a
 * chat link in the com.whatsapp app that carries the reservation's display id. Cancelling first
 * asks for confirmation, then calls the cancel endpoint, deletes the local copy and restarts the
 * main screen. Both requests share one non-cancelable waiting dialog, which onCreate builds before
 * any button handler can run.
 */
package com.fenlevia.tjmel.UI;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;
import com.fenlevia.tjmel.Models.settings.Settings;
import com.fenlevia.tjmel.Models.settings.SettingsData;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateReservationActivity extends AppCompatActivity {
    private TextView updateReservationInstruction;
    /**
     * dialog is the waiting indicator shared by both requests; deletionDialog holds the
     * keep/cancel confirmation.
     */
    private Dialog dialog, deletionDialog;
    private NetworkUtils networkUtils;
    /**
     * Read from the "reservation_data" extra; its id drives cancellation and its display id is
     * appended to the chat message, so both actions need that extra to be present.
     */
    private ReservationDatum reservationData;
    private DataBaseUtils dataBaseUtils;
    private RoundedImageView tipImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_reservation);
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build();
        Slidr.attach(this, config);

        updateReservationInstruction = findViewById(R.id.update_reservation_instruction);
        networkUtils = NetworkUtils.getInstance(this);
        dataBaseUtils = DataBaseUtils.getInstance(this);
        tipImageView = findViewById(R.id.tip_image);
        // The extras are read here, and the two dialogs are built last so the button handlers find
        // them ready.
        reservationData = (ReservationDatum) getIntent().getSerializableExtra("reservation_data");
        updateReservationInstruction.setText(getIntent().getStringExtra("reservation_policy"));
        addTipImage(getIntent().getStringExtra("tip_image_url"));
        createDialog();
        createCancelReservationDialog();
    }

    private void addTipImage(String tipImageUrl) {
        // Both listener methods return false, so Glide still does its own handling: on success it
        // sets the drawable into tipImageView, and on failure it leaves the view as it is.
        Glide.with(this).load(tipImageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The placeholder background is cleared only once an image arrives, so a failed
                // load keeps the layout's background color.
                tipImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                return  false;
            }
        }).into(tipImageView);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Shows the waiting dialog, then fetches the settings list asynchronously; Retrofit on Android
     * delivers these callbacks on the main thread, so they can touch views directly.
     */
    public void updateReservation(View view) {
        dialog.show();
        networkUtils.getTjmelApiInterface().contactUs()
                .enqueue(new Callback<Settings>() {
                    @Override
                    public void onResponse(Call<Settings> call, Response<Settings> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            List<SettingsData> settingsData = response.body().getData();
                            // Each value stays an empty string if its key is missing, and the link
                            // is then built with that part empty.
                            String whatsappNumber = "";
                            String whatsappMessage = "";
                            String countryCode = "";

                            // Keys are matched case-insensitively, and a key that appears twice
                            // keeps the last value; for example "WhatsApp"→"3456" and
                            // "whatsapp_country_code"→"12" give the parts "12" and "3456".
                            for (int i = 0; i < settingsData.size(); i++) {
                                if (settingsData.get(i).getKey().equalsIgnoreCase("whatsapp")) {
                                    whatsappNumber = settingsData.get(i).getValue();
                                }
                                if (settingsData.get(i).getKey().equalsIgnoreCase("whatsapp_country_code")) {
                                    countryCode = settingsData.get(i).getValue();
                                }
                                if (settingsData.get(i).getKey().equalsIgnoreCase("reserves_whatsapp_message")) {
                                    whatsappMessage = settingsData.get(i).getValue();
                                }
                            }

                            openWhats(countryCode, whatsappNumber, whatsappMessage);
                        } else {
                            // A non-2xx reply shows the same error toast as a network failure.
                            Toast.makeText(UpdateReservationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Settings> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(UpdateReservationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Nothing is launched unless the package is installed. Otherwise the phone is the country code
     * and number joined with no separator, and the text is the message, a space and the display
     * id, URI-encoded; code "12", number "3456", message "Hi" and display id 7 give
     * phone=123456&text=Hi%207. Any exception thrown while building or starting the intent is
     * caught and only printed.
     */
    private void openWhats(String countryCode, String whatsappNumberMain, String whatsAppMessage) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String PACKAGE_NAME = "com.whatsapp";
        if (!appInstalledOrNot(PACKAGE_NAME)) {
            Toast.makeText(this, "يرجى تحميل الواتس للتواصل مع خدمة العملاء", Toast.LENGTH_SHORT).show();
        } else {
            String url = null;
            try {
                String completeMessage = whatsAppMessage + " " + reservationData.getDisplayId();
                url = "https://api.whatsapp.com/send?phone=" + countryCode + whatsappNumberMain + "&text=" + Uri.encode(completeMessage);
                intent.setData(Uri.parse(url));
                this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the only thing tested; GET_ACTIVITIES only sets what info is returned.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {

            appInstalled = false;
        }
        return appInstalled;
    }

    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back cannot hide it while a request is pending; every callback
        // dismisses it itself.
        dialog.setCancelable(false);
    }


    /**
     * Only shows the confirmation; nothing is sent until its cancel button is pressed.
     */
    public void cancelReservation(View view) {
        deletionDialog.show();
    }

    private void createCancelReservationDialog() {
        deletionDialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_deletion, null);
        Button no = view.findViewById(R.id.dialog_deletion_no);
        Button cancel = view.findViewById(R.id.dialog_deletion_cancel);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletionDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is dismissed before the request starts, so only the waiting
                // dialog is visible while it runs.
                deletionDialog.dismiss();
                cancelCurrentReservation();
            }
        });
        deletionDialog.setContentView(view);
        deletionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A successful reply shows a toast and removes the local row with the same id, so the cached
     * list matches the server. A non-2xx reply only dismisses the waiting dialog and shows no
     * message.
     */
    private void cancelCurrentReservation() {
        dialog.show();
        networkUtils.getTjmelApiInterface().cancelReservation(reservationData.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    Toast.makeText(UpdateReservationActivity.this, "تم الغاء حجزك بنجاح", Toast.LENGTH_SHORT).show();
                    dataBaseUtils.getDataBaseDao().deleteFromReservations(reservationData.getId());

                    // The "show_reservation" extra goes to MainActivity, and finishAffinity closes
                    // this task's activities so back cannot return to a cancelled reservation.
                    Intent intent = new Intent(UpdateReservationActivity.this, MainActivity.class);
                    intent.putExtra("show_reservation", "show_reservation");
                    startActivity(intent);
                    finishAffinity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(UpdateReservationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts MainActivity without extras and closes every activity in this task.
     */
    public void goToHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }
}
