// Stand-in for the ipworks3ds SDK's com.nsoftware.ipworks3ds.sdk.customization.UiCustomization.
package com.nsoftware.ipworks3ds.sdk.customization;

import java.util.EnumMap;
import java.util.Map;

/**
 * The look of the 3-D Secure challenge screens.
 */
public class UiCustomization {

    public enum ButtonType {
        /**
         * The 3-D Secure SDK's ButtonType has more values than SUBMIT.
         */
        SUBMIT
    }

    private final Map<ButtonType, ButtonCustomization> buttonCustomizations = new EnumMap<>(ButtonType.class);

    public void setButtonCustomization(ButtonCustomization buttonCustomization, ButtonType buttonType) {
        buttonCustomizations.put(buttonType, buttonCustomization);
    }
}
