/*
 * Shows a contact screen whose text opens a WhatsApp chat with a number taken from server
 * settings. onCreate starts a single request for the settings. The progress bar is hidden whether
 * it succeeds or fails. Only after a successful response does the text become visible and
 * clickable. A tap reads the WhatsApp number and country code out of the key/value list and opens
 * a wa.me link, but only when the WhatsApp package is installed.
 */
package com.fenlevia.tjmel.UI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.settings.Settings;
import com.fenlevia.tjmel.Models.settings.SettingsData;
import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView textView;
    private NetworkUtils networkUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build());
        progressBar = findViewById(R.id.progress_bar);
        networkUtils = NetworkUtils.getInstance(this);
        textView = findViewById(R.id.txt_about);
        setContactDetails();

    }

    private void setContactDetails() {
        networkUtils.getTjmelApiInterface().contactUs()
                .enqueue(new Callback<Settings>() {
                    @Override
                    public void onResponse(Call<Settings> call, Response<Settings> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            textView.setVisibility(View.VISIBLE);
                            // The settings are read from the response at tap time, not when it
                            // arrives, so each tap scans the list again.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String number = "";
                                    String countryCode = "" ;
                                    List <SettingsData> data = response.body().getData();

                                    // Keys are matched ignoring case, and a later entry with the
                                    // same key overwrites an earlier one. A key that is missing
                                    // leaves its value empty.
                                    for (int i =0; i<data.size();i++){
                                        if(data.get(i).getKey().equalsIgnoreCase("whatsapp")){
                                            number =data.get(i).getValue();
                                        }
                                         if(data.get(i).getKey().equalsIgnoreCase("whatsapp_country_code")){
                                            countryCode =data.get(i).getValue();
                                        }
                                    }
                                    openWhats(countryCode,number);
                                }
                            });
                        } else {
                            Toast.makeText(ContactUsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Settings> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ContactUsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openWhats(String countryCode , String number) {
        // Without the package, only a message is shown and no link is opened.
        if (!appInstalledOrNot("com.whatsapp")) {
            Toast.makeText(this, "يرجى تحميل الواتس للتواصل مع خدمة العملاء", Toast.LENGTH_SHORT).show();
        } else {
            try {
                String url;
                  System.out.println(number);
                    // The country code and number are joined with no separator. Country code "C"
                    // and number "N" give the wa.me prefix followed by "CN".
                    url = "https://wa.me/" + countryCode + number;


                Uri uri = Uri.parse(url);
                // The VIEW intent lets the system pick the handler for the link. A failure to
                // start it is only printed, with no message to the user.
                Intent sendIntent = new Intent("android.intent.action.VIEW", uri);
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not visible to this app.
     * That exception is the "not installed" answer.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean appInstalled;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    public void back(View view) {
        onBackPressed();
    }
}
