// Part of the stand-in for the OPPWA mobile SDK: the payment gateway's record of approved checkouts.
package com.oppwa.mobile.connect.provider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checkout ids whose payment OppPaymentProvider approved. The stand-in API server answers
 * payment/checkout/status from isPaid.
 */
public final class PaymentRecord {

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    private PaymentRecord() {
    }

    public static boolean isPaid(String checkoutId) {
        return checkoutId != null && PAID.contains(checkoutId);
    }

    static void markPaid(String checkoutId) {
        PAID.add(checkoutId);
    }
}
