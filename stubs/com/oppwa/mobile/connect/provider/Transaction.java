// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.provider.Transaction.
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

/**
 * One payment attempt. The redirect URL is set by the provider when the shopper has to verify the
 * payment on a web page.
 */
public class Transaction {

    private final PaymentParams paymentParams;
    private String redirectUrl;

    public Transaction(PaymentParams paymentParams) throws PaymentException {
        if (paymentParams == null) {
            throw new PaymentException(new PaymentError("Payment params are missing"));
        }
        this.paymentParams = paymentParams;
    }

    public PaymentParams getPaymentParams() {
        return paymentParams;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
