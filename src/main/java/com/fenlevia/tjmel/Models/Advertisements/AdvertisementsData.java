/*
 * Gson model of one advertisement. The "link_model" and "clinic" objects are parsed into a nested
 * Service and ClinicDatum, and each stays null when the answer omits it.
 */
package com.fenlevia.tjmel.Models.Advertisements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;

/**
 * One home carousel advertisement. linkType says what it opens (service, offer, clinic,
 * product, section, store_section); linkModel is the linked service and clinicDatum its clinic.
 */
public class AdvertisementsData {

    /**
     * Carries no serialized name; its value comes from setIndex and is 0 until then.
     */
    private int index;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * clinicId and linkId are strings here, while Service.clinicId is an int, so comparing the two
     * needs a parse.
     */
    @SerializedName("clinic_id")
    @Expose
    private String clinicId;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("link_type")
    @Expose
    private String linkType;
    @SerializedName("link_id")
    @Expose
    private String linkId;
    /**
     * Always parsed as a Service whatever linkType says, so only the fields whose keys match
     * Service's annotations are filled.
     */
    @SerializedName("link_model")
    @Expose
    private Service linkModel;
    @SerializedName("clinic")
    @Expose
    private ClinicDatum clinicDatum;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public Service getLinkModel() {
        return linkModel;
    }

    public void setLinkModel(Service linkModel) {
        this.linkModel = linkModel;
    }

    public ClinicDatum getClinicDatum() {
        return clinicDatum;
    }

    public void setClinicDatum(ClinicDatum clinicDatum) {
        this.clinicDatum = clinicDatum;
    }
}
