/*
 * Gson maps "data" into Service items and "last_page" into an int; an absent last_page reads as 0
 * and an absent data array leaves the list null, not empty, so callers check before iterating.
 */
package com.fenlevia.tjmel.Models.ServicePagination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;

import java.util.List;

/**
 * One page of a clinic's services.
 */
public class ServicePaginationData {

    @SerializedName("data")
    @Expose
    private List<Service> service;
    @SerializedName("last_page")
    @Expose
    private int lastPage;

    public List<Service> getService() {
        return service;
    }

    public void setService(List<Service> service) {
        this.service = service;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }
}
