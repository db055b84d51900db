// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.threeds.OppThreeDSService.
package com.oppwa.mobile.connect.threeds;

public class OppThreeDSService {

    private static final OppThreeDSService INSTANCE = new OppThreeDSService();

    private OppThreeDSConfig config;

    private OppThreeDSService() {
    }

    public static OppThreeDSService getInstance() {
        return INSTANCE;
    }

    public void setConfig(OppThreeDSConfig config) {
        this.config = config;
    }
}
