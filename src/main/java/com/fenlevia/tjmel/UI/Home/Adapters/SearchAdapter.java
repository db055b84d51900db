/*
 * Binds a mixed list of search results (clinics, services, discounts and products) into a
 * RecyclerView. It picks a row layout and holder from each item's model type text and passes taps
 * to an OnSearchItemClickListener set by the host. Paging runs from getItemViewType: if no page is
 * loading, the last page has not been reached, the row three from the end is requested and a
 * network is active, it asks OnSearchItemsLoadingListener for the next page. The host reports back
 * through setLoading, setLastPage and setCurrentPage. Product rows read and write a local cart
 * store and call the favorite endpoints, and discount rows fetch appointments before handing off a
 * reservation.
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
import com.fenlevia.tjmel.Models.ClinicDetails.Service;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.appointments.AppointmentResponse;
import com.fenlevia.tjmel.Models.search.SearchDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes are returned by getItemViewType and matched in onCreateViewHolder. Any model
     * type other than Clinic, Service or Product falls to code 3, so an unrecognised type is drawn
     * with the discount layout.
     */
    final int CLINIC_VIEW_TYPE = 1;
    final int SERVICE_VIEW_TYPE = 2;
    final int DISCOUNT_VIEW_TYPE = 3;
    final int PRODUCT_VIEW_TYPE = 4;

    /**
     * The list is held by reference, not copied. Every holder reads it by adapter position at bind
     * time and again at click time, so rows change only when the host changes this list and
     * notifies the adapter.
     */
    private List<SearchDatum> searchData;
    private Context context;
    /**
     * Bind and click paths call this listener with no null check, so it must be set before rows
     * are tapped. It must also be set before product rows are bound while logged in.
     */
    private OnSearchItemClickListener onSearchItemClickListener;

    private Dialog loginDialog;
    /**
     * One waiting dialog, created in the constructor, is shown by every network call made from a
     * row and dismissed in both of that call's callbacks. Because it is not cancelable, only those
     * callbacks close it.
     */
    private Dialog dialog;

    private PreferenceHelper preferenceHelper;
    private DataBaseUtils dataBaseUtils;
    private NetworkUtils networkUtils;

    //Pagination Variables
    private OnSearchItemsLoadingListener onSearchItemsLoadingListener;
    /**
     * Starts true, so no next-page request fires until the host calls setLoading(false) after the
     * first page arrives. The same flag decides whether the bottom progress bar shows on the last
     * rows.
     */
    private boolean isLoading = true;
    private boolean isLastPage;
    /**
     * Pre-incremented before it is passed to onLoading. Left at 1, the first automatic request
     * therefore asks for page 2.
     */
    private int currentPage = 1;

    /**
     * Creates the helpers and the waiting dialog up front. The context is kept for later toasts,
     * dialogs, Glide loads, resources and activity starts.
     */
    public SearchAdapter(List<SearchDatum> searchData, Context context) {
        this.searchData = searchData;
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        dataBaseUtils = DataBaseUtils.getInstance(context);
        networkUtils = NetworkUtils.getInstance(context);
        createDialog();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType for the same position, so each layout inflated here
        // matches the holder cast in onBindViewHolder.
        if (viewType == CLINIC_VIEW_TYPE) {
            return new ClinicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_clinic, parent, false));
        } else if (viewType == SERVICE_VIEW_TYPE) {
            return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinic_service_search, parent, false));
        }
        else if(viewType == PRODUCT_VIEW_TYPE){
            return  new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home,parent,false));
        }
        else {
            return new DiscountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discount_new, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        System.out.println("position: " + position);

        // Routes on the same trimmed, case-insensitive model type text that getItemViewType uses.
        // For example, " product " selects ProductHolder in both places, so the cast here matches
        // the holder created for that type.
        if (searchData.get(position).getModelType().trim().equalsIgnoreCase("Clinic")) {
            ((ClinicViewHolder) holder).bind(position);
        } else if (searchData.get(position).getModelType().trim().equalsIgnoreCase("Service")) {
            ((ServiceViewHolder) holder).bind(position);
        } else if(searchData.get(position).getModelType().trim().equalsIgnoreCase("Product")){
            ((ProductHolder)holder).onBind(position);
        }else {
            ((DiscountViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The next-page request fires as a side effect of RecyclerView asking for this row's type.
        // With 20 items, a request for position 17 (20 - 3) while isLoading and isLastPage are
        // false calls onLoading with currentPage raised from 1 to 2. The network check is
        // evaluated last, so its toast only appears when the other conditions already hold. No
        // flag changes here, so asking for position 17 again fires again until the host calls
        // setLoading(true).
        if (isLoading == false && isLastPage == false && position == getItemCount() - 3 && isConnectingToInternet()) {
            // onSearchItemsLoadingListener is called without a null check, so it must be set
            // before the host turns loading off.
            onSearchItemsLoadingListener.onLoading(++currentPage);
        }


        // Anything other than Service, Clinic or Product, including an empty string, maps to
        // DISCOUNT_VIEW_TYPE. A null model type throws at trim().
        if (searchData.get(position).getModelType().trim().equalsIgnoreCase("Service")) {
            return SERVICE_VIEW_TYPE;
        } else if (searchData.get(position).getModelType().trim().equalsIgnoreCase("Clinic")) {
            return CLINIC_VIEW_TYPE;
        }
        else if(searchData.get(position).getModelType().trim().equalsIgnoreCase("Product")){
            return PRODUCT_VIEW_TYPE;
        }
        else {
            return DISCOUNT_VIEW_TYPE;
        }
    }

    /**
     * Counts only data items; there is no separate footer row. The loading bar is drawn inside the
     * last item's own layout.
     */
    @Override
    public int getItemCount() {
        return searchData.size();
    }

    /**
     * Callbacks the host implements. The adapter passes ids or model objects taken from the tapped
     * item, never adapter positions.
     */
    public interface OnSearchItemClickListener {
        void onClinicItemClick(int clinicId);

        void onServiceItemClick(ClinicDatum clinicDatum, Service serviceDatum);

        void onDiscountItemClick(int discountId);

        /**
         * Receives the fetched appointments together with the row's clinic and a
         * DiscountDetailsData built from the search item.
         */
        void onDiscountReserveClick(ArrayList<Appointment> appointments
                , ClinicDatum clinicDatum, DiscountDetailsData discountDetailsData);

        void onProductItemClick(int id);

        /**
         * Called on every bind of an in-stock product row while logged in, and again after each
         * cart button tap. It fires as often as those rows are bound, not only when the count
         * changes.
         */
        void onCartCountChange();
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    public interface OnSearchItemsLoadingListener {
        /**
         * Receives the page number to fetch, which starts at 2 if currentPage was left at its
         * initial 1.
         */
        void onLoading(int page);
    }

    public void setOnSearchItemsLoadingListener(OnSearchItemsLoadingListener onSearchItemsLoadingListener) {
        this.onSearchItemsLoadingListener = onSearchItemsLoadingListener;
    }

    /**
     * Besides gating paging, true shows the bottom progress bar on the last bound row.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Once true, getItemViewType stops requesting pages whatever position is reached.
     */
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    /**
     * Setting 1 here makes the next automatic request ask for page 2, because of the pre-increment
     * in getItemViewType.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Holds the clinic row's views. bind fills them from the item at a position and sends a tap to
     * onClinicItemClick with that item's id.
     */
    private class ClinicViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private RoundedImageView clinicImage;
        private TextView clinicName;
        private TextView clinicLocation;
        private RatingBar clinicRatingBar;
        private ProgressBar progressBar;

        ClinicViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;

            clinicImage = itemView.findViewById(R.id.clinic_image);
            clinicName = itemView.findViewById(R.id.clinic_name);
            clinicLocation = itemView.findViewById(R.id.clinic_location);
            clinicRatingBar = itemView.findViewById(R.id.clinic_ratingBar);
            progressBar = itemView.findViewById(R.id.bottom_progress_bar);

        }

        void bind(int position) {

            // The listener captures the position given to bind, so a tap reads whatever item sits
            // at that index when it is clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchItemClickListener.onClinicItemClick(searchData.get(position).getId());
                }
            });

            // The bar is shown only on the last row while a page loads, and hidden on every other
            // row, and on every row once loading ends.
            if (isLoading == true && position == getItemCount() - 1) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            // On a successful load the image background is cleared to transparent. Returning false
            // from both callbacks lets Glide carry on with its normal handling, so the result
            // still reaches clinicImage.
            Glide.with(context)
                    .load(searchData.get(position).getLogo())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            clinicImage.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                            return false;
                        }
                    })
                    .into(clinicImage);
            clinicName.setText(searchData.get(position).getNameAr());
            clinicRatingBar.setRating(searchData.get(position).getRating());
            // Distance is formatted with two decimals in the default locale, so 3.456 becomes 3.46
            // before the district name is appended.
            clinicLocation.setText("تبعد " + String.format("%.2f", searchData.get(position).getDistance()) + "  كيلو - " + searchData.get(position).getDistrictName());
        }

    }

    /**
     * Shows a service result. A tap passes the item's clinic and its service data to
     * onServiceItemClick, both read from the item at click time.
     */
    private class ServiceViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView serviceName;
        private TextView servicePrice;
        private TextView serviceNearestApp;
        private RoundedImageView serviceImage;
        private ProgressBar progressBar;

        ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            serviceName = itemView.findViewById(R.id.service_title);
            servicePrice = itemView.findViewById(R.id.service_price);
            serviceNearestApp = itemView.findViewById(R.id.service_nearest_app);
            serviceImage = itemView.findViewById(R.id.service_image);
            progressBar = itemView.findViewById(R.id.bottom_progress_bar);


        }

        void bind(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SearchDatum searchDatum = searchData.get(position);
                    Service serviceDatum = searchDatum.getServiceData();

                    onSearchItemClickListener.onServiceItemClick(searchDatum.getClinic(), serviceDatum);
                }
            });

            if (isLoading == true && position == getItemCount() - 1) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            serviceName.setText(searchData.get(position).getNameAr());
            // The earliest-appointment text is shown as is when, trimmed, it equals the fixed text
            // compared here; any other value gets a prefix. A null value throws at trim().
            if (searchData.get(position).getEarliestAppointment().trim().equals("لا يوجد موعد متاح")) {
                serviceNearestApp.setText(searchData.get(position).getEarliestAppointment());
            } else {
                serviceNearestApp.setText("أقرب موعد : بعد "+searchData.get(position).getEarliestAppointment());
            }
            // Price and advance payment are joined as the getters return them, split over two
            // lines by a newline, with no number formatting.
            servicePrice.setText("سعر الخدمة = "
                    + searchData.get(position).getPrice()
                    + "ريال\nتدفع منها = "
                    + searchData.get(position).getAdvancedPayment()
                    + " ريال ( ليس مبلغ إضافي )"
            );
            // Uses the section logo and no listener, so unlike the clinic and product rows the
            // image background is left as the layout sets it.
            Glide.with(context)
                    .load(searchData.get(position).getSectionLogo())
                    .into(serviceImage);
        }


    }

    /**
     * Shows a discount offer. Tapping the row opens it by id, while the reserve button first
     * fetches appointments through getDiscountAppointment.
     */
    private class DiscountViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView clinicImageLogo;
        private TextView discountTitle, discountPriceBefore, discountPriceNow
                , discountAdvancePrice, priceBefore, priceNow, discountType
                , nearestTime;
        private ProgressBar progressBar;
        private Button reserveButton;

        public DiscountViewHolder(@NonNull View itemView) {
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
         * Attaches both listeners before filling the views, and each reads the item at position
         * when tapped.
         */
        void bind(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchItemClickListener.onDiscountItemClick(searchData.get(position).getId());
                }
            });

            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reserving goes ahead only when the earliest-appointment text does not
                    // contain the fixed substring checked here. A text containing it anywhere
                    // takes the toast branch instead.
                    if (!searchData.get(position).getEarliestAppointment().contains("لا")) {

                        // The details object is built before the request so it can travel with the
                        // fetched appointments to the listener.
                        DiscountDetailsData discountDatum = new DiscountDetailsData(searchData.get(position));

                        getDiscountAppointment(searchData.get(position).getId()
                                , searchData.get(position).getClinic()
                                , discountDatum);
                    } else {

                        Toast.makeText(context, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                    }


                }
            });

            if (isLoading == true && position == getItemCount() - 1) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            // Loads with the item view's context rather than the adapter's stored context.
            Glide.with(itemView.getContext())
                    .load(searchData.get(position).getClinicLogo()).into(clinicImageLogo);
            discountTitle.setText(searchData.get(position).getNameAr());
            // Prices arrive as text. They are parsed as doubles and cast to int, which drops the
            // fraction: "149.99" shows as 149. Text that is not a number throws
            // NumberFormatException, and null throws NullPointerException.
            discountPriceBefore.setText(((int) Double.parseDouble(searchData.get(position).getPriceBefore())) + " ريال");
            discountPriceNow.setText(((int) Double.parseDouble(searchData.get(position).getPriceAfter())) + " ريال");
            discountAdvancePrice.setText(searchData.get(position).getAdvancedPayment() + " ريال فقط");
            // The same truncated prices appear again in a second pair of views, without the
            // currency suffix.
            priceBefore.setText(((int) Double.parseDouble(searchData.get(position).getPriceBefore())) + "");
            priceNow.setText(((int) Double.parseDouble(searchData.get(position).getPriceAfter())) + "");
            nearestTime.setText(searchData.get(position).getEarliestAppointment());
            discountType.setText(searchData.get(position).getTypeText());
            String statusColor = searchData.get(position).getStatusColor();
            // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws on anything
            // else. Empty or null skips the tint, after a recycled view has dropped the previous
            // row's filter.
            discountType.getBackground().clearColorFilter();
            if (statusColor != null && statusColor.length() > 0) {
                discountType.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.SRC_OVER);
            }
        }

        /**
         * Shows the shared waiting dialog, then enqueues the request. On Android, Retrofit
         * delivers onResponse and onFailure on the main thread, so the dialog and toasts are
         * handled directly in them. Both callbacks dismiss the dialog before anything else.
         */
        private void getDiscountAppointment(int id, ClinicDatum clinicData, DiscountDetailsData discountDatum) {
            dialog.show();
            networkUtils.getTjmelApiInterface()
                    .getDiscountAppointments(id).enqueue(new Callback<AppointmentResponse>() {
                @Override
                public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()) {

                        // Only a successful response reaches the listener, and only with a
                        // non-empty appointment list. A non-2xx response gets the same message as
                        // a failed request.
                        if (!response.body().getAppointments().isEmpty()) {
                            ArrayList<Appointment> appointments = response.body().getAppointments();

                            onSearchItemClickListener.onDiscountReserveClick(appointments, clinicData, discountDatum);
                        } else {
                            Toast.makeText(context, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(context, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Shows a product with prices, discount badge, availability overlay, cart controls and
     * favorite icon. Logged-in users get live cart and favorite handlers; others get handlers that
     * open the login dialog.
     */
    private class  ProductHolder extends RecyclerView.ViewHolder{


        private ImageView favoriteIcon,productImage;
        private TextView priceBefore, priceAfter;
        private TextView productTitle;
        private TextView addToCart;
        private ProgressBar progressBar;
        private View item;
        private TextView discount;
        private LinearLayout quantityLayout;
        private TextView remainedQuantity,productNotAvailable;
        private TextView plus,minus,amount;
        private ImageView delete;

        public ProductHolder(@NonNull View itemView) {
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

        public void onBind(int position){
            // As with clinic logos, a ready image clears the background, and a failed load leaves
            // it.
            Glide.with(context).load(searchData.get(position).getImage()).listener(new RequestListener<Drawable>() {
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

            // Prices are compared as parsed doubles, so "100" and "100.0" count as equal and hide
            // the badge. When they differ, the old price is struck through with an HTML strike tag
            // and the discount percent is shown.
            if (Double.parseDouble(searchData.get(position).getPriceBefore()) != Double.parseDouble(searchData.get(position).getPriceAfter())) {
                priceBefore.setText(Html.fromHtml("<strike>" + "كان بـ " + searchData.get(position).getPriceBefore() + " ريال" + "</strike>"));
                discount.setText(searchData.get(position).getDiscount() + "%");
                discount.setVisibility(View.VISIBLE);
            } else {
                priceBefore.setText("");
                discount.setVisibility(View.GONE);
            }
            // The current price is shown as its raw text, not truncated as on discount rows.
            priceAfter.setText(searchData.get(position).getPriceAfter() + " ريال");
            productTitle.setText(searchData.get(position).getNameAr());


            // Any non-null overlay text, even an empty one, makes the overlay visible; only null
            // hides it.
            if (searchData.get(position).getOverlayText() != null) {
                productNotAvailable.setVisibility(View.VISIBLE);
                productNotAvailable.setText(searchData.get(position).getOverlayText());
            } else {
                productNotAvailable.setVisibility(View.GONE);
            }

            // Login state is read on each bind, so after signing in a rebind swaps the login
            // prompts for live cart and favorite handlers.
            if (preferenceHelper.isLogin()) {
                updateCartStatus(position);
                updateFavoriteStatus(position);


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

            // The product tap listener sits on the inner item view rather than on the whole row.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchItemClickListener.onProductItemClick(searchData.get(position).getId());
                }
            });

            // Product rows keep room for the bottom bar on the last two positions while loading,
            // and show it on the last one, as the other holders do.
            if (isLoading == true && position == getItemCount() - 2) {
                // With 10 items and loading on, position 8 takes this INVISIBLE branch and keeps
                // the bar's space, and position 9 shows the bar. With loading off, both are GONE.
                progressBar.setVisibility(View.INVISIBLE);
            } else if (isLoading == true && position == getItemCount() - 1) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Redraws the cart area from the local cart table for the product at position. Each
         * insert, quantity change or delete calls it again, so the row shows the stored quantity
         * at once. Only in-stock items reach the onCartCountChange call.
         */
        private void updateCartStatus(int position) {
            // Zero stock shows the disabled button in place of any quantity controls a recycled
            // view still shows, and replaces any click handler left on it with an empty one.
            if (searchData.get(position).getStockQuantity() == 0) {
                quantityLayout.setVisibility(View.GONE);
                addToCart.setVisibility(View.VISIBLE);
                addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_disabled_background));
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return;
            }

            addToCart.setBackground(context.getResources().getDrawable(R.drawable.add_to_cart_enabled_background));

            // Reads the stored cart row for this product id on the calling thread; null means the
            // product is not in the cart.
            Cart itemCart = dataBaseUtils.getDataBaseDao().getProductFromCart(searchData.get(position).getId());
            onSearchItemClickListener.onCartCountChange();

            if (itemCart == null) {
                quantityLayout.setVisibility(View.GONE);
                addToCart.setVisibility(View.VISIBLE);
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A Cart built from the search item is inserted. The rerun then swaps the
                        // add button for the quantity controls, which show the stored quantity.
                        Cart cart = new Cart(searchData.get(position));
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
                    public void onClick(View v) {
                        // The new quantity is computed from the itemCart read during this call:
                        // stored 2 writes 3. The rerun then reads the fresh row and rebinds plus
                        // with 3 as its base.
                        dataBaseUtils.getDataBaseDao().updateQuantityInCart(searchData.get(position).getId()
                                , itemCart.getQuantity() + 1);
                        updateCartStatus(position);
                    }
                });
                // At quantity 1, delete replaces minus, so these controls never take the quantity
                // below 1. Deleting removes the row, and the rerun shows the add button again.
                if (itemCart.getQuantity() == 1) {
                    minus.setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dataBaseUtils.getDataBaseDao().deleteProductFromCart(searchData.get(position).getId());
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
                            // Only a stored quantity above 1 is lowered. For example, 2 becomes 1,
                            // and the rerun then shows delete instead of minus.
                            if (itemCart.getQuantity() > 1) {
                                dataBaseUtils.getDataBaseDao().updateQuantityInCart(
                                        searchData.get(position).getId()
                                        , itemCart.getQuantity() - 1
                                );
                                updateCartStatus(position);
                            }
                        }
                    });
                }
            }


        }

        /**
         * Sets the heart from the item's in-memory favorite flag. The toggle it binds reads the
         * flag again at click time, so one handler serves both add and remove.
         */
        private void updateFavoriteStatus(int position) {
            if (searchData.get(position).isFavorite()) {
                favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_orange));
            } else {
                favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_product_fav));
            }
            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchData.get(position).isFavorite()) {
                        removeProductFromFavorite(position);
                    } else {
                        addProductToFavorite(position);
                    }
                }
            });
        }

        /**
         * On success it updates three things in order: the in-memory item, the icon through
         * updateFavoriteStatus, and the local product record. Any failure only shows a toast and
         * leaves the flag and icon unchanged.
         */
        private void addProductToFavorite(int position) {
            dialog.show();
            networkUtils.getTjmelApiInterface().setProductAsFavorite(searchData.get(position).getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        searchData.get(position).setFavorite(true);
                        updateFavoriteStatus(position);
                        dataBaseUtils.getDataBaseDao().updateProductFavorite(searchData.get(position).getId(), true);
                        Toast.makeText(context, "تم الإضافة الى المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println(t.getMessage());
                    Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

        }

        /**
         * Works like addProductToFavorite, except that the local record is updated before the
         * in-memory flag. Errors are again only shown as a toast.
         */
        private void removeProductFromFavorite(int position) {
            dialog.show();
            networkUtils.getTjmelApiInterface().removeProductFromFavorite(searchData.get(position).getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dialog.dismiss();

                    if (response.isSuccessful()) {
                        dataBaseUtils.getDataBaseDao().updateProductFavorite(searchData.get(position).getId(), false);
                        searchData.get(position).setFavorite(false);
                        updateFavoriteStatus(position);
                        Toast.makeText(context, "تم الإزالة من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println(t.getMessage());
                    Toast.makeText(context, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Treats any active network as connected, without checking that it reaches the internet. With
     * no active network it shows a long toast and returns false. Its only caller is
     * getItemViewType.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            Toast.makeText(context, "لا يوجد اتصال بالانترنت", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a new dialog on each call and keeps it in loginDialog so the button handlers can
     * dismiss it. Each button starts its activity from the adapter's context before dismissing.
     */
    private void showLoginDialog(String message) {

        loginDialog = new Dialog(context, R.style.SheetDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        TextView loginText = dialogView.findViewById(R.id.dialog_login_text);
        loginText.setText(message);
        Button loginButton = dialogView.findViewById(R.id.dialog_login_button);
        Button newAccountBtn = dialogView.findViewById(R.id.dialog_create_new_account);
        newAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SignUpActivity.class));
                loginDialog.dismiss();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class));
                loginDialog.dismiss();
            }
        });
        loginDialog.setContentView(dialogView);
        // The sheet spans the full width and wraps its content's height.
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginDialog.show();

    }

    /**
     * Called once from the constructor. Every network call reuses this dialog, and it is
     * non-cancelable so a back press cannot dismiss it while a request runs.
     */
    private void createDialog() {
        dialog = new Dialog(context, R.style.SheetDialog);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null);

        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    /**
     * Vibrates for 500 ms, using VibrationEffect on API 26 and later and the duration-only call
     * below that. It is called after a product is added to the cart or deleted from it, not on
     * plus or minus.
     */
    private void addVibrationEffect(){
        //Vibrate when it added to cart
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        }else {
            //deprecated in API 26
            vibrator.vibrate(500);
        }
    }


}
