// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.provider.Connect.
package com.oppwa.mobile.connect.provider;

public class Connect {

    public enum ProviderMode {
        TEST,
        LIVE
    }
}
