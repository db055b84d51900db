/*
 * Shows the cart held in the local database, refreshes its prices from the server, and computes
 * the total and savings, with or without a stored coupon. onCreateView calls updateCartData. For a
 * non-empty cart, that sends the cart's product ids to the server. updateCartDataBase removes
 * out-of-stock items and writes the new prices, then addCartAdapter reloads the cart and builds
 * the list. checkCouponLocal decides whether the stored coupon applies and picks one of the two
 * summary calculations. A code entered in the discount dialog is checked by the server, stored in
 * place of any earlier coupon, and the totals are redone. cartList is the shared snapshot that the
 * coupon checks and the totals read.
 */
package com.fenlevia.tjmel.UI.Home.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Coupon.Coupon;
import com.fenlevia.tjmel.Models.Coupon.CouponResponse;
import com.fenlevia.tjmel.Models.ErrorBody;
import com.fenlevia.tjmel.Models.Product.Product;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.Adapters.CartAdapter;
import com.fenlevia.tjmel.UI.Home.OnCartCountChangeListener;
import com.fenlevia.tjmel.UI.Products.DeliveryInformationActivity;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends Fragment {

    private RecyclerView cartRecyclerView;
    /**
     * Reloaded from the database in updateCartData and addCartAdapter; the coupon rules and both
     * summary methods read it.
     */
    private List<Cart> cartList;
    private DataBaseUtils dataBaseUtils;
    private CartAdapter cartAdapter;
    /**
     * Must be set before the user changes a cart item, because the adapter's onClick callback
     * calls it directly.
     */
    private OnCartCountChangeListener onCartCountChangeListener;
    private Button continueButton;
    private PreferenceHelper preferenceHelper;
    private NetworkUtils networkUtils;
    private Dialog dialog;
    private TextView emptyText;
    private LinearLayout summaryLayout;
    private TextView totalPrice;
    private TextView taxesMessage;
    private LinearLayout mainContentLayout;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private View main;
    private TextView savedMoneyAmount;
    private Dialog discountDialog;
    private TextView discountNameButton;
    private TextView discountName;
    private TextView removeDiscount;
    private LinearLayout discountLayout;

    /**
     * Request code for the product screen; it is passed to the host activity's
     * startActivityForResult, so the result goes to the activity, not to this fragment.
     */
    public static final int CART_PRODUCT_DETAILS = 2500;

    public void setOnCartCountChangeListener(OnCartCountChangeListener onCartCountChangeListener) {
        this.onCartCountChangeListener = onCartCountChangeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        initViews(view);
        initHelpers();
        setOnClickListeners();
        // This starts the price request before main is set on the next line; the error handler
        // that reads main runs only in a later network callback.
        updateCartData();
        main = view;
        // The waiting dialog is built here; it is used only by checkCouponStatus, which starts
        // from a user tap after the view exists.
        createDialog();
        return view;
    }

    /**
     * An empty cart skips the server: it shows the empty state and drops any stored coupon. A
     * non-empty cart has its prices refreshed before the list is shown.
     */
    public void updateCartData() {
        cartList = dataBaseUtils.getDataBaseDao().getCartItems();
        if (!cartList.isEmpty()) {
            checkCartItemPrices(dataBaseUtils.getDataBaseDao().getCartProductIds());
        } else {
            addCartAdapter();
            dataBaseUtils.getDataBaseDao().deleteCoupon();
        }
    }

    private void checkCartItemPrices(List<Integer> productIds) {
        // The content stays hidden until fresh prices are stored, so the user never sees stale
        // totals.
        mainContentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        networkUtils.getTjmelApiInterface().getProductPrices(productIds).enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The database is updated first, because addCartAdapter reloads cartList from
                    // it and so drops items just removed for zero stock.
                    updateCartDataBase(response.body().getProductPricesData());
                    addCartAdapter();
                    mainContentLayout.setVisibility(View.VISIBLE);
                } else {
                    // A non-2xx status and a network failure both lead to the same retry screen,
                    // which keeps the same id list.
                    showErrorMessage(productIds);
                }
            }
            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                showErrorMessage(productIds);
            }
        });
    }

    /**
     * For each product the server returns, zero stock removes it from the cart, and any other
     * stock overwrites both stored prices. A cart item missing from the reply keeps its old
     * prices.
     */
    private void updateCartDataBase(List<ProductDatum> productsData) {
        for (int i=0;i < productsData.size();i++) {
            if (productsData.get(i).getStockQuantity() == 0) {
                dataBaseUtils.getDataBaseDao().deleteProductFromCart(productsData.get(i).getId());
            } else {
                dataBaseUtils.getDataBaseDao().updateCartItemPriceAfter(productsData.get(i).getId(), productsData.get(i).getPriceAfter());
                dataBaseUtils.getDataBaseDao().updateCartItemPriceBefore(productsData.get(i).getId(), productsData.get(i).getPriceBefore());
            }
        }
    }

    private void showErrorMessage(List<Integer> productIds) {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        Button refreshButton = main.findViewById(R.id.refresh_button);
        // setOnClickListener replaces the earlier listener, so repeated errors add only one retry.
        // The retry sends the ids captured when the first request failed.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainContentLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                checkCartItemPrices(productIds);
            }
        });
    }

    private void initHelpers() {
        dataBaseUtils = DataBaseUtils.getInstance(getContext());
        networkUtils = NetworkUtils.getInstance(getContext());
        preferenceHelper = new PreferenceHelper(getContext());
    }

    private void setOnClickListeners() {
        discountNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDiscountDialog();
            }
        });
        removeDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the coupon deletes it from the database, then recomputes the totals
                // from the cart alone.
                dataBaseUtils.getDataBaseDao().deleteCoupon();
                checkCouponLocal();
                discountNameButton.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.GONE);
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are passed; the next screen gets no cart data from this one.
                Intent intent = new Intent(getActivity(), DeliveryInformationActivity.class);
                startActivity(intent);
            }
        });
    }

    private void createDiscountDialog() {
        // A new dialog is built on every tap and kept in discountDialog so checkCouponStatus can
        // close it.
        discountDialog = new Dialog(getContext(), R.style.SheetDialog);
        View discountDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_get_discount_name, null);
        Button okButton = discountDialogView.findViewById(R.id.btn_ok);
        EditText discountDialogText = discountDialogView.findViewById(R.id.edt_discount_name);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows an inline error and keeps the dialog open. Any other text is
                // sent exactly as typed, without trimming.
                if (discountDialogText.getText().toString().isEmpty()) {
                    discountDialogText.setError("ادخل كوبون الخصم");
                } else {
                    checkCouponStatus(discountDialogText.getText().toString());
                }
            }
        });
        discountDialog.setContentView(discountDialogView);
        discountDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        discountDialog.show();
    }

    /**
     * Closes the entry dialog and shows the non-cancelable waiting dialog until a callback
     * dismisses it.
     */
    private void checkCouponStatus(String code) {
        discountDialog.dismiss();
        dialog.show();
        networkUtils.getTjmelApiInterface().getCouponStatus(code).enqueue(new Callback<CouponResponse>() {
            @Override
            public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // Same rule as checkCouponLocal: if the coupon excludes discounted products
                    // and any cart item's price differs before and after, the server's message is
                    // shown. The coupon is then not stored and the totals stay as they were.
                    if (!response.body().getCouponResponseData().getCoupon().getIsActiveForProductDiscounts()) {
                        for (int i=0;i<cartList.size();i++) {
                            if (cartList.get(i).getPriceAfter() != cartList.get(i).getPriceBefore()) {
                                Toast.makeText(getContext(),response.body().getCouponResponseData().getCoupon().getIsActiveForProductDiscountsMessage(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // The code from the reply is copied onto the coupon before storing, because
                    // calculateSummeryWithCoupon shows coupon.getCode() as the discount name.
                    response.body().getCouponResponseData().getCoupon().setCode(response.body().getCouponResponseData().getCode());
                    // The stored coupon is deleted first so the new one replaces it;
                    // checkCouponLocal then recomputes the totals with it.
                    dataBaseUtils.getDataBaseDao().deleteCoupon();
                    dataBaseUtils.getDataBaseDao().insertCoupon(response.body().getCouponResponseData().getCoupon());
                    checkCouponLocal();
                } else {
                    Toast.makeText(getContext(), ErrorBody.messageOf(response, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى"), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<CouponResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(),"لا يوجد اتصال بالانترنت ، حاول مرة اخرى",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always rereads the cart from the database, so callers see the latest quantities and
     * removals. An empty cart gets an empty adapter, a hidden summary and no coupon. A non-empty
     * cart gets click handling, the tax line and totals.
     */
    private void addCartAdapter() {
        cartList = dataBaseUtils.getDataBaseDao().getCartItems();
        if (cartList.isEmpty()) {
            emptyText.setText("لا يوجد منتجات في السلة");
            summaryLayout.setVisibility(View.GONE);
            dataBaseUtils.getDataBaseDao().deleteCoupon();
            cartAdapter = new CartAdapter(cartList, getContext());
            cartRecyclerView.setAdapter(cartAdapter);
        } else {
            emptyText.setText("");
            summaryLayout.setVisibility(View.VISIBLE);
            cartAdapter = new CartAdapter(cartList, getContext());
            cartAdapter.setOnCartItemClickListener(new CartAdapter.OnCartItemClickListener() {
                @Override
                public void onClick() {
                    onCartCountChangeListener.onChange();
                    if (cartList.isEmpty()) {
                        emptyText.setText("لا يوجد منتجات في السلة");
                        summaryLayout.setVisibility(View.GONE);
                        dataBaseUtils.getDataBaseDao().deleteCoupon();
                    } else {
                        checkCouponLocal();
                    }
                }
                @Override
                public void displayProductDetails(int id) {
                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("product_id", id);
                    // Goes through the host activity, so the result comes back under
                    // CART_PRODUCT_DETAILS in the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, CART_PRODUCT_DETAILS);
                }
            });
            cartRecyclerView.setAdapter(cartAdapter);
            cartRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The tax note is shown only when the stored setting says prices include taxes, using
            // the stored message text.
            if (preferenceHelper.isTaxesInclusive()) {
                taxesMessage.setText(preferenceHelper.getTaxMessage());
                taxesMessage.setVisibility(View.VISIBLE);
            } else {
                taxesMessage.setVisibility(View.GONE);
            }
            checkCouponLocal();
        }
    }

    /**
     * Runs after every cart or coupon change. With no stored coupon, or one ruled out below, the
     * totals are computed without a discount.
     */
    private void checkCouponLocal() {
        Coupon coupon = dataBaseUtils.getDataBaseDao().getCoupon();
        if (coupon != null) {
            // A coupon not valid for discounted products is ignored while the cart holds one
            boolean isValid = true;
            if (!coupon.getIsActiveForProductDiscounts()) {
                for (int i=0;i<cartList.size();i++) {
                    if (cartList.get(i).getPriceAfter() != cartList.get(i).getPriceBefore()) {
                        isValid = false;
                        break;
                    }
                }
            }
            if (isValid) {
                calculateSummeryWithCoupon(coupon);
            } else {
                calculateSummeryWithoutCoupon();
            }
        } else {
            calculateSummeryWithoutCoupon();
        }
    }

    /**
     * Totals are quantity times price, summed over the cart. For example, 3 items at 3.333 give
     * 9.999, which is floored to 9.99. The savings line appears only when the before-discount
     * total is higher.
     */
    private void calculateSummeryWithoutCoupon() {
        discountNameButton.setVisibility(View.VISIBLE);
        discountLayout.setVisibility(View.GONE);
        double totalPriceAfter = 0;
        double totalPriceBefore = 0;
        for (int i=0;i<cartList.size();i++) {
            totalPriceAfter += cartList.get(i).getQuantity() * cartList.get(i).getPriceAfter();
            totalPriceBefore += cartList.get(i).getQuantity() * cartList.get(i).getPriceBefore();
        }
        // Floors to two decimals, with a tiny offset for binary error: 0.29 * 100 is
        // 28.999999999999996, which alone would floor to 0.28. With the offset it becomes
        // 29.00001, giving 0.29.
        double roundedPriceAfter = Math.floor((totalPriceAfter + 0.0000001) * 100) / 100;
        this.totalPrice.setText("سعر المنتجات= " + roundedPriceAfter + " ريال");
        double diffrentPrice = totalPriceBefore - totalPriceAfter;
        if (diffrentPrice > 0) {
            this.savedMoneyAmount.setVisibility(View.VISIBLE);
            // Savings are rounded up to two decimals, for example 2.341 becomes 2.35. The tiny
            // offset guards against binary error: 1.10 - 1.00 is 0.10000000000000009, which alone
            // would round up to 0.11.
            diffrentPrice = Math.ceil((diffrentPrice - 0.0000001) * 100) / 100;
            this.savedMoneyAmount.setText(Html.fromHtml("<b>رائع! </b>" + "وفرت " + diffrentPrice + " ريال"));
        } else {
            this.savedMoneyAmount.setVisibility(View.GONE);
        }
    }

    /**
     * The coupon percent applies to the after-discount total. With an after total of 200, a before
     * total of 250 and a 10 percent coupon, the final price is 180. The savings are 50 from
     * product discounts plus 20 from the coupon, 70 in all.
     */
    private void calculateSummeryWithCoupon(Coupon coupon) {
        discountNameButton.setVisibility(View.GONE);
        discountLayout.setVisibility(View.VISIBLE);
        discountName.setText(coupon.getCode());
        double totalPriceAfter = 0;
        double totalPriceBefore = 0;
        for (int i=0;i<cartList.size();i++) {
            totalPriceAfter += cartList.get(i).getQuantity() * cartList.get(i).getPriceAfter();
            totalPriceBefore += cartList.get(i).getQuantity() * cartList.get(i).getPriceBefore();
        }
        // intValue drops any fraction of the discount, so a 12.5 percent coupon takes off 12
        // percent.
        double finalPrice = totalPriceAfter - (coupon.getDiscount().intValue() * totalPriceAfter) / 100;
        finalPrice = Math.floor((finalPrice + 0.0000001) * 100) / 100;
        this.totalPrice.setText("سعر المنتجات= " + finalPrice + " ريال");
        // Unlike the path without a coupon, the savings line is always shown here, even if the
        // amount is zero.
        this.savedMoneyAmount.setVisibility(View.VISIBLE);
        // The savings are the product discounts plus the coupon's share, rounded up to two
        // decimals in the same way as above.
        double diffrentPrice = totalPriceBefore - totalPriceAfter + (totalPriceAfter * coupon.getDiscount().intValue()) / 100;
        diffrentPrice = Math.ceil((diffrentPrice - 0.0000001) * 100) / 100;
        this.savedMoneyAmount.setText(Html.fromHtml("<b>رائع! </b>" + "وفرت " + diffrentPrice + " ريال"));
    }

    /**
     * Must run before setOnClickListeners and updateCartData, which use these views right away.
     */
    private void initViews(View view) {
        cartRecyclerView = view.findViewById(R.id.cart_recycler_view);
        discountNameButton = view.findViewById(R.id.discount_name_btn);
        removeDiscount = view.findViewById(R.id.remove_discount);
        discountName = view.findViewById(R.id.discount_textview);
        discountLayout = view.findViewById(R.id.discount_layout);
        continueButton = view.findViewById(R.id.continue_btn);
        emptyText = view.findViewById(R.id.txt_empty);
        summaryLayout = view.findViewById(R.id.summary_layout);
        totalPrice = view.findViewById(R.id.total_price);
        taxesMessage = view.findViewById(R.id.extra_taxes);
        savedMoneyAmount = view.findViewById(R.id.saved_money_amount);
        progressBar = view.findViewById(R.id.main_progress_bar_waiting);
        mainContentLayout = view.findViewById(R.id.linear_main_content);
        errorLayout = view.findViewById(R.id.no_internet_layout);
    }

    private void createDialog() {
        dialog = new Dialog(getContext(), R.style.SheetDialog);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Made non-cancelable so the user cannot dismiss it while a coupon check is still pending.
        dialog.setCancelable(false);
    }

    /**
     * Rebuilds the list from the database without refreshing prices from the server. It acts only
     * after onCreateView has loaded cartList and addCartAdapter has created an adapter; otherwise
     * it does nothing.
     */
    public void updateCartItems() {
        if (cartList != null && cartAdapter != null) {
            addCartAdapter();
        }
    }
}
