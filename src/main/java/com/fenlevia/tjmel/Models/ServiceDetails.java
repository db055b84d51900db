package com.fenlevia.tjmel.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;

/**
 * Gson maps the JSON "data" key to this field whatever the Java field is named.
 */
public class ServiceDetails {

@SerializedName("data")
@Expose
private Service ServiceDetailsData;

public Service getServiceDetailsData() {
return ServiceDetailsData;
}

public void setServiceDetailsData(Service ServiceDetailsData) {
this.ServiceDetailsData = ServiceDetailsData;
}

}
