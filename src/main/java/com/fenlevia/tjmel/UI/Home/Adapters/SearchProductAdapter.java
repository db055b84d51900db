/*
 * Binds a list of product search results to product cards in a RecyclerView, with page-by-page
 * loading, cart quantity controls and favorite toggling. Binding a row near the end of the list
 * asks the host, through OnProductItemClickListener, for the next page, and the host steers that
 * through setLoading, setLastPage and by adding to the shared list. Cart state is read from and
 * written to a local database through the DataBaseUtils DAO, and each cart change re-runs
 * updateCartStatus so the same row shows the new quantity. Favorite changes go through a Retrofit
 * call and, on success, update the in-memory item, the icon and the local database. Users who are
 * not logged in get a login sheet instead of cart and favorite actions.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row's state comes from items plus the cart table and the login preference, so rows can
 * change without the list itself changing.
 */
public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.Holder> {
    private List<ProductDatum> items;
    private NetworkUtils networkUtils;
    private DataBaseUtils dataBaseUtils;
    private PreferenceHelper preferenceHelper;
    private Dialog loginDialog;
    /**
     * Starts true, so no next-page request fires until the host calls setLoading(false) after the
     * first page arrives.
     */
    private boolean isLoading = true;
    private boolean isLastPage;
    /**
     * Pre-incremented before each request, so the first request made from here asks for page 2.
     */
    private int currentPage = 1;
    private Context context;
    private OnProductItemClickListener onProductItemClickListener;
    /**
     * Shown around favorite requests only when it is non-null.
     */
    private Dialog dialog;

    /**
     * Keeps the caller's list reference, so items the host adds to that list are the ones bound
     * here after it notifies the adapter.
     */
    public SearchProductAdapter(List<ProductDatum> items, Context context) {
        this.items = items;
        preferenceHelper = new PreferenceHelper(context);
        networkUtils = NetworkUtils.getInstance(context);
        dataBaseUtils = DataBaseUtils.getInstance(context);
        this.context = context;
    }

    public void setOnProductItemClickListener(OnProductItemClickListener onProductItemClickListener) {
        this.onProductItemClickListener = onProductItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home, parent, false);
        return new Holder(view);
    }

    /**
     * A null active network counts as offline. The toast is shown here, so callers only branch on
     * the result.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            Toast.makeText(context, "لا يوجد اتصال بالانترنت", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Request the next page a few items before the end of the list
        if (!isLoading && !isLastPage) {
            // Fires only when exactly the fourth row from the end is bound: with 20 items that is
            // position 16, and with fewer than 4 items it never matches. Nothing here sets
            // isLoading, so repeat requests are held back only once the host calls
            // setLoading(true). The listener must be set before binding.
            if (position == (getItemCount() - 4) && isConnectingToInternet()) {
                onProductItemClickListener.loadNextPage(++currentPage);
            }
        }
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public OnProductItemClickListener getOnProductItemClickListener() {
        return onProductItemClickListener;
    }

    /**
     * Builds a new sheet dialog on each call with the given message. Both buttons open their
     * activity and then dismiss the dialog, and the window is stretched to full width with its
     * height fitted to the content.
     */
    private void showLoginDialog(String text) {
        loginDialog = new Dialog(context,
                R.style.SheetDialog);
        loginDialog = new Dialog(context,
                R.style.SheetDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        TextView msg = dialogView.findViewById(R.id.dialog_login_text);
        msg.setText(text);
        Button login = dialogView.findViewById(R.id.dialog_login_button);
        Button createNewAccount = dialogView.findViewById(R.id.dialog_create_new_account);
        createNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context
                        , SignUpActivity.class));
                loginDialog.dismiss();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context
                        , LoginActivity.class));
                loginDialog.dismiss();
            }
        });
        loginDialog.setContentView(dialogView);
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loginDialog.show();
    }

    /**
     * Vibrates for 500 ms, using VibrationEffect on API 26 and above and the older vibrate(long)
     * call below it.
     */
    private void addVibrationEffect() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            vibrator.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE));
        }else{
            vibrator.vibrate(500);
        }
    }

    /**
     * Looks up its views once per inflated layout. Because views are recycled, onBind and the
     * methods it calls have to reset every visibility, text and listener they touch.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageView favoriteIcon;
        private ImageView productImage;
        private TextView priceBefore;
        private TextView priceAfter;
        private TextView productTitle;
        private TextView addToCart;
        private TextView discount;
        private TextView remainedQuantity;
        private TextView productNotAvailable;
        private ProgressBar progressBar;
        private View item;
        private LinearLayout quantityLayout;
        private TextView plus, minus, amount;
        private ImageView delete;


        public Holder(@NonNull View itemView) {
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

        public void onBind(int position) {
            // The listener clears the image background to transparent once the drawable is ready.
            // Both callbacks return false, so Glide still places the result, or its error
            // handling, into productImage.
            Glide.with(context).load(items.get(position).getImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    productImage.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                    return false;
                }

            }).into(productImage);
            // A row gets the struck-through old price and the discount badge only when the two
            // prices differ. For example, a before price of 120 and an after price of 99 shows a
            // struck 120 plus getDiscount() with a percent sign. Equal prices clear the old price
            // and hide the badge.
            if (items.get(position).getPriceBefore() != items.get(position).getPriceAfter()) {
                priceBefore.setText(Html.fromHtml("<strike>" + "كان بـ " + (int) items.get(position).getPriceBefore() + " ريال" + "</strike>"));
                discount.setText(items.get(position).getDiscount() + "%");
                discount.setVisibility(View.VISIBLE);
            } else {
                priceBefore.setText("");
                discount.setVisibility(View.GONE);

            }
            // The (int) cast drops any fractional part, so a price of 99.75 prints as 99.
            priceAfter.setText((int) items.get(position).getPriceAfter() + " ريال");
            productTitle.setText(items.get(position).getNameAr());
            // A non-null overlay text is shown over the card, and null hides the overlay, which a
            // recycled view may still be showing.
            if (items.get(position).getOverlayText() != null) {
                productNotAvailable.setVisibility(View.VISIBLE);
                productNotAvailable.setText(items.get(position).getOverlayText());
            } else {
                productNotAvailable.setVisibility(View.GONE);
            }

            // Logged-in rows get live cart and favorite controls. Logged-out rows route both taps
            // to the login sheet with a different message.
            if (preferenceHelper.isLogin()) {
                updateCartStatus(position);
                updateFavoriteStatus(position);
            } else {
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoginDialog("لإضافة المنتج للسلة يجب تسجيل دخولك أولاً");
                    }
                });
                favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoginDialog("لإضافة المنتج للمفضلة يجب تسجيل دخولك أولاً");

                    }
                });
            }

            // The listener captures position, so it reports the item at that index in items when
            // tapped.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProductItemClickListener.onItemClick(items.get(position));
                }
            });
            // While a page is loading, the last two rows keep room for the bar and the last one
            // shows it; any other row hides it. Once loading ends, each row hides it as it is
            // bound again.
            if (isLoading) {
                // With 10 items while loading, position 8 turns INVISIBLE, position 9 VISIBLE and
                // positions 0 to 7 GONE.
                if (position == getItemCount() - 2) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            if (isLoading) {
                if (position == getItemCount() - 1) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (position < getItemCount() - 2) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            if (!isLoading) {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Out-of-stock products get the disabled add button with an empty listener. This replaces
         * any add listener or quantity controls the recycled view still holds.
         */
        private void updateCartStatus(int position) {
            // A stock quantity of exactly 0 selects the disabled branch, and the cart table is not
            // consulted for it.
            if (items.get(position).getStockQuantity() == 0) {
                quantityLayout.setVisibility(View.GONE);
                addToCart.setVisibility(View.VISIBLE);
                addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_disabled_background));
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else {
                // Reads this product's cart row by id on every call, then tells the host to
                // refresh its cart count. So each bind of an in-stock row, and each cart tap,
                // triggers onCartCountChange.
                addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_enabled_background));
                Cart itemCart = dataBaseUtils.getDataBaseDao().getProductFromCart(items.get(position).getId());
                onProductItemClickListener.onCartCountChange();
                // No row means the product is not in the cart, so the add button shows and the
                // quantity controls are hidden.
                if (itemCart == null) {
                    quantityLayout.setVisibility(View.GONE);
                    addToCart.setVisibility(View.VISIBLE);
                    addToCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Inserts a new cart row built from the product, then re-runs this
                            // method so the same row switches to the quantity controls without an
                            // adapter refresh.
                            Cart cart = new Cart(items.get(position));
                            dataBaseUtils.getDataBaseDao().insertProductToCart(cart);
                            updateCartStatus(position);
                            addVibrationEffect();
                        }
                    });
                } else {
                    addToCart.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.VISIBLE);
                    amount.setText(itemCart.getQuantity() + "");
                    plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Writes the captured quantity plus one. Because every write re-runs
                            // this method, the listeners are rebuilt from the fresh row: for
                            // example 2 becomes 3, and the next tap starts from 3.
                            dataBaseUtils.getDataBaseDao().updateQuantityInCart(items.get(position).getId(), itemCart.getQuantity() + 1);
                            updateCartStatus(position);
                        }
                    });
                    // At quantity 1 the minus control is swapped for delete, so a decrement never
                    // writes 0. Delete removes the row, and the re-run shows the add button again.
                    if (itemCart.getQuantity() == 1) {
                        minus.setVisibility(View.GONE);
                        delete.setVisibility(View.VISIBLE);
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dataBaseUtils.getDataBaseDao().deleteProductFromCart(items.get(position).getId());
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
                                // Writes the captured quantity minus one only when it is above 1.
                                // For example 3 becomes 2, and at 2 the re-run then shows delete
                                // in place of minus.
                                if (itemCart.getQuantity() > 1) {
                                    dataBaseUtils.getDataBaseDao().updateQuantityInCart(items.get(position).getId(), itemCart.getQuantity() - 1);
                                    updateCartStatus(position);
                                }
                            }
                        });
                    }
                }
            }
        }


        /**
         * The icon follows the item's in-memory flag. The click reads that flag again when tapped,
         * so after a successful request the next tap goes the other way.
         */
        private void updateFavoriteStatus(int position) {
            if (items.get(position).getFavorite()) {
                favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_orange));
            } else {
                favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_product_fav));
            }
            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items.get(position).getFavorite()) {
                        removeProductFromFavorite(position);
                    } else {
                        addProductToFavorite(position);
                    }
                }
            });
        }

        /**
         * The request runs asynchronously. Only a successful response sets the flag in memory and
         * in the local database and redraws the icon. An error response and a failed call both
         * leave the state as it was and show the same retry toast.
         */
        private void addProductToFavorite(int position) {
            if (dialog != null) {
                dialog.show();
            }
            networkUtils.getTjmelApiInterface().setProductAsFavorite(items.get(position).getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        items.get(position).setFavorite(true);
                        updateFavoriteStatus(position);
                        dataBaseUtils.getDataBaseDao().updateProductFavorite(items.get(position).getId(), true);
                        Toast.makeText(context, "تم الإضافة الى المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    System.out.println(throwable.getMessage());
                    Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });
        }

        /**
         * Mirrors addProductToFavorite with the remove endpoint. On success it clears the flag in
         * both the local database and memory before redrawing the icon.
         */
        private void removeProductFromFavorite(int position) {
            if (dialog != null) {
                dialog.show();
            }
            networkUtils.getTjmelApiInterface().removeProductFromFavorite(items.get(position).getId())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            if (response.isSuccessful()) {
                                dataBaseUtils.getDataBaseDao().updateProductFavorite(items.get(position).getId(), false);
                                items.get(position).setFavorite(false);
                                updateFavoriteStatus(position);
                                Toast.makeText(context, "تم الإزالة من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                            System.out.println(throwable.getMessage());
                            Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    });
        }

    }

    /**
     * Callbacks the host must supply before any row is bound, since onBindViewHolder and
     * updateCartStatus call it without a null check. loadNextPage receives the page number already
     * incremented by the adapter.
     */
    public interface OnProductItemClickListener {
        void onItemClick(ProductDatum item);


        void onCartCountChange();

        void loadNextPage(int pageNum);
    }
}
