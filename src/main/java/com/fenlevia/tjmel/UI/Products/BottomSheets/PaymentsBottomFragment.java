/*
 * Bottom sheet offering two payment choices. The back view dismisses it, while the mada and visa
 * views each forward a tap to the listener without dismissing, leaving closing to the caller.
 */
package com.fenlevia.tjmel.UI.Products.BottomSheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenlevia.tjmel.R;

public class PaymentsBottomFragment extends BottomSheetDialogFragment {

    private TextView back,mada,visa;
    /**
     * Must be set before the sheet is shown, because both payment taps call it directly.
     */
    private OnSelectPaymentMethodListener onSelectPaymentMethodListener;

    public void setOnSelectPaymentMethodListener(OnSelectPaymentMethodListener onSelectPaymentMethodListener) {
        this.onSelectPaymentMethodListener = onSelectPaymentMethodListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_payment_method,container,false);

        // Views are looked up before listeners are attached, since setOnClickListener uses the
        // fields that initViews fills.
        initViews(view);

        setOnClickListener();

        return view;
    }

    private void setOnClickListener() {
        back.setOnClickListener(v->{
            dismiss();
        });
        mada.setOnClickListener(v->{
            onSelectPaymentMethodListener.madaPayment();
        });
        visa.setOnClickListener(v->{
            onSelectPaymentMethodListener.visaPayment();
        });
    }

    private void initViews(View view) {
        back = view.findViewById(R.id.back_button);
        mada = view.findViewById(R.id.mada_view);
        visa = view.findViewById(R.id.visa_view);
    }

    public interface OnSelectPaymentMethodListener{
        void madaPayment();
         void visaPayment();
    }
}
