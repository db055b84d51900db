// Stand-in for the ipworks3ds SDK's com.nsoftware.ipworks3ds.sdk.customization.ButtonCustomization.
package com.nsoftware.ipworks3ds.sdk.customization;

public class ButtonCustomization {

    private String textColor;
    private String backgroundColor;

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
