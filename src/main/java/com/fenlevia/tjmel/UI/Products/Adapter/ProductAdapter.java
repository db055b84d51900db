/*
 * Binds a list of favourite products to product rows, each showing an image, prices, a discount
 * badge, an overlay label, a favourite heart and cart controls. Cart state lives in the local
 * database DAO. Each tap on add, plus, minus or delete writes to the DAO and then calls
 * updateCartStatus again, which re-reads the row and rebuilds its controls. Tapping the heart asks
 * the remote API to unfavourite the product while a non-cancelable waiting dialog blocks input; on
 * success the local flag is cleared, the item is removed and the whole list is rebound. The
 * listener must be set before the first bind, because binding calls it without a null check.
 */
package com.fenlevia.tjmel.UI.Products.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.R;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

    /**
     * The adapter keeps the caller's list reference rather than a copy, so removals made after an
     * unfavourite also shrink the caller's list.
     */
    private List<FavouriteDatum> items;
    /**
     * Stays null until setOnProductItemClickListener is called, and both onBind and
     * updateCartStatus dereference it.
     */
    private OnProductItemClickListener onProductItemClickListener;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private NetworkUtils networkUtils;
    private DataBaseUtils dataBaseUtils;
    /**
     * One waiting dialog, built in the constructor and shared by every row for favourite removal.
     */
    private Dialog dialog;

    public ProductAdapter(List<FavouriteDatum> items, Context context) {
        this.items = items;
        this.preferenceHelper = new PreferenceHelper(context);
        networkUtils = NetworkUtils.getInstance(context);
        dataBaseUtils = DataBaseUtils.getInstance(context);
        this.context = context;

        // Built here so the dialog already exists before any heart tap calls show on it.
        createDialog();

    }


    public void setOnProductItemClickListener(OnProductItemClickListener listener) {
        this.onProductItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home, parent, false);
        return new ProductAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Non-static so each holder can reach the adapter's items, context, DAO, network helper and
     * dialog.
     */
    class Holder extends RecyclerView.ViewHolder {

        private ImageView productImage, favoriteIcon, delete;
        private TextView priceBefore, priceAfter, discount, productTitle, remainedQuantity
                , productNotAvailable, addToCart, plus, minus, amount;
        private View item;
        private ProgressBar progressBar;
        private LinearLayout quantityLayout;


        public Holder(View itemView) {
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
            quantityLayout = itemView.findViewById(R.id.quantity_layout);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            amount = itemView.findViewById(R.id.amount);
            delete = itemView.findViewById(R.id.delete);
        }

        public void onBind(int position) {

            // Glide loads the image asynchronously. Both listener methods return false, so Glide
            // still sets the drawable or error state on the view itself. Only a successful load
            // clears the row's background to transparent.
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



            // Prices arrive as strings and are compared as doubles, so "10" and "10.0" count as
            // equal: the row then shows no old price and no badge. Otherwise the old price is
            // struck through with an HTML strike tag and the discount gets a percent sign.
            if (Double.parseDouble(items.get(position).getPriceAfter()) == Double.parseDouble(items.get(position).getPriceBefore())) {
                priceBefore.setText("");
                discount.setVisibility(View.GONE);
            } else {
                priceBefore.setText(Html.fromHtml("<strike>" + "كان بـ " + items.get(position).getPriceBefore() + " ريال" + "</strike>"));
                discount.setVisibility(View.VISIBLE);
                discount.setText(items.get(position).getDiscount() + "%");
            }

            // The price is parsed and printed as a double, so "10" is shown as 10.0 ahead of the
            // currency word.
            priceAfter.setText(Double.parseDouble(items.get(position).getPriceAfter()) + " ريال");
            productTitle.setText(items.get(position).getNameAr());

            // Null hides the overlay, which also clears an overlay left over from a recycled row.
            if (items.get(position).getOverlayText() != null) {
                productNotAvailable.setVisibility(View.VISIBLE);
                productNotAvailable.setText(items.get(position).getOverlayText());
            } else {
                productNotAvailable.setVisibility(View.GONE);
            }

            updateFavoriteStatus(position);

            updateCartStatus(position);


            // The click handler captures the position from bind time and passes the item stored at
            // that index.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProductItemClickListener.onItemClick(items.get(position));
                }
            });


        }

        /**
         * Rebuilds a row's cart controls from its stock and its current cart entry in the DAO. The
         * row has three states: out of stock (disabled add button), in stock but not in the cart
         * (active add button), and in the cart (quantity controls). Each handler writes to the DAO
         * and then calls this method again, so the row reads the new quantity back instead of
         * tracking it locally.
         */
        private void updateCartStatus(int position) {

            // With zero stock, the disabled add button replaces any quantity controls, and a no-op
            // listener any add-to-cart listener, left from a recycled row.
            if (items.get(position).getStockQuantity() == 0) {

                quantityLayout.setVisibility(View.GONE);
                addToCart.setVisibility(View.VISIBLE);
                addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_disabled_background));

                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                // Runs on every in-stock rebind, including the rebind after each cart tap, so the
                // host can refresh its cart count.
                onProductItemClickListener.onCartCountChange();

                addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_enabled_background));

                // Looks the product up by id on the calling thread; a null result means the
                // product is not in the cart.
                Cart itemCart = dataBaseUtils.getDataBaseDao().getProductFromCart(items.get(position).getId());

                if (itemCart == null) {

                    quantityLayout.setVisibility(View.GONE);
                    addToCart.setVisibility(View.VISIBLE);

                    // After the insert, the recursive call finds the new entry and switches the
                    // row to quantity controls.
                    addToCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Cart cart = new Cart(items.get(position));
                            dataBaseUtils.getDataBaseDao().insertProductToCart(cart);
                            updateCartStatus(position);
                            addVibrationEffect();
                        }
                    });


                } else {

                    addToCart.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.VISIBLE);
                    // Appending an empty string turns the quantity into a String for setText.
                    amount.setText(itemCart.getQuantity() + "");

                    plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new value comes from itemCart as it was read at bind time. For
                            // example, with 3 stored, a tap writes 4, and the rebind reads 4 back
                            // and attaches fresh handlers.
                            dataBaseUtils.getDataBaseDao().updateQuantityInCart(items.get(position).getId(), itemCart.getQuantity() + 1);
                            updateCartStatus(position);
                        }
                    });
                    // At quantity 1, delete replaces minus, so minus never takes the quantity
                    // below 1. A delete tap removes the entry, and the rebind shows the add button
                    // again.
                    if (itemCart.getQuantity() == 1) {
                        minus.setVisibility(View.GONE);
                        delete.setVisibility(View.VISIBLE);
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                            public void onClick(View v) {
                                // For example, at quantity 2 a tap writes 1, and the rebind swaps
                                // minus for delete.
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
         * Every row in this list is a favourite, so the heart is always drawn filled and a tap can
         * only remove it.
         */
        private void updateFavoriteStatus(int position) {

            favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_orange));

            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeProductFromFavorite(position);
                }
            });

        }

        /**
         * Shows the blocking dialog, then asks the API to unfavourite the product by id; both
         * callbacks dismiss the dialog. On a successful HTTP response, the local favourite flag is
         * cleared, the item is dropped and the list is rebound. A non-2xx response or a network
         * failure shows the same error toast and leaves the list and database untouched.
         */
        private void removeProductFromFavorite(int position) {
            dialog.show();
            networkUtils.getTjmelApiInterface().removeProductFromFavorite(items.get(position).getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    dialog.dismiss();
                    if (response.isSuccessful()) {


                        dataBaseUtils.getDataBaseDao().updateProductFavorite(items.get(position).getId(), false);

                        // emptyAdapter fires before the rebind when this removes the last item.
                        // notifyDataSetChanged rebinds every row, so the remaining rows get
                        // handlers carrying their new indexes.
                        items.remove(position);
                        if (items.isEmpty())
                            onProductItemClickListener.emptyAdapter();

                        notifyDataSetChanged();

                        Toast.makeText(context, "تم الإزالة من المفضلة بنجاح", Toast.LENGTH_SHORT).show();


                    } else {

                        Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only the throwable's message goes to standard output before the error toast.
                    System.out.println(t.getMessage());
                    Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * Non-cancelable, so neither back nor an outside tap dismisses it; only the API callbacks
     * close it. The window fills the width and wraps the waiting layout's height.
     */
    private void createDialog() {
        dialog = new Dialog(context, R.style.SheetDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(v);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }



    /**
     * Host callbacks: onItemClick receives a tapped row's item, onCartCountChange runs after each
     * in-stock cart rebind, and emptyAdapter runs when the last favourite is removed.
     */
    public interface OnProductItemClickListener {
        void onItemClick(FavouriteDatum model);

        void onCartCountChange();

        void emptyAdapter();
    }


    /**
     * Buzzes once for 500 ms: a one-shot effect at default amplitude on API 26 and later, and the
     * plain duration call on older versions.
     */
    private void addVibrationEffect() {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //deprecated in API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }
    }


}
