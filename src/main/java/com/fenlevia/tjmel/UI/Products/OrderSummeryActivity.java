/*
 * Shows a confirmation for a newly placed order handed over in Intent extras: its number, one line
 * per item and the paid total. Unlike the order details screen, the tax block here depends on the
 * app-wide isTaxesInclusive preference, not on a flag of the order. Both back and the my-orders
 * button start MainActivity and then call finishAffinity, and the my-orders path adds a
 * "show_my_order" extra.
 */
package com.fenlevia.tjmel.UI.Products;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.InitailOrderResponse.InitialOrderData;
import com.fenlevia.tjmel.Models.OrderResponse.OrderItem;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;

import java.util.List;

public class OrderSummeryActivity extends AppCompatActivity {

    private PreferenceHelper preferenceHelper;
    private TextView orderNumber, orderItems,orderTotal;
    private InitialOrderData orderDatum;
    private List<OrderItem> orderItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summery);

        // Both extras are read without null checks, so the caller must supply them before this
        // screen is started.
        orderDatum = getIntent().getParcelableExtra("order_details");
        orderItemList = getIntent().getParcelableArrayListExtra("order_items");

        preferenceHelper = new PreferenceHelper(this);

        initViews();
        displayOrderDetails();
    }

    private void initViews() {
        orderNumber = findViewById(R.id.order_number);
        orderItems = findViewById(R.id.order_items);
        orderTotal = findViewById(R.id.order_total);
    }

    private void displayOrderDetails() {
        orderNumber.setText("طلب رقم : " + orderDatum.getDisplayIdWithYear());
        String oItemsString = "";
        for (int i = 0; i < orderItemList.size(); i++) {
            oItemsString = oItemsString + orderItemList.get(i).getProductName() + " | عدد " + orderItemList.get(i).getQuantity() + "\n";
        }

        orderItems.setText(oItemsString);

        String totalText = "";
        // Only the non-inclusive branch rounds to two decimals: 10.126 becomes 1012.6, Math.round
        // gives 1013, and dividing by 100.0 gives 10.13. The inclusive branch prints the raw final
        // total.
        if (!preferenceHelper.isTaxesInclusive()) {
            double taxTotal = orderDatum.getFinalTotal();
            double toTwoDecimal = Math.round(taxTotal * 100.0) / 100.0;
            totalText = "المبلغ المدفوع : " + toTwoDecimal + " ريال";
        }
        else {
            totalText = "المبلغ المدفوع : " + orderDatum.getFinalTotal() + " ريال " + preferenceHelper.getTaxMessage() + "\n";
            totalText += "قيمة الضريبة : " + orderDatum.getVatValue() + " ريال\n";
            totalText += "الرقم الضريبي : " + orderDatum.getVatNumber();
        }
        orderTotal.setText(totalText);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Back does not return to the previous screen: MainActivity is started first, so a screen
     * remains after finishAffinity closes this one and those below it in the task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
        super.onBackPressed();
    }

    public void goToMyOrders(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra's key and value are the same string.
        intent.putExtra("show_my_order", "show_my_order");
        startActivity(intent);
        finishAffinity();
    }
}
