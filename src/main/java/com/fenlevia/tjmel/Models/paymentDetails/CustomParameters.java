package com.fenlevia.tjmel.Models.paymentDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a payment gateway's custom parameters.
 */
public class CustomParameters {

    @SerializedName("SHOPPER_MSDKIntegrationType")
    @Expose
    private String sHOPPERMSDKIntegrationType;
    @SerializedName("SHOPPER_device")
    @Expose
    private String sHOPPERDevice;
    @SerializedName("CTPE_DESCRIPTOR_TEMPLATE")
    @Expose
    private String ctpeDescriptorTemplate;
    @SerializedName("SHOPPER_OS")
    @Expose
    private String shopperOs;
    @SerializedName("SHOPPER_MSDKVersion")
    @Expose
    private String sHOPPERMSDKVersion;

    public CustomParameters() {
    }

    /**
     * Arguments are matched by position, and all are Strings, so swapping two compiles silently.
     * Keep this order in sync with every call site.
     */
    public CustomParameters(String sHOPPERMSDKIntegrationType, String sHOPPERDevice, String ctpeDescriptorTemplate, String shopperOs, String sHOPPERMSDKVersion) {
        this.sHOPPERMSDKIntegrationType = sHOPPERMSDKIntegrationType;
        this.sHOPPERDevice = sHOPPERDevice;
        this.ctpeDescriptorTemplate = ctpeDescriptorTemplate;
        this.shopperOs = shopperOs;
        this.sHOPPERMSDKVersion = sHOPPERMSDKVersion;
    }

    public String getSHOPPERMSDKIntegrationType() {
        return sHOPPERMSDKIntegrationType;
    }

    public void setSHOPPERMSDKIntegrationType(String sHOPPERMSDKIntegrationType) {
        this.sHOPPERMSDKIntegrationType = sHOPPERMSDKIntegrationType;
    }

    public String getSHOPPERDevice() {
        return sHOPPERDevice;
    }

    public void setSHOPPERDevice(String sHOPPERDevice) {
        this.sHOPPERDevice = sHOPPERDevice;
    }

    public String getCtpeDescriptorTemplate() {
        return ctpeDescriptorTemplate;
    }

    public void setCtpeDescriptorTemplate(String ctpeDescriptorTemplate) {
        this.ctpeDescriptorTemplate = ctpeDescriptorTemplate;
    }

    public String getShopperOs() {
        return shopperOs;
    }

    public void setShopperOs(String shopperOs) {
        this.shopperOs = shopperOs;
    }

    public String getSHOPPERMSDKVersion() {
        return sHOPPERMSDKVersion;
    }

    public void setSHOPPERMSDKVersion(String sHOPPERMSDKVersion) {
        this.sHOPPERMSDKVersion = sHOPPERMSDKVersion;
    }
}
