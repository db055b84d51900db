// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.provider.ThreeDSWorkflowListener.
package com.oppwa.mobile.connect.provider;

import android.app.Activity;

import com.oppwa.mobile.connect.threeds.OppThreeDSConfig;

public interface ThreeDSWorkflowListener {

    OppThreeDSConfig onThreeDSConfigRequired();

    Activity onThreeDSChallengeRequired();
}
