// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.provider.OppPaymentProvider.
package com.oppwa.mobile.connect.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.payment.PaymentParams;

/**
 * Refuses every payment unless a test has called approveNextPayments(true). An approved
 * transaction is recorded in PaymentRecord and completes with a redirect to the card holder's
 * verification page, which carries the shopper result URL as its "return_url" parameter. Results
 * are delivered on the main looper.
 */
public class OppPaymentProvider {

    public static final String VERIFICATION_PAGE = "https://3ds.example/verify";

    private static volatile boolean approvePayments = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ThreeDSWorkflowListener threeDSWorkflowListener;

    /**
     * Context and mode are ignored; OPPWA's provider uses the mode to pick its test or live
     * server.
     */
    public OppPaymentProvider(Context context, Connect.ProviderMode providerMode) {
    }

    /**
     * The test's switch: true approves the payments submitted from now on, false (the default)
     * refuses them.
     */
    public static void approveNextPayments(boolean approve) {
        approvePayments = approve;
    }

    public void setThreeDSWorkflowListener(ThreeDSWorkflowListener threeDSWorkflowListener) {
        this.threeDSWorkflowListener = threeDSWorkflowListener;
    }

    public void submitTransaction(Transaction transaction, ITransactionListener listener) {
        final boolean approved = approvePayments;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!approved) {
                    listener.transactionFailed(transaction, new PaymentError("Transaction declined: the payment was refused"));
                    return;
                }
                if (threeDSWorkflowListener != null) {
                    // The returned config is ignored and onThreeDSChallengeRequired is never
                    // called, so no challenge screen appears.
                    threeDSWorkflowListener.onThreeDSConfigRequired();
                }
                PaymentParams params = transaction.getPaymentParams();
                PaymentRecord.markPaid(params.getCheckoutId());
                Uri.Builder page = Uri.parse(VERIFICATION_PAGE).buildUpon()
                        .appendQueryParameter("checkout_id", params.getCheckoutId());
                if (params.getShopperResultUrl() != null) {
                    page.appendQueryParameter("return_url", params.getShopperResultUrl());
                }
                transaction.setRedirectUrl(page.build().toString());
                listener.transactionCompleted(transaction);
            }
        });
    }
}
