// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.payment.card.CardPaymentParams.
package com.oppwa.mobile.connect.payment.card;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

import java.util.Calendar;

/**
 * Card data for a checkout. The constructor refuses a card whose number fails the Luhn check, whose
 * holder name is blank or not a name, whose expiry month has passed, or whose CVV is not 3-4 digits.
 */
public class CardPaymentParams extends PaymentParams {

    public CardPaymentParams(String checkoutId, String paymentBrand, String number, String holder,
                             String expiryMonth, String expiryYear, String cvv) throws PaymentException {
        super(checkoutId, paymentBrand);
        if (!isNumberValid(number)) {
            throw new PaymentException(new PaymentError("Invalid card number"));
        }
        if (!isHolderValid(holder)) {
            throw new PaymentException(new PaymentError("Invalid card holder"));
        }
        if (!isExpiryValid(expiryMonth, expiryYear)) {
            throw new PaymentException(new PaymentError("Invalid or past expiry date"));
        }
        if (!isCvvValid(cvv)) {
            throw new PaymentException(new PaymentError("Invalid CVV"));
        }
    }

    /**
     * 12 to 19 digits passing the Luhn check.
     */
    public static boolean isNumberValid(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    private static boolean isHolderValid(String holder) {
        return holder != null && holder.trim().matches("\\p{L}[\\p{L} .'-]*");
    }

    /**
     * Month 1-12 and a four-digit year; the card is valid to the end of its expiry month.
     */
    private static boolean isExpiryValid(String month, String year) {
        if (month == null || year == null || !month.matches("\\d{1,2}") || !year.matches("\\d{4}")) {
            return false;
        }
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year);
        if (m < 1 || m > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return y > currentYear || (y == currentYear && m >= currentMonth);
    }

    private static boolean isCvvValid(String cvv) {
        return cvv != null && cvv.matches("\\d{3,4}");
    }
}
