/*
 * Lists cart items with their image, title, old and current price, optional tax note and a
 * quantity stepper. Plus, minus and delete each write the change to the database through the
 * DataBaseUtils DAO, mirror it in the shared in-memory items list, and then refresh the row. The
 * listener's onClick is a change signal so the host can refresh anything that depends on the cart,
 * and displayProductDetails opens a product when its row is tapped. The listener must be set
 * before the first bind, because every bind calls onClick.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.Holder> {

    /**
     * Same list object the caller passed in, so the delete button's items.remove also shrinks the
     * caller's list.
     */
    private List <Cart> items;
    private Context context;
    private OnCartItemClickListener onCartItemClickListener;
    private PreferenceHelper preferenceHelper;
    private DataBaseUtils dataBaseUtils;

    public CartAdapter(List<Cart> items,Context context) {
        this.items = items;
        this.context = context;
        // Tax settings are read again on every bind, so a preference change shows up on the next
        // rebind; dataBaseUtils is the shared instance whose DAO receives every quantity change.
        preferenceHelper = new PreferenceHelper(context);
        dataBaseUtils = DataBaseUtils.getInstance(context);

    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // All row work happens in Holder.onBind, which also has access to the adapter's items,
        // context and listener.
        holder.onBind(position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnCartItemClickListener(OnCartItemClickListener onCartItemClickListener) {
        this.onCartItemClickListener = onCartItemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private TextView priceBefore;
        private TextView priceAfter;
        private TextView productTitle;
        private TextView taxMessage;
        private TextView plus;
        private TextView minus;
        private TextView amount;
        private ImageView delete;
        private LinearLayout itemLayout;



        public Holder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            priceBefore = itemView.findViewById(R.id.price_before);
            priceAfter = itemView.findViewById(R.id.price_after);
            productTitle = itemView.findViewById(R.id.product_title);
            taxMessage = itemView.findViewById(R.id.tax_message);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            amount = itemView.findViewById(R.id.amount);
            delete = itemView.findViewById(R.id.delete);
            itemLayout = itemView.findViewById(R.id.item_cart);
        }


        /**
         * Every click handler set here and in updateCartStatus captures this position, which stays
         * correct only until the list changes and rows are bound again.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void onBind(int position) {



            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onCartItemClickListener.displayProductDetails(items.get(position).getProductId());
                }
            });



            // Once the image is ready the placeholder background is made transparent. Both
            // callbacks return false, so Glide still puts the image or its error drawable into
            // productImage itself.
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

            // Only a changed price gets a struck-through old price, e.g. before 100 and after 80
            // shows the old 100 crossed out. Equal prices clear the text, so a recycled row keeps
            // no old value.
            if (items.get(position).getPriceBefore() != items.get(position).getPriceAfter())
                priceBefore.setText(Html.fromHtml("<strike>"+"السعر قبل : " + items.get(position).getPriceBefore() + " ريال</strike>"));
            else priceBefore.setText("");
            priceAfter.setText("السعر الآن  : " + items.get(position).getPriceAfter() + " ريال");

            productTitle.setText(items.get(position).getNameAr());

            // The note's text and visibility are both set on every bind, so a recycled row never
            // shows a stale message.
            if (preferenceHelper.isTaxesInclusive()){
                taxMessage.setText(preferenceHelper.getTaxMessage());
                taxMessage.setVisibility(View.VISIBLE);
            }
            else taxMessage.setVisibility(View.GONE);

            updateCartStatus(position);
        }

        /**
         * Writes the quantity into the view, notifies the listener and rewires the stepper buttons
         * for the current quantity. It runs on bind and again after each plus or minus, so the row
         * refreshes itself without a notify call.
         */
        private void updateCartStatus(int position) {

            //update text
            amount.setText(items.get(position).getQuantity()+"");
            // Runs on every bind as well as after edits, so the listener fires once for each row
            // shown, not only when something changes.
            onCartItemClickListener.onClick();

            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database and the model both receive the quantity read before it is
                    // incremented, so they agree. For example, 2 becomes 3 in both places, and the
                    // rerun then shows minus in place of delete.
                    dataBaseUtils.getDataBaseDao().updateQuantityInCart(items.get(position).getProductId(), items.get(position).getQuantity() + 1);
                    items.get(position).setQuantity(items.get(position).getQuantity() + 1);
                    updateCartStatus(position);
                }
            });

            // At quantity 1 the minus button gives way to delete, so the stepper never goes below
            // 1 and the item can only be removed by deleting it.
            if (items.get(position).getQuantity() == 1){
                minus.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataBaseUtils.getDataBaseDao().deleteProductFromCart(items.get(position).getProductId());
                        // After removal every later item moves up one index, so all rows are
                        // rebound. That gives each row's handlers a fresh position instead of the
                        // one captured before.
                        items.remove(position);
                        notifyDataSetChanged();
                        onCartItemClickListener.onClick();
                        addVibrationEffect();
                    }
                });
            }else {
                delete.setVisibility(View.GONE);
                minus.setVisibility(View.VISIBLE);
                minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the lower bound at tap time, so a minus press never writes a
                        // quantity below 1.
                        if (items.get(position).getQuantity() > 1) {
                            dataBaseUtils.getDataBaseDao().updateQuantityInCart(items.get(position).getProductId(), items.get(position).getQuantity() - 1);
                            items.get(position).setQuantity(items.get(position).getQuantity() - 1);
                            updateCartStatus(position);
                            onCartItemClickListener.onClick();
                        }
                    }
                });
            }
        }

        /**
         * Buzzes for 500 ms. From API 26 a one-shot VibrationEffect at default amplitude is used,
         * and older devices fall back to the long-argument overload.
         */
        private void addVibrationEffect() {

            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            //deprecated in API 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            else vibrator.vibrate(500);
        }

    }




    /**
     * displayProductDetails receives the tapped item's product id; onClick carries no data and
     * only signals that the cart changed.
     */
    public interface OnCartItemClickListener{
        void displayProductDetails(int id);
        void onClick();
    }
}
