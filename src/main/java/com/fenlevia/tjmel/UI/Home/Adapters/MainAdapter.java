/*
 * Feeds a home-screen RecyclerView from one list of HomeModelData. Row 0 always hosts a fragment
 * container, and every later row is classified by which of its fields are set as a clinic,
 * discount, product or empty row. Per-type view holders read their item by position, fill their
 * views and route clicks to an OnHomeItemsClickListener. Binding a product or discount row near
 * the end of the list asks an OnHomeItemsLoadingListener for the next page, but only while
 * isLoading and isLastPage are both false. Product rows also read and write a local cart through
 * DataBaseUtils and toggle favorites over the network, and every network call runs behind one
 * shared, non-cancelable waiting dialog.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.Home.HomeModelData;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.appointments.AppointmentResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.OnOpenFragmentListener;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter is declared without a holder type parameter, so onBindViewHolder casts the holder to
 * the concrete class chosen by getItemViewType for the same position.
 */
public class MainAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty default with the caller's list reference, so anything
     * the caller adds to that list is what getItemCount and the bind methods read next.
     */
    private List<HomeModelData> items = new ArrayList<>();
    /**
     * Each of these constant values is returned by getItemViewType and matched in the switch
     * statements of onCreateViewHolder and onBindViewHolder, so the values must stay distinct.
     * Because they are final fields with constant initializers, they can serve as case labels.
     */
    final int CLINIC_VIEW_TYPE = 1;
    final int DISCOUNT_VIEW_TYPE = 2;
    final int HOME_VIEW_TYPE = 3;
    /**
     * There is no case for this value in onCreateViewHolder; it falls through to the default empty
     * layout that the method creates after its switch.
     */
    final int EMPTY_VIEW_TYPE = 4;
    final int PRODUCT_VIEW_TYPE = 5;
    private PreferenceHelper preferenceHelper;
    private NetworkUtils networkUtils;
    /**
     * Holds the most recent login dialog so its button listeners dismiss the instance they belong
     * to; showLoginDialog builds a new one on every call.
     */
    private Dialog loginDialog;

    private OnHomeItemsClickListener onHomeItemsClickListener;
    private OnHomeItemsLoadingListener onHomeItemsLoadingListener;

    /**
     * Starts as true, so no next-page request fires and the loading spinner rules apply until the
     * host calls setLoading(false).
     */
    private boolean isLoading = true;
    private boolean isLastPage;
    /**
     * Pre-incremented just before each loadNextPage call, so with the initial value of 1 the first
     * request asks for page 2. setCurrentPage resets the counter.
     */
    private int currentPage = 1;
    private OnOpenFragmentListener onOpenFragmentListener;

    /**
     * A waiting dialog built once in createDialog and shared by every holder; each network request
     * shows it, and each of its callbacks dismisses it.
     */
    private Dialog dialog;
    private DataBaseUtils dataBaseUtils;
    private Context context;

    /**
     * The context field must be assigned before createDialog runs, because createDialog inflates
     * its layout and builds the Dialog from that field.
     */
    public MainAdapter(Context context, List<HomeModelData> items) {
        this.items = items;
        preferenceHelper = new PreferenceHelper(context);
        networkUtils = NetworkUtils.getInstance(context);
        dataBaseUtils = DataBaseUtils.getInstance(context);
        this.context = context;
        createDialog();
    }

    public void setOnOpenFragmentListener(OnOpenFragmentListener onOpenFragmentListener) {
        this.onOpenFragmentListener = onOpenFragmentListener;
    }

    /**
     * Only the four handled view types get their own layout; any other value, EMPTY_VIEW_TYPE
     * included, produces an EmptyViewHolder with the empty layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CLINIC_VIEW_TYPE:
                View view_clinic = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_clinic, parent, false);
                return new ClinicViewHolder(view_clinic);
            case PRODUCT_VIEW_TYPE:
                View viewProduct = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home, parent, false);
                return new ProductViewHolder(viewProduct);
            case DISCOUNT_VIEW_TYPE:
                View view_discount = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discount_new, parent, false);
                return new DiscountHolder(view_discount);
            case HOME_VIEW_TYPE:
                View view_home = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fragment_details, parent, false);
                return new HomeHolderFragment(view_home);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    /**
     * The row kind is recomputed with getItemViewType here rather than read from the holder, so
     * the cast below relies on that method giving the same answer as it did in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case CLINIC_VIEW_TYPE:
                ((ClinicViewHolder) holder).onBind(position);
                break;
            case PRODUCT_VIEW_TYPE:
                ((ProductViewHolder) holder).onBind(position);
                // The next-page request needs three things to hold: the adapter is not loading, it
                // is not on the last page, and the last-page flag on the final row's first product
                // is false. The request then fires when the row fourth from the end binds. For
                // example, with 20 rows it fires at position 16 and asks for page currentPage + 1.
                if (!isLoading && !isLastPage)
                    if (!items.get(getItemCount() - 1).getProductData().get(0).isLastPage()) {
                        if (position == getItemCount() - 4) {
                            // When there is no active network, isConnectingToInternet shows a
                            // toast and returns false, so no request is made and currentPage is
                            // not incremented.
                            if (isConnectingToInternet())
                                onHomeItemsLoadingListener.loadNextPage(++currentPage);
                        }
                    }
                break;
            case DISCOUNT_VIEW_TYPE:
                ((DiscountHolder) holder).onBind(position);
                // Discount rows follow the same rule as product rows, but the trigger is the row
                // third from the end. With 20 rows it fires at position 17, and the last-page flag
                // is read from the final row's first discount.
                if (!isLoading && !isLastPage)
                    if (!items.get(getItemCount() - 1).getDiscountData().get(0).isLastPage()) {
                        if (position == getItemCount() - 3) {
                            if (isConnectingToInternet()) {
                                System.out.println("isloading: " + isLoading + " islastpage: " + isLastPage);
                                onHomeItemsLoadingListener.loadNextPage(++currentPage);
                            }
                            break;
                        }

                    }
                break;
            // Every bind of row 0 passes the id of the container FrameLayout to
            // onOpenFragmentListener, so that listener must be set before the first bind.
            case HOME_VIEW_TYPE:
                onOpenFragmentListener.onOpenFragment(((HomeHolderFragment) holder).fragmentContainer.getId());
                break;
            case EMPTY_VIEW_TYPE:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The checks run in a fixed order. A row with nameAr set is a clinic even if it also carries
     * discount or product data, discount data is tested before product data, and anything left
     * over is empty. A non-null data list must hold at least one element, because get(0) is read
     * from it.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) { // the first row hosts the home fragment
            return HOME_VIEW_TYPE;
        } else if (items.get(position).getNameAr() != null) {
            return CLINIC_VIEW_TYPE;
        } else if (items.get(position).getDiscountData() != null && items.get(position).getDiscountData().get(0) != null) {
            return DISCOUNT_VIEW_TYPE;
        }
        if (items.get(position).getProductData() != null && items.get(position).getProductData().get(0) != null)
            return PRODUCT_VIEW_TYPE;

        return EMPTY_VIEW_TYPE;
    }

    /**
     * Both buttons start their activity from the adapter's context and then dismiss the dialog.
     * The text passed in is the only part that differs between the cart and favorite prompts.
     */
    private void showLoginDialog(String dialogText) {
        loginDialog = new Dialog(context, R.style.SheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        TextView textView = view.findViewById(R.id.dialog_login_text);
        textView.setText(dialogText);
        Button loginButton = view.findViewById(R.id.dialog_login_button);

        Button createNewAccountButton = view.findViewById(R.id.dialog_create_new_account);
        createNewAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SignUpActivity.class));
                loginDialog.dismiss();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, LoginActivity.class));
                loginDialog.dismiss();
            }
        });
        loginDialog.setContentView(view);
        // The layout is set after setContentView so that the window spans the full width and wraps
        // its content height.
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        loginDialog.show();
    }

    /**
     * Rows that match no data field get this holder, which binds nothing.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The only state is the container view; onBindViewHolder reports that view's id to the
     * fragment listener.
     */
    public class HomeHolderFragment extends RecyclerView.ViewHolder {
        private FrameLayout fragmentContainer;

        HomeHolderFragment(@NonNull View itemView) {
            super(itemView);
            try {
                fragmentContainer = itemView.findViewById(R.id.container_frame_layout);
            } catch (Exception e) {
            }


        }


    }

    /**
     * Each product row shows the first element of its item's product data list. Cart controls,
     * favorite controls and the loading spinner all live on the same recycled view, so every bind
     * must reset all of them.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private ImageView favoriteIcon;
        private TextView priceBefore;
        private TextView priceAfter;
        private TextView productTitle;
        private TextView addToCart;
        private TextView discount;
        private TextView remainedQuantity;
        private TextView productNotAvailable;
        private ProgressBar progressBar;
        private View item;

        private TextView minus;
        private TextView plus;
        private TextView amount;
        private LinearLayout quantityLayout;
        private ImageView delete;


        /**
         * The views are looked up once for each holder, and every later onBind reuses them.
         */
        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            favoriteIcon = itemView.findViewById(R.id.img_product_fav);
            productImage = itemView.findViewById(R.id.product_image);
            priceBefore = itemView.findViewById(R.id.price_before);
            priceAfter = itemView.findViewById(R.id.price_after);
            productTitle = itemView.findViewById(R.id.product_title);
            addToCart = itemView.findViewById(R.id.add_product_to_cart);
            discount = itemView.findViewById(R.id.discount_amount);
            remainedQuantity = itemView.findViewById(R.id.remained_quantity);
            productNotAvailable = itemView.findViewById(R.id.product_not_available);
            progressBar = itemView.findViewById(R.id.bottom_progress_bar);
            item = itemView.findViewById(R.id.item_view);
            addToCart = itemView.findViewById(R.id.add_product_to_cart);
            quantityLayout = itemView.findViewById(R.id.quantity_layout);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            amount = itemView.findViewById(R.id.amount);
            delete = itemView.findViewById(R.id.delete);

        }

        /**
         * The bind sets the image and texts first, then the controls that depend on login state,
         * the row click and finally the spinner. Click listeners capture the bound position and
         * read the item again when clicked.
         */
        public void onBind(int position) {
            // The listener clears the placeholder background once the image has arrived. Returning
            // false from both callbacks lets Glide still set the drawable, or its error handling,
            // as usual.
            Glide
                    .with(context)
                    .load((items.get(position).getProductData().get(0).getImage()))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            productImage.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                            return false;
                        }
                    })
                    .into(productImage);

            // When the two prices differ, the old price is shown struck through, because
            // Html.fromHtml renders the strike tag, and the discount percentage badge is shown.
            // Otherwise the old price text is cleared and the badge is hidden, so a recycled row
            // does not keep the previous product's values.
            if (items.get(position).getProductData().get(0).getPriceBefore() != items.get(position).getProductData().get(0).getPriceAfter()) {
                priceBefore.setText(Html.fromHtml("<strike>" + "كان بـ " + items.get(position).getProductData().get(0).getPriceBefore() + " ريال" + "</strike>"));
                discount.setText(items.get(position).getProductData().get(0).getDiscount() + "%");
                discount.setVisibility(View.VISIBLE);
            } else {
                priceBefore.setText("");
                discount.setVisibility(View.GONE);
            }
            priceAfter.setText(items.get(position).getProductData().get(0).getPriceAfter() + " ريال");
            productTitle.setText(items.get(position).getProductData().get(0).getNameAr());
            // A non-null overlay text is shown over the product, and a null one hides the overlay
            // view.
            if (items.get(position).getProductData().get(0).getOverlayText() != null) {
                productNotAvailable.setVisibility(View.VISIBLE);
                productNotAvailable.setText(items.get(position).getProductData().get(0).getOverlayText());
            } else {
                productNotAvailable.setVisibility(View.GONE);
            }


            // Logged-in users get favorite and cart controls that reflect the current state. Other
            // users get listeners that only open the login dialog, each with its own prompt text.
            if (preferenceHelper.isLogin()) {
                updateFavoriteStatus(position);
                updateCartStatus(position);
            } else {
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoginDialog("لإضافة المنتج للسلة يجب تسجيل دخولك أولاً");
                    }
                });
                favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoginDialog("لإضافة المنتج للمفضلة يجب تسجيل دخولك أولاً");
                    }
                });
            }
            // The row click hands the whole product object, not just its id, to the click
            // listener.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeItemsClickListener.onProductClick(items.get(position).getProductData().get(0));
                }
            });

            // While a page is loading, the last two rows keep room for the spinner, and only the
            // last one shows it. For example, with 10 rows that is positions 8 and 9. Any other
            // row, and every row when not loading, hides it.
            if (isLoading)
                if (position == getItemCount() - 2) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            if (isLoading) {
                if (position == getItemCount() - 1) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (position < getItemCount() - 2) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Cart controls are derived from what the local cart table holds for this product id. Each
         * change writes to the table and then calls this method again, so the row redraws from the
         * stored quantity and not from a separate counter.
         */
        private void updateCartStatus(int position) {
            // Out-of-stock products get the disabled add button with a do-nothing click listener,
            // in place of any add action or quantity controls a recycled view still shows. The
            // early return skips the cart lookup entirely.
            if (items.get(position).getProductData().get(0).getStockQuantity() == 0) {
                quantityLayout.setVisibility(View.GONE);
                addToCart.setVisibility(View.VISIBLE);
                addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_disabled_background));
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                return;
            }


            // A null result means the product is not in the cart yet.
            Cart itemCart = dataBaseUtils.getDataBaseDao().getProductFromCart(items.get(position).getProductData().get(0).getId());
            // The enabled background is set on every bind of an in-stock product, because an
            // earlier out-of-stock bind may have left the disabled background on the recycled
            // view.
            addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_enabled_background));

            if (itemCart == null) {
                quantityLayout.setVisibility(View.GONE);
                addToCart.setVisibility(View.VISIBLE);
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new cart entry is built from the product, and the method then runs
                        // again so the row switches to the quantity controls. After that the cart
                        // count listener is notified and the device vibrates.
                        Cart cart = new Cart(items.get(position).getProductData().get(0));
                        dataBaseUtils.getDataBaseDao().insertProductToCart(cart);
                        updateCartStatus(position);
                        onHomeItemsClickListener.onCartCountChange();
                        addVibrationEffect();
                    }
                });
            } else {
                addToCart.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.VISIBLE);
                amount.setText("" + itemCart.getQuantity());
                // The new quantity is computed from itemCart as it was read during this bind.
                // Calling updateCartStatus again reads the row back from the table, so the next
                // click builds on the stored value. For example, a stored 2 is written as 3, and
                // the row then shows 3.
                plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dataBaseUtils.getDataBaseDao().updateQuantityInCart(items.get(position).getProductData().get(0).getId(), itemCart.getQuantity() + 1);
                        onHomeItemsClickListener.onCartCountChange();
                        updateCartStatus(position);
                    }
                });
                // At quantity 1 the minus control is replaced by delete, so the quantity can never
                // drop to 0 through minus; delete removes the whole cart entry. The check at the
                // top of the minus listener repeats that rule when the listener runs.
                if (itemCart.getQuantity() == 1) {
                    minus.setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dataBaseUtils.getDataBaseDao().deleteProductFromCart(items.get(position).getProductData().get(0).getId());
                            onHomeItemsClickListener.onCartCountChange();
                            updateCartStatus(position);
                            addVibrationEffect();
                        }
                    });
                } else {
                    delete.setVisibility(View.GONE);
                    minus.setVisibility(View.VISIBLE);
                    minus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemCart.getQuantity() > 1) {
                                dataBaseUtils.getDataBaseDao().updateQuantityInCart(items.get(position).getProductData().get(0).getId(), itemCart.getQuantity() - 1);
                                onHomeItemsClickListener.onCartCountChange();
                                updateCartStatus(position);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Vibrates for 500 ms through the call the running platform level supports: a one-shot
         * VibrationEffect on newer levels, or the duration overload on older ones.
         */
        private void addVibrationEffect() {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            //deprecated in API 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(500);
        }

        /**
         * The icon is drawn from the in-memory favorite flag. The click checks that flag at click
         * time to decide between removing and adding the favorite.
         */
        private void updateFavoriteStatus(int position) {
            if (items.get(position).getProductData().get(0).getFavorite())
                favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_orange));
            else
                favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_product_fav));

            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getProductData().get(0).getFavorite())
                        removeProductFromFavorite(position);
                    else
                        addProductToFavorite(position);
                }
            });
        }

        /**
         * On a successful response the in-memory flag is set first, so that updateFavoriteStatus
         * draws the filled icon. The local database copy is then updated to match. A non-success
         * response or a failure only shows a toast, leaving the flag and the icon unchanged, and
         * the waiting dialog is dismissed on every path.
         */
        private void addProductToFavorite(int position) {
            dialog.show();
            networkUtils.getTjmelApiInterface()
                    .setProductAsFavorite(items.get(position).getProductData().get(0).getId())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                            dialog.dismiss();
                            if (response.isSuccessful()) {
                                items.get(position).getProductData().get(0).setFavorite(true);
                                updateFavoriteStatus(position);
                                dataBaseUtils.getDataBaseDao().updateProductFavorite(items.get(position).getProductData().get(0).getId(), true);
                                Toast.makeText(context, "تم الإضافة الى المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                            System.out.println(t.getMessage());
                            Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
        }

        /**
         * This method mirrors addProductToFavorite: success clears the in-memory flag, redraws the
         * icon and writes false to the local database, while any other outcome only shows a toast.
         */
        private void removeProductFromFavorite(int position) {
            dialog.show();
            networkUtils.getTjmelApiInterface()
                    .removeProductFromFavorite(items.get(position).getProductData().get(0).getId())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                            dialog.dismiss();
                            if (response.isSuccessful()) {
                                items.get(position).getProductData().get(0).setFavorite(false);
                                updateFavoriteStatus(position);
                                dataBaseUtils.getDataBaseDao().updateProductFavorite(items.get(position).getProductData().get(0).getId(), false);
                                Toast.makeText(context, "تم الإزالة من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                            System.out.println(t.getMessage());
                            Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Clinic rows read the logo, name, rating, distance and district directly from the
     * HomeModelData item, not from a nested list.
     */
    private class ClinicViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private RoundedImageView clinicImage;
        private TextView clinicName;
        private TextView clinicLocation;
        private RatingBar clinicRatingBar;

        ClinicViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            clinicImage = itemView.findViewById(R.id.clinic_image);
            clinicName = itemView.findViewById(R.id.clinic_name);
            clinicLocation = itemView.findViewById(R.id.clinic_location);
            clinicRatingBar = itemView.findViewById(R.id.clinic_ratingBar);
        }

        /**
         * A click passes only the clinic id to the click listener.
         */
        public void onBind(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeItemsClickListener.onClinicClick(items.get(position).getClinicId());
                }
            });
            Glide
                    .with(context)
                    .load(items.get(position).getLogo())
                    .into(clinicImage);
            clinicName.setText(items.get(position).getNameAr());
            // The rating is cast to float for the RatingBar.
            clinicRatingBar.setRating((float) items.get(position).getRating());
            // The distance is formatted to two decimals, so 3.456 becomes 3.46. String.format with
            // no locale argument uses the default locale, which decides the digits and the decimal
            // separator.
            clinicLocation.setText("تبعد "
                    + String.format("%.2f", items.get(position).getDistance())
                    + "  كيلو - "
                    + items.get(position).getDistrictName());
        }
    }

    /**
     * Each discount row shows the first element of its item's discount data list, with both old
     * and new prices, the advance payment, a colored type label and the earliest appointment text.
     */
    class DiscountHolder extends RecyclerView.ViewHolder {
        private RoundedImageView clinicImageLogo;
        private TextView discountTitle;
        private TextView discountPriceBefore;
        private TextView discountPriceNow;
        private TextView discountAdvancePrice, priceBefore, priceNow;
        private TextView discountType;
        private TextView nearestTime;
        private ProgressBar progressBar;
        private Button reserveButton;

        public DiscountHolder(@NonNull View itemView) {
            super(itemView);
            clinicImageLogo = itemView.findViewById(R.id.clinic_image_logo);
            discountTitle = itemView.findViewById(R.id.discount_title);
            discountPriceBefore = itemView.findViewById(R.id.discount_price_before);
            discountPriceNow = itemView.findViewById(R.id.discount_price_now);
            discountAdvancePrice = itemView.findViewById(R.id.discount_price_advance);
            priceBefore = itemView.findViewById(R.id.price_before);
            priceNow = itemView.findViewById(R.id.price_now);
            discountType = itemView.findViewById(R.id.discount_type);
            nearestTime = itemView.findViewById(R.id.discount_nearest_time);
            progressBar = itemView.findViewById(R.id.bottom_progress_bar);
            reserveButton = itemView.findViewById(R.id.btn_reserve);
        }

        /**
         * The content fields are filled only when the first discount element is non-null. The row
         * and reserve click listeners are set on both branches.
         */
        void onBind(int position) {
            if (items.get(position).getDiscountData().get(0) == null) {
                itemView.setVisibility(View.GONE);
            } else {
                Glide
                        .with(itemView.getContext())
                        .load(items.get(position).getDiscountData().get(0).getClinicLogo())
                        .into(clinicImageLogo);

                discountTitle.setText(items.get(position).getDiscountData().get(0).getNameAr());

                // Prices arrive as strings, are parsed as doubles and are truncated toward zero,
                // so "149.99" is shown as 149. A non-numeric string throws NumberFormatException,
                // and a null string throws NullPointerException.
                discountPriceBefore.setText((int) Double.parseDouble(items.get(position).getDiscountData().get(0).getPriceBefore()) + " ريال");
                discountPriceNow.setText((int) Double.parseDouble(items.get(position).getDiscountData().get(0).getPriceAfter()) + " ريال");

                discountAdvancePrice.setText(items.get(position).getDiscountData().get(0).getAdvancedPayment() + " ريال فقط");
                // The same truncated prices fill a second pair of views, this time without the
                // currency suffix.
                priceBefore.setText("" + (int) Double.parseDouble(items.get(position).getDiscountData().get(0).getPriceBefore()));
                priceNow.setText("" + (int) Double.parseDouble(items.get(position).getDiscountData().get(0).getPriceAfter()));
                nearestTime.setText(items.get(position).getDiscountData().get(0).getEarliestAppointment());

                discountType.setText(items.get(position).getDiscountData().get(0).getTypeText());
                String typeColor = items.get(position).getDiscountData().get(0).getTypeColor();
                // The type color is applied only when one is given; a recycled row first drops the
                // previous one. Color.parseColor throws on text it cannot parse.
                discountType.getBackground().clearColorFilter();
                if (typeColor != null && typeColor.length() > 0) {
                    discountType.getBackground().setColorFilter(Color.parseColor(typeColor), PorterDuff.Mode.SRC_OVER);
                }

                // Unlike product rows, a discount row shows the spinner only on the very last row
                // while a page is loading, and hides it everywhere else.
                if (isLoading) {
                    if (position == getItemCount() - 1) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeItemsClickListener.onDiscountClick(items.get(position).getDiscountData().get(0));
                }
            });

            // The reserve action runs only when the earliest-appointment text does not contain the
            // fixed marker string; otherwise a toast is shown. On the main path the appointments
            // are requested together with a clinic copy and discount details built from the item
            // at click time.
            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!items.get(position).getDiscountData().get(0).getEarliestAppointment().contains("لا")) {
                        // The new ClinicDatum copies only six fields from the discount's nested
                        // clinic: logo, id, distance, name, rating and district.
                        ClinicDatum clinicData = new ClinicDatum();
                        clinicData.setLogo(items.get(position).getDiscountData().get(0).getClinicDatum().getLogo());
                        clinicData.setId(items.get(position).getDiscountData().get(0).getClinicDatum().getId());
                        clinicData.setDistance(items.get(position).getDiscountData().get(0).getClinicDatum().getDistance());
                        clinicData.setNameAr(items.get(position).getDiscountData().get(0).getClinicDatum().getNameAr());
                        clinicData.setRating(items.get(position).getDiscountData().get(0).getClinicDatum().getRating());
                        clinicData.setDistrictName(items.get(position).getDiscountData().get(0).getClinicDatum().getDistrictName());
                        getDiscountAppointment(items.get(position).getDiscountData().get(0).getId(), clinicData, new DiscountDetailsData(items.get(position).getDiscountData().get(0)));
                    } else Toast.makeText(context, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * The waiting dialog is dismissed first in both callbacks. A non-empty appointment list,
         * together with the clinic data and discount details captured at click time, goes to
         * onDiscountReserveClick. An empty list, a non-success response and a failure each end
         * with a toast.
         */
        private void getDiscountAppointment(int discountId, ClinicDatum clinicData, DiscountDetailsData discountDetails) {
            dialog.show();
            networkUtils.getTjmelApiInterface()
                    .getDiscountAppointments(discountId)
                    .enqueue(new Callback<AppointmentResponse>() {
                        @Override
                        public void onResponse(@NotNull Call<AppointmentResponse> call, @NotNull Response<AppointmentResponse> response) {
                            dialog.dismiss();
                            if (response.isSuccessful()) {
                                // On a successful response the body and its appointment list are
                                // read without a null check.
                                if (!response.body().getAppointments().isEmpty()) {
                                    ArrayList<Appointment> appointments = response.body().getAppointments();
                                    onHomeItemsClickListener.onDiscountReserveClick(appointments, clinicData, discountDetails);
                                } else {
                                    Toast.makeText(context, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<AppointmentResponse> call, @NotNull Throwable t) {
                            dialog.dismiss();
                            Toast.makeText(context, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Only the stored flag changes here, with no notify call, so the new value reaches the spinner
     * and paging checks the next time a row binds.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * When true, this flag stops further next-page requests from both product and discount rows,
     * whatever the per-item last-page flags say.
     */
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public void setOnHomeItemsLoadingListener(OnHomeItemsLoadingListener onHomeItemsLoadingListener) {
        this.onHomeItemsLoadingListener = onHomeItemsLoadingListener;
    }

    public void setOnHomeItemsClickListener(OnHomeItemsClickListener onHomeItemsClickListener) {
        this.onHomeItemsClickListener = onHomeItemsClickListener;
    }

    /**
     * Reports true whenever an active network exists, without testing whether it actually reaches
     * the internet. When there is no active network it shows a long toast and returns false.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            Toast.makeText(context, "لا يوجد اتصال بالانترنت", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * This is the host's side of row interactions. onCartCountChange fires after every cart
     * insert, quantity change and delete.
     */
    public interface OnHomeItemsClickListener {
        void onDiscountClick(DiscountDatum discount);

        void onDiscountReserveClick(ArrayList<Appointment> appointments, ClinicDatum clinicData, DiscountDetailsData discountDetails);

        void onClinicClick(int clinicId);

        void onProductClick(ProductDatum product);

        void onCartCountChange();
    }

    /**
     * The page number passed in has already been incremented and stored in currentPage.
     */
    public interface OnHomeItemsLoadingListener {
        void loadNextPage(int page);
    }

    /**
     * The dialog is non-cancelable, so the user cannot dismiss it; only the network callbacks that
     * showed it close it.
     */
    private void createDialog() {
        dialog = new Dialog(context, R.style.SheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    /**
     * The next request asks for this value plus one, because currentPage is pre-incremented before
     * each loadNextPage call.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
