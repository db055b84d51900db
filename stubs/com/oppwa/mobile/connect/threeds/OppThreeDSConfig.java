// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.threeds.OppThreeDSConfig.
package com.oppwa.mobile.connect.threeds;

import com.nsoftware.ipworks3ds.sdk.customization.UiCustomization;

public class OppThreeDSConfig {

    private final UiCustomization uiCustomization;

    public OppThreeDSConfig(Builder builder) {
        this.uiCustomization = builder.uiCustomization;
    }

    public static class Builder {

        private UiCustomization uiCustomization;

        public Builder setUiCustomization(UiCustomization uiCustomization) {
            this.uiCustomization = uiCustomization;
            return this;
        }

        public OppThreeDSConfig build() {
            return new OppThreeDSConfig(this);
        }
    }
}
