// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.exception.PaymentError.
package com.oppwa.mobile.connect.exception;

/**
 * Why a transaction or its parameters were refused.
 */
public class PaymentError {

    /**
     * No error code, unlike OPPWA's PaymentError.
     */
    private final String errorMessage;

    public PaymentError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
