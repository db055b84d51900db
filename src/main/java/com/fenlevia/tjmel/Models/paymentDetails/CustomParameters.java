/*
 * Carries five string parameters that Gson maps to and from JSON keys whose exact mixed-case names
 * are set by each @SerializedName annotation, so renaming a Java field leaves the wire format
 * unchanged. Instances come either from Gson through the empty constructor or from the
 * five-argument constructor, and every value can be read or replaced through its getter and
 * setter.
 */
package com.fenlevia.tjmel.Models.paymentDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomParameters {

    /**
     * The key must match the JSON name character for character, including case and underscores; if
     * the annotation and the JSON differ, Gson leaves this field null on read.
     */
    @SerializedName("SHOPPER_MSDKIntegrationType")
    @Expose
    private String shopperMsdkIntegrationType;
    @SerializedName("SHOPPER_device")
    @Expose
    private String shopperDevice;
    @SerializedName("CTPE_DESCRIPTOR_TEMPLATE")
    @Expose
    private String ctpeDescriptorTemplate;
    @SerializedName("SHOPPER_OS")
    @Expose
    private String shopperOs;
    @SerializedName("SHOPPER_MSDKVersion")
    @Expose
    private String shopperMsdkVersion;

    public CustomParameters() {
    }

    /**
     * Arguments go in field declaration order; all five are strings, so swapping two of them still
     * compiles.
     */
    public CustomParameters(String shopperMsdkIntegrationType, String shopperDevice, String ctpeDescriptorTemplate, String shopperOs, String shopperMsdkVersion) {
        this.shopperMsdkIntegrationType = shopperMsdkIntegrationType;
        this.shopperDevice = shopperDevice;
        this.ctpeDescriptorTemplate = ctpeDescriptorTemplate;
        this.shopperOs = shopperOs;
        this.shopperMsdkVersion = shopperMsdkVersion;
    }

    public String getShopperMsdkIntegrationType() {
        return shopperMsdkIntegrationType;
    }

    public void setShopperMsdkIntegrationType(String shopperMsdkIntegrationType) {
        this.shopperMsdkIntegrationType = shopperMsdkIntegrationType;
    }

    public String getShopperDevice() {
        return shopperDevice;
    }

    public void setShopperDevice(String shopperDevice) {
        this.shopperDevice = shopperDevice;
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

    public String getShopperMsdkVersion() {
        return shopperMsdkVersion;
    }

    public void setShopperMsdkVersion(String shopperMsdkVersion) {
        this.shopperMsdkVersion = shopperMsdkVersion;
    }
}
