/*
 * onCreate chooses the start point and puts a map fragment in the layout, and getMapAsync later
 * hands the map to onMapReady. onMapReady centres the camera and geocodes, and after each pan the
 * idle listener stores the new centre and geocodes again. latitude, longitude, addressTitle and
 * addressCity are the state shared by the listener and confirmLocation, which uses whatever the
 * last geocode left; a null addressCity blocks confirming. Depending on the mode, the result is
 * stored in PreferenceHelper, sent through the API, or both.
 */
package com.fenlevia.tjmel.UI;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.GPSTracker;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.ErrorBody;
import com.fenlevia.tjmel.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks an address by panning a map, starting at the device's last known location. The camera
 * centre is reverse-geocoded to "locality - sublocality" (the address title) and the region (its
 * city). The "new_address" extra says what the chosen point becomes: absent, the guest's address;
 * "first_address", the signed-in user's first address; "new_address", one more address, reported
 * with RESULT_OK.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs, so nothing may use it before then.
     */
    private GoogleMap mMap;
    private TextView addressTitleView;
    /**
     * Fallback start point, kept when GPSTracker reports 0 for both coordinates.
     */
    private double latitude = 24.823368, longitude = 46.649630;
    /**
     * Set only by a geocode that finds an admin area; a null addressCity means no usable address
     * is known yet.
     */
    private String addressCity, addressTitle;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        preferenceHelper = new PreferenceHelper(this);
        addressTitleView = findViewById(R.id.address_title);

        GPSTracker gps = new GPSTracker(this);
        // Either coordinate being non-zero counts as a fix: (0, 0) keeps the fallback, while (0,
        // 46.6) would be taken.
        if (gps.getLatitude() != 0 || gps.getLongitude() != 0) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }

        // The fragment is created in code and put into my_container; getMapAsync then calls
        // onMapReady once the map is ready.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.my_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.clear();
        // Zoom 15 around the start point.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
        // Geocodes the start point so the title and city are filled before any pan.
        setAddress();

        // The point under the centre when panning stops is the chosen one.
        mMap.setOnCameraIdleListener(() -> {
            latitude = mMap.getCameraPosition().target.latitude;
            longitude = mMap.getCameraPosition().target.longitude;
            // The placeholder stays if this lookup finds no admin area, since only the success
            // branch sets the title.
            addressTitleView.setText("جاري البحث ...");
            setAddress();
        });
    }

    private void setAddress() {
        try {
            // Asks for one Arabic result for the current centre; the call can throw IOException
            // when the geocoding service can't be reached, which the catch below handles.
            List<Address> addresses = new Geocoder(this, new Locale("ar")).getFromLocation(latitude, longitude, 1);
            // With no result or no admin area the city is cleared, so confirming is refused until
            // a later pan succeeds.
            if (addresses.isEmpty() || addresses.get(0).getAdminArea() == null) {
                addressCity = null;
            } else {
                addressTitle = addresses.get(0).getLocality() + " - " + addresses.get(0).getSubLocality();
                addressCity = addresses.get(0).getAdminArea();
                addressTitleView.setText(addressTitle);
            }
        } catch (Exception e) {
            // After an exception addressTitle and addressCity keep the values from the previous
            // lookup.
            e.printStackTrace();
        }
    }

    /**
     * Takes the pressed view so it can be disabled while a request runs.
     */
    public void confirmLocation(View view) {
        if (addressCity == null) {
            Toast.makeText(this, "خطأ في تحديد الموقع , يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
            return;
        }
        // Java's default double text, e.g. 24.823368 and 46.649630 give "24.823368,46.64963".
        String location = latitude + "," + longitude;
        String mode = getIntent().getStringExtra("new_address");
        // No mode means the guest flow: the address is only stored locally and no request is sent.
        if (mode == null) {
            saveCurrentAddress(location);
            preferenceHelper.setGuestAddressIsTaken(true);
            openSplash();
            return;
        }
        // Kept disabled until the request ends, so a second tap can't send the address twice.
        view.setEnabled(false);
        // The callback uses the location, title and city of this tap; later pans change the fields
        // but not this request.
        NetworkUtils.getInstance(this).getTjmelApiInterface().addNewAddress(addressTitle, location, addressCity).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.setEnabled(true);
                if (!response.isSuccessful()) {
                    Toast.makeText(MapsActivity.this, ErrorBody.messageOf(response, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى"), Toast.LENGTH_SHORT).show();
                } else if (mode.equals("first_address")) {
                    saveCurrentAddress(location);
                    preferenceHelper.setLoginANDHasCurrentAddress(true);
                    openSplash();
                } else {
                    // The caller gets only RESULT_OK with no data, so it must reload the addresses
                    // itself.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setEnabled(true);
                Toast.makeText(MapsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the title, the "lat,lng" text and the city as the current address.
     */
    private void saveCurrentAddress(String location) {
        preferenceHelper.setAddressTitle(addressTitle);
        preferenceHelper.setAddressLocation(location);
        preferenceHelper.setAddressCity(addressCity);
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so the new
     * SplashActivity is the only screen left.
     */
    private void openSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        finishAffinity();
    }
}
