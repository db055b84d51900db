/*
 * Shows one past order handed over in Intent extras: its display number, status, one line per item
 * and a total block whose contents depend on whether the order itself says taxes are included.
 * PreferenceHelper supplies the tax note and the WhatsApp message prefix. onCreate reads the
 * extras and creates the helper before initViews and displayOrderDetails, because the display
 * reads all of them. From here the user can open the order's voucher link in VatWebActivity, or
 * open a WhatsApp chat with a number taken from another extra.
 */
package com.fenlevia.tjmel.UI.Products;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.OrderResponse.OrderDatum;
import com.fenlevia.tjmel.Models.OrderResponse.OrderItem;
import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

public class OrderDetailsActivity extends AppCompatActivity {

    private PreferenceHelper preferenceHelper;
    private TextView orderNumber, orderStatus,orderItems,orderTotal,vatText;
    private OrderDatum orderDatum;
    private List<OrderItem> orderItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build());

        // Both extras are required, since displayOrderDetails uses them without null checks.
        orderDatum = getIntent().getParcelableExtra("order_details");
        orderItemList = getIntent().getParcelableArrayListExtra("order_items");

        preferenceHelper = new PreferenceHelper(this);

        initViews();
        displayOrderDetails();
    }

    private void initViews() {
        orderNumber = findViewById(R.id.order_number);
        orderStatus = findViewById(R.id.order_status);
        orderItems = findViewById(R.id.order_items);
        orderTotal = findViewById(R.id.order_total);
        vatText = findViewById(R.id.order_vat_link);
    }

    private void displayOrderDetails() {
        orderNumber.setText("طلب رقم " + orderDatum.getDisplayIdWithYear());
        orderStatus.setText(orderDatum.getStatusName());

        String oItemsString = "";
        // Builds one line per item as name, separator, label and quantity, each ended by a
        // newline; two items give two lines with a trailing newline, and an empty list gives empty
        // text.
        for (int i = 0; i < orderItemList.size(); i++) {
            oItemsString = oItemsString + orderItemList.get(i).getProductName() + " | عدد " + orderItemList.get(i).getQuantity() + "\n";
        }

        orderItems.setText(oItemsString);

        String totalText;
        // getTaxesIncluded returns a boxed Boolean, so the null check comes first to avoid
        // unboxing null; null is handled like false.
        if (orderDatum.getTaxesIncluded() != null && orderDatum.getTaxesIncluded()) {
            totalText = "المبلغ المدفوع : " + orderDatum.getFinalTotal() + " ريال " + preferenceHelper.getTaxMessage() + "\n";
            totalText += "قيمة الضريبة : " + orderDatum.getVatValue() + " ريال\n";
            totalText += "الرقم الضريبي : " + orderDatum.getVatNumber();
        }
        else {
            totalText = "المبلغ المدفوع : " + orderDatum.getFinalTotal() + " ريال";
            // The VAT link view is hidden only in this branch; in the taxed branch it keeps
            // whatever visibility the layout gives it.
            vatText.setVisibility(View.GONE);
        }

        orderTotal.setText(totalText);

    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Passes the order's voucher link under the "vat_url" key for VatWebActivity.
     */
    public void displayVatDetails(View view) {
        Intent intent = new Intent(OrderDetailsActivity.this, VatWebActivity.class);
        intent.putExtra("vat_url", orderDatum.getVoucherLink());
        startActivity(intent);
    }

    public void contactUs(View view) {
        // WhatsApp must be installed first; otherwise a short toast asks the user to install it.
        boolean installed = appInstalledOrNot("com.whatsapp");
        if (installed) {
            try {
                String text = preferenceHelper.getOrderWhatsAppMessage() + " " + orderDatum.getDisplayIdWithYear();
                String toNumberWithCountryCode = getIntent().getStringExtra("whats_app_number");

                // Only the message text is URL-encoded; the phone number from the
                // "whats_app_number" extra is inserted into the query unencoded.
                Uri uri = Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", toNumberWithCountryCode, Uri.encode(text)));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch (Exception e) {
                // Any failure here, such as no activity able to handle the view intent, is only
                // logged and the user sees nothing.
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(this, "يرجى تحميل الواتس للتواصل مع خدمة العملاء", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses getPackageInfo as a presence test: a normal return means installed,
     * NameNotFoundException means not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }
}
