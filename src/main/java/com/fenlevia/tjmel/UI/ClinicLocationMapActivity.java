/*
 * Shows one clinic's position on a map, with the clinic's address as the marker title. onCreate
 * reads the coordinates from the intent and asks for the map fragment's map. onMapReady then
 * places a pin, moves the camera to it and starts a worker thread that reverse-geocodes the same
 * coordinates. The thread writes myAddress, and the marker title is updated from it on the UI
 * thread. latitude and longitude must be set in onCreate before the map callback runs, since both
 * callbacks read them.
 */
package com.fenlevia.tjmel.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenlevia.tjmel.R;

import java.util.List;
import java.util.Locale;

public class ClinicLocationMapActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private Marker MyMarker;
    private String myAddress;
    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_location_map);
        // The extra must be "lat,lng", e.g. "24.71, 46.67" splits into "24.71" and " 46.67", and
        // trim drops the space. A missing extra, fewer than two parts or a non-number throws here.
        String [] latlong = getIntent().getStringExtra("clinic_location").split(",");
        latitude = Double.parseDouble(latlong[0].trim());
        longitude = Double.parseDouble(latlong[1].trim());

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, once the map exists, so everything that touches mMap waits
        // until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng latLng = new LatLng(latitude,longitude);

        // myAddress has not been looked up yet, so the marker starts with no title and gets one
        // when the geocoding thread finishes.
        MyMarker = mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptorFromVector(this, R.drawable.ic_pin))
                .title(myAddress));

        // Zoom 15 frames the streets around the pin. It animates rather than jumps.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
        mMap.getUiSettings().setZoomControlsEnabled(false);
        MyMarker.showInfoWindow();
        // Geocoder lookups block until they return, so the address is looked up off the main
        // thread and becomes the marker title once it arrives.
        new Thread(() -> {
            setAddress();
            runOnUiThread(() -> {
                MyMarker.setTitle(myAddress);
                MyMarker.showInfoWindow();
            });
        }).start();

    }

    /**
     * Marker icons take bitmaps, so the vector is drawn once at its intrinsic size onto an
     * ARGB_8888 bitmap. A 48x48 vector, for example, gives a 48x48 bitmap.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorDrawableResourceId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        // A drawable draws only inside its bounds, so they are set to the full bitmap size before
        // draw.
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    /**
     * Runs on the worker thread and asks for at most one result, in the Arabic locale. It builds
     * "locality - sublocality" from that result, or the fallback text when the list is empty. On
     * an exception the stack trace is printed and myAddress keeps its previous value.
     */
    private void setAddress() {
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(this, new Locale("ar"));

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.isEmpty()) {
                myAddress = "Unnamed Road";
            } else {
                if (addresses.size() > 0) {
                    myAddress = addresses.get(0).getLocality() + " - " + addresses.get(0).getSubLocality();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tied to a view in the layout. It closes the map and returns to the previous screen.
     */
    public void back(View view) {
        finish();
    }
}
