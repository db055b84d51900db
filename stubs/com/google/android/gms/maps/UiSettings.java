// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (Play services is not available here).
package com.google.android.gms.maps;

public final class UiSettings {

    /**
     * Stored only: no zoom controls or compass are drawn here.
     */
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
