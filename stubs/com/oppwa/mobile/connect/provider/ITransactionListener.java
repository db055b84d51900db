// Stand-in for the OPPWA mobile SDK's com.oppwa.mobile.connect.provider.ITransactionListener.
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.exception.PaymentError;

public interface ITransactionListener {

    void transactionCompleted(Transaction transaction);

    void transactionFailed(Transaction transaction, PaymentError paymentError);
}
