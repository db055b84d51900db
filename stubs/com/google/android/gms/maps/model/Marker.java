// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (Play services is not available here).
package com.google.android.gms.maps.model;

/**
 * A pin added by GoogleMap.addMarker; it remembers whether its info window is shown.
 */
public final class Marker {

    private final LatLng position;
    private String title;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only sets the flag; no info window is drawn.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
