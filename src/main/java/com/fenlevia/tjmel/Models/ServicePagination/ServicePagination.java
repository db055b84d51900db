/*
 * Wraps the object Gson reads from the JSON "data" key of a service pagination response; Gson can
 * create it through the empty constructor, and the second constructor builds one directly.
 */
package com.fenlevia.tjmel.Models.ServicePagination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicePagination {

    @SerializedName("data")
    @Expose
    private ServicePaginationData servicePaginationData;

    public ServicePagination() {
    }

    public ServicePagination(ServicePaginationData servicePaginationData) {
        this.servicePaginationData = servicePaginationData;
    }

    public ServicePaginationData getServicePaginationData() {
        return servicePaginationData;
    }

    public void setServicePaginationData(ServicePaginationData servicePaginationData) {
        this.servicePaginationData = servicePaginationData;
    }
}
