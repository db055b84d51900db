/*
 * Wraps a reply whose "data" object is a single Service from the ClinicDetails models, exposed
 * through getServiceDetailsData.
 */
package com.fenlevia.tjmel.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;

public class ServiceDetails {

@SerializedName("data")
@Expose
private Service serviceDetailsData;

public Service getServiceDetailsData() {
return serviceDetailsData;
}

public void setServiceDetailsData(Service serviceDetailsData) {
this.serviceDetailsData = serviceDetailsData;
}

}
