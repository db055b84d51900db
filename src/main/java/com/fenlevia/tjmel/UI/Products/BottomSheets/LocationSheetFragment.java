/*
 * Lets the user pick a delivery point on a map inside a dialog and returns it with a
 * reverse-geocoded address. The sheet starts at the coordinates in its arguments. Once the child
 * map reports ready, the camera moves there, and each time the camera comes to rest the point
 * under its center becomes the selection and is geocoded by setAddress. setAddress writes
 * addressTitle and addressCity, which the confirm button reads to choose between an error toast
 * and notifying the listener. A separate path through checkGps, getCurrentLocation and
 * onRequestPermissionsResult moves the selection to the device position or to a fixed fallback
 * point.
 */
package com.fenlevia.tjmel.UI.Products.BottomSheets;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.fenlevia.tjmel.Helpers.GPSTracker;
import com.fenlevia.tjmel.R;

import java.util.List;
import java.util.Locale;

public class LocationSheetFragment extends DialogFragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; moveMap and setDefaultAddress use it directly, so they rely on
     * the map being ready.
     */
    private GoogleMap mMap;
    private GPSTracker gps;
    /**
     * The current selection, rewritten by camera idle, getCurrentPosition, moveMap and
     * setDefaultAddress, and passed to the listener on confirm.
     */
    private double latitude, longitude;
    private TextView addressTitleView;
    /**
     * addressCity holds the admin area of the last geocoded point and gates the confirm button.
     * addressTitle holds "locality - sublocality".
     */
    private String addressCity,addressTitle;
    private OnChooseLocationListener onChooseLocationListener;

    /**
     * For the system to recreate the sheet: the starting coordinates come back from its arguments.
     */
    public LocationSheetFragment() {
    }

    /**
     * Keeps the start coordinates in the arguments bundle rather than in fields, so onCreateView
     * can read them again after the system recreates the fragment.
     */
    public LocationSheetFragment(double latitude, double longitude) {
        Bundle arguments = new Bundle();
        arguments.putDouble("latitude", latitude);
        arguments.putDouble("longitude", longitude);
        setArguments(arguments);
    }


    public void setOnChooseLocationListener(OnChooseLocationListener onChooseLocationListener) {
        this.onChooseLocationListener = onChooseLocationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_delivery_location,container,false);
        // A missing key yields 0.0 from getDouble, so the sheet would open at that coordinate.
        latitude = getArguments().getDouble("latitude");
        longitude = getArguments().getDouble("longitude");

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map is hosted as a child fragment in my_container, and getMapAsync delivers
        // onMapReady later, so nothing in onCreateView may touch mMap yet.
        getChildFragmentManager().beginTransaction().replace(R.id.my_container,mapFragment).commit();
        mapFragment.getMapAsync(this);

        gps = new GPSTracker(getContext());

        addressTitleView = view.findViewById(R.id.address_title);


        Button confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // addressCity is null before the first lookup, after a failed one, or when the
                // result had no admin area; in those cases the sheet stays open.
                if (addressCity != null){

                    // This sentinel comes from setAddress when the geocoder finds nothing. The
                    // sheet then closes without notifying the listener, as a recreated sheet does,
                    // whose listener was not kept.
                    if (addressCity.equals("Unnamed Road")){
                        Toast.makeText(getContext(), "خطأ في تحديد الموقع", Toast.LENGTH_SHORT).show();
                    }else if (onChooseLocationListener != null) {
                        System.out.println(addressCity+" - "+addressTitle);
                        onChooseLocationListener.onClick(latitude,longitude,addressTitle,addressCity);
                    }
                    // Reached for both the sentinel and a real city, so any click with a non-null
                    // addressCity closes the sheet.
                    dismiss();
                }else {
                    Toast.makeText(getContext(), "خطأ في تحديد الموقع , يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // clear removes any markers or shapes left on the map before the first lookup.
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.clear();

        setAddress(latitude , longitude);
        moveMap(latitude, longitude);

        // Fires when a pan, zoom or animation ends, including the animation started by moveMap, so
        // each settled camera position triggers one geocode of its center.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                latitude = mMap.getCameraPosition().target.latitude;
                longitude = mMap.getCameraPosition().target.longitude;
                addressTitleView.setText("جاري البحث ...");
                setAddress(latitude,longitude);
            }
        });
    }

    /**
     * Shared as the request code for the permission request and for the location settings
     * activity; onRequestPermissionsResult and onActivityResult both match on it.
     */
    public static final int RC_LOCATION_PERMISSION = 1;

    public void showSettingAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        // Setting Dialog Title
        alertDialog.setTitle("Enable GPS");

        // Setting Dialog Message
        alertDialog.setMessage("To get the location you should enable GPS");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Started for result so that onActivityResult runs checkGps again when the user
            // returns from settings.
            startActivityForResult(intent, RC_LOCATION_PERMISSION);
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alertDialog.setOnCancelListener(dialog -> dialog.cancel());
        // Showing Alert Message
        alertDialog.show();
    }


    private void getCurrentLocation() {
        // Either fine or coarse permission is enough to proceed. When both are missing, only fine
        // is requested, with RC_LOCATION_PERMISSION.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, RC_LOCATION_PERMISSION);
        } else {
            getCurrentPosition();
        }
    }

    private void getCurrentPosition() {
        // Takes whatever fix GPSTracker holds and geocodes it; moveMap then animates to zoom 15
        // and geocodes the same point again.
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
        addressTitleView.setText("جاري البحث ...");
        setAddress(latitude,longitude);
        moveMap(latitude, longitude);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, an empty result array from a cancelled dialog, or any other request code all
        // fall back to the fixed point.
        if (requestCode == RC_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCurrentPosition();
        } else {
            setDefaultAddress();
        }
    }

    private void setDefaultAddress() {
        // Fixed fallback point, shown at zoom 7, which is wider than the zoom 15 used by moveMap.
        latitude = 24.823368;
        longitude = 46.649630;
        addressTitleView.setText("جاري البحث ...");
        setAddress(latitude,longitude);
        LatLng latLng = new LatLng(latitude, longitude);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));
        mMap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void checkGps() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("state_", "1");
            // Stays OFF if the setting is missing, which leads to the settings alert.
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            // Only high-accuracy mode proceeds; battery-saving and device-only modes also show the
            // alert.
            if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                getCurrentLocation();
            } else {
                Log.e("state_", "4");
                showSettingAlert();
            }
        } else {
            // Below KitKat the mode setting is not read and the alert is shown every time.
            Log.e("state_", "2");
            showSettingAlert();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the location mode is read again instead.
        if (requestCode == RC_LOCATION_PERMISSION) {
            checkGps();
        }
    }

    private void moveMap(double lat, double lng) {
        // Updates the selection before animating, so a confirm during the animation uses the
        // target point.
        latitude = lat;
        longitude = lng;
        LatLng latLng = new LatLng(lat, lng);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        mMap.getUiSettings().setZoomControlsEnabled(false);
        setAddress(lat , lng);
    }


    /**
     * Does a blocking reverse-geocode lookup for one result in the Arabic locale, on the caller's
     * thread. Exceptions are printed; a failed lookup leaves the point without an address, so
     * confirm refuses it.
     */
    private void setAddress(double latitude,double longitude){
        // Cleared first so that a thrown exception leaves no city from the previous point, and
        // confirm then shows the connectivity toast.
        addressCity = null;
        try {
            Locale ar = new Locale("ar");
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(getContext(), ar);
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // On an empty list the sentinel is set; the get(0) check below then throws
            // IndexOutOfBoundsException into the catch, so the sentinel and the current title text
            // stay.
            if(addresses.isEmpty()){
                addressCity = "Unnamed Road";
            }if (addresses.size() > 0){
                // Locality "A" and sublocality "B" give "A - B", only sublocality "B" gives "B",
                // and neither gives an empty string. addressTitle is not reset on an exception, so
                // it keeps the previous point's title.
                addressTitle = addresses.get(0).getLocality() == null ? "" : addresses.get(0).getLocality();
                if (addresses.get(0).getSubLocality() != null)
                    addressTitle += (addressTitle.isEmpty() ? "" : " - ") + addresses.get(0).getSubLocality();
                addressCity = addresses.get(0).getAdminArea();

            }

            // A result without an admin area clears addressCity, which blocks confirm, and the
            // searching text stays shown.
            if (addresses.get(0).getAdminArea() == null){
                addressTitleView.setText("جاري البحث ...");
                addressCity = null;
            }else{
                // Shows the title only when the city resolved, so the visible text and the confirm
                // gate agree.
                addressTitleView.setText(addressTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the confirmed coordinates, the "locality - sublocality" text as title, and the admin
     * area as city.
     */
    public interface OnChooseLocationListener {
        void onClick(double lat, double lng,String title,String city);
    }

}
