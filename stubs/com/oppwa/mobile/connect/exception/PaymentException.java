// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.exception.PaymentException.
package com.oppwa.mobile.connect.exception;

public class PaymentException extends Exception {

    private final PaymentError error;

    public PaymentException(PaymentError error) {
        super(error.getErrorMessage());
        this.error = error;
    }

    public PaymentError getError() {
        return error;
    }
}
