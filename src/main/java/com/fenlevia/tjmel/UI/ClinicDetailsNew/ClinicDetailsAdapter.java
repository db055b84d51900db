/*
 * Builds a scrolling clinic page whose first row hosts a fragment supplied by the host, followed
 * by service, discount or review rows chosen per entry of one shared list. The host supplies the
 * list and the context, attaches click and loading listeners, and reports paging state through
 * setLoading, setLastPage and setCurrentPage. Binding a row near the end of the service or
 * discount list asks the loading listener for the next page. Reviews page only when the "view
 * more" link on the last row is tapped. The reserve button on a discount row fetches that
 * discount's appointments through Retrofit behind a blocking dialog, and passes a non-empty result
 * to the click listener.
 */
package com.fenlevia.tjmel.UI.ClinicDetailsNew;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.ClinicDetails.ClinicDetailsData;
import com.fenlevia.tjmel.Models.ClinicDetails.Service;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.appointments.AppointmentResponse;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.OnOpenFragmentListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the raw RecyclerView.Adapter, so each holder is cast to its concrete type after
 * switching on the same view-type value that created it.
 */
public class ClinicDetailsAdapter extends RecyclerView.Adapter{

    /**
     * Row 0 is always the content row, whatever entry sits there. Every later entry is typed by
     * which of its service, discount or rate parts is set.
     */
    private List<ClinicDetailsData> clinicDetailsList;
    private Context context;
    /**
     * These four constants are arbitrary distinct keys. getItemViewType returns them and
     * onCreateViewHolder switches on them, so both must change together.
     */
    final int SERVICE_VIEW_TYPE = 1;
    final int DISCOUNT_VIEW_TYPE = 2;
    final int CONTENT_VIEW_TYPE = 3;
    final int REVIEW_VIEW_TYPE = 4;
    /**
     * Starts true, so binding requests no page until the host calls setLoading(false).
     */
    private boolean isLoading =true;
    private boolean isLastPage;
    /**
     * One counter is shared by the service, discount and review paging calls. Each request
     * pre-increments it, so the first request from the default value asks for page 2.
     */
    private int currentPage=1;
    private NetworkUtils networkUtils;
    private OnClinicDetailsClickListener onClinicDetailsClickListener;
    private OnClinicDetailsLoadingListener onClinicDetailsLoadingListener;
    /**
     * Created once in the constructor and shown only while a discount's appointments are being
     * fetched.
     */
    private Dialog dialog;
    private OnOpenFragmentListener onOpenFragmentListener;

    /**
     * Leaves every field at its default. Only the list-based constructor sets up the list, the
     * network helper and the dialog that binding and reservation rely on.
     */
    public ClinicDetailsAdapter () {
    }

    /**
     * The list is kept by reference, so the host changes the rows by changing this list and then
     * notifying the adapter.
     */
    public ClinicDetailsAdapter(List<ClinicDetailsData> clinicDetailsList, Context context) {
        this.clinicDetailsList = clinicDetailsList;
        this.context = context;
        networkUtils = NetworkUtils.getInstance(context);
        // Must run after context is assigned, because the dialog and its layout inflater are built
        // from it.
        createDialog();
    }

    /**
     * Set this before the first bind, because binding row 0 calls the listener without a null
     * check.
     */
    public void setOnOpenFragmentListener(OnOpenFragmentListener onOpenFragmentListener) {
        this.onOpenFragmentListener = onOpenFragmentListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. Later resource lookups, Glide
        // loads and toasts use this value.
        context = parent.getContext();
        View view;
        switch(viewType) {
            case SERVICE_VIEW_TYPE :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinic_services, parent, false);
                return new ServiceHolder(view);
            case DISCOUNT_VIEW_TYPE :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinic_discount, parent, false);
                return new DiscountHolder(view);
            case CONTENT_VIEW_TYPE :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fragment_details, parent, false);
                return new HolderContentFragment(view);
            case REVIEW_VIEW_TYPE :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinic_reviews, parent, false);
                return new ReviewHolder(view);
        }
        // Reached only for a value outside the four constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch(getItemViewType(position)) {
            case CONTENT_VIEW_TYPE :
                // Gives the host the container's view id so it can place its fragment there.
                // onBind then sizes the container.
                onOpenFragmentListener.onOpenFragment(((HolderContentFragment) holder).fragmentContainer.getId());
                ((HolderContentFragment) holder).onBind();
                break;
            case SERVICE_VIEW_TYPE:
                ((ServiceHolder) holder).onBind(position);
                // request the next page when nearing the end of the list
                if (!isLoading && !isLastPage) {
                    // Fires on the third row from the end. With 20 entries, binding position 17
                    // while not loading and not on the last page requests page currentPage+1.
                    if (position == getItemCount() - 3) {
                        // Lists of 10 entries or fewer never request another page, and no request
                        // is made without an active network.
                        if ((getItemCount() > 10) && isConnectingToInternet())
                            onClinicDetailsLoadingListener.onServicesLoading(++currentPage);
                    }
                }
                break;
            case DISCOUNT_VIEW_TYPE:
                ((DiscountHolder) holder).onBind(position);
                // Uses the same trigger as the service rows, but calls the discount callback and
                // shares the same page counter.
                if (!isLoading && !isLastPage) {
                    if (position == getItemCount() - 3) {
                        if ((getItemCount() > 10) && isConnectingToInternet())
                            onClinicDetailsLoadingListener.onDiscountsLoading(++currentPage);
                    }
                }
                break;
            case REVIEW_VIEW_TYPE:
                ((ReviewHolder) holder).onBind(position);
                // Review rows request no page here. Their next page is requested only by the "view
                // more" click inside ReviewHolder.
                break;
        }
    }

    @Override
    public int getItemCount() {
        return clinicDetailsList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // the first row always hosts the details fragment
        if (i==0) {
            return CONTENT_VIEW_TYPE;
        } else if (clinicDetailsList.get(i).getService() != null){
            return SERVICE_VIEW_TYPE;
        } else if (clinicDetailsList.get(i).getDiscountData() != null) {
            return DISCOUNT_VIEW_TYPE;
        } else {
            return REVIEW_VIEW_TYPE;
        }
    }

    /**
     * After a page arrives, the host sets this to false, which re-arms the scroll trigger. While
     * it is true, the progress bar shows on the last service, discount or review row.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * When true, scroll-triggered paging stops and the review "view more" link stays hidden.
     */
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    /**
     * Lets the host reset the shared counter, for example when it starts a fresh list. The next
     * scroll or click request then uses this value plus one.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Holds the frame that the host fills with its fragment. It is public so the container id can
     * be reached from onBindViewHolder.
     */
    public class HolderContentFragment extends RecyclerView.ViewHolder {

        private FrameLayout fragmentContainer;

        HolderContentFragment(@NonNull View itemView) {
            super(itemView);
            fragmentContainer = itemView.findViewById(R.id.container_frame_layout);
        }
        void onBind() {
            // If the list holds only row 0, the container fills the parent. Otherwise it wraps its
            // content so the rows below stay reachable.
            if(getItemCount()==1) {
                fragmentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                fragmentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    /**
     * Binds one service entry: name, earliest-appointment text, price with advance payment,
     * section logo, last-row styling and a tap callback.
     */
    class ServiceHolder extends RecyclerView.ViewHolder {
        private TextView serviceName;
        private TextView servicePrice;
        private TextView serviceNearestApp;
        private RoundedImageView serviceImage;
        private LinearLayout whiteLinearLayout;
        private ProgressBar progressBar;

        public ServiceHolder(@NonNull View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.service_title);
            servicePrice = itemView.findViewById(R.id.service_price);
            serviceNearestApp = itemView.findViewById(R.id.service_nearest_app);
            serviceImage = itemView.findViewById(R.id.service_image);
            whiteLinearLayout = itemView.findViewById(R.id.white_container);
            progressBar = itemView.findViewById(R.id.bottom_progress_bar);
        }

        void onBind(int position) {
            serviceName.setText(clinicDetailsList.get(position).getService().getNameAr());
            // The trimmed earliest-appointment text is compared with a fixed literal. If it
            // matches, the text is shown unchanged. Any other value is shown after a fixed prefix.
            if (clinicDetailsList.get(position).getService().getEarliestAppointment().trim().equals("لا يوجد موعد متاح")) {
                serviceNearestApp.setText(clinicDetailsList.get(position).getService().getEarliestAppointment());
            } else {
                serviceNearestApp.setText("أقرب موعد : بعد "+clinicDetailsList.get(position).getService().getEarliestAppointment());
            }
            // Both the full price and the advance payment are inserted as returned by the service
            // model, with no number formatting.
            servicePrice.setText("سعر الخدمة = "+clinicDetailsList.get(position).getService().getPrice() + "ريال\nتدفع منها = " + clinicDetailsList.get(position).getService().getAdvancedPayment() + " ريال ( ليس مبلغ إضافي )");
            Glide.with(context).load(clinicDetailsList.get(position).getService().getSectionLogo()).into(serviceImage);

            // Only the last row of a list longer than five entries gets a 20dp bottom margin and
            // the drawable background. With 8 entries, position 7 matches. With 5 entries, no row
            // does.
            if(position == getItemCount()-1 && getItemCount()>5) {

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                // applyDimension turns dp into pixels for the current screen. At density 2.0, 8dp
                // becomes 16px and 20dp becomes 40px.
                int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
                int right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));


                lp.setMargins(left, top, right,  bottom);
                whiteLinearLayout.setLayoutParams(lp);
                itemView.setBackground(context.getResources().getDrawable(R.drawable.wallet_background));
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
                int right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));


                lp.setMargins(left, top, right,  bottom);
                whiteLinearLayout.setLayoutParams(lp);
                itemView.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            }
            // The progress bar is shown only on the last row while loading, and it is hidden on
            // every other bound row, since holders are reused for different positions.
            if (isLoading && position== getItemCount() - 1) {
                progressBar.setVisibility(View.VISIBLE);

            } else
                progressBar.setVisibility(View.GONE);
            // A new listener is attached on every bind, capturing the position passed to this
            // bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClinicDetailsClickListener.onServicesClick( clinicDetailsList.get(position).getService());
                }
            });
        }
    }

    /**
     * Binds one discount entry: logo, title, before, after and advance prices, type badge,
     * earliest appointment, last-row styling, a row tap, and a reserve button.
     */
    class DiscountHolder extends RecyclerView.ViewHolder {
        private RoundedImageView clinicImageLogo;
        private TextView discountTitle;
        private TextView discountPriceBefore;
        private TextView discountPriceNow;
        private TextView discountAdvancePrice;
        private TextView priceBefore;
        private TextView priceNow;
        private TextView discountType;
        private TextView nearestTime;
        private Button reserveButton;
        private ProgressBar progressBar;
        private LinearLayout whiteLinearLayout;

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
            whiteLinearLayout = itemView.findViewById(R.id.white_container);
            reserveButton = itemView.findViewById(R.id.btn_reserve);
        }

        void onBind(int position) {
            Glide.with(itemView.getContext()).
                    load(clinicDetailsList.get(position).getDiscountData().getClinicLogo()).into(clinicImageLogo);
            discountTitle.setText(clinicDetailsList.get(position).getDiscountData().getNameAr());
            // Prices arrive as strings, are parsed as doubles and truncated toward zero, so
            // "150.75" shows as 150. Text that does not parse throws NumberFormatException during
            // binding.
            discountPriceBefore.setText((int) Double.parseDouble(clinicDetailsList.get(position).getDiscountData().getPriceBefore()) + " ريال");
            discountPriceNow.setText((int) Double.parseDouble(clinicDetailsList.get(position).getDiscountData().getPriceAfter()) + " ريال");
            discountAdvancePrice.setText(clinicDetailsList.get(position).getDiscountData().getAdvancedPayment() + " ريال فقط");

            priceBefore.setText(""+(int) Double.parseDouble(clinicDetailsList.get(position).getDiscountData().getPriceBefore()));
            priceNow.setText(""+(int) Double.parseDouble(clinicDetailsList.get(position).getDiscountData().getPriceAfter()));
            nearestTime.setText(clinicDetailsList.get(position).getDiscountData().getEarliestAppointment());


            discountType.setText(clinicDetailsList.get(position).getDiscountData().getTypeText());
            // A null or empty color leaves the badge background as it is. Otherwise
            // Color.parseColor reads a value such as "#FF0000" and draws it over the background
            // with SRC_OVER.
            String color = clinicDetailsList.get(position).getDiscountData().getTypeColor();
            if (color != null && color.length() > 0) {
                Drawable background = discountType.getBackground();
                background.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_OVER);
            }

            // Uses the same last-row rule and margins as the service rows: more than five entries,
            // last position, 20dp bottom margin.
            if(position == getItemCount()-1 && getItemCount()>5) {

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
                int right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));


                lp.setMargins(left, top, right,  bottom);
                whiteLinearLayout.setLayoutParams(lp);
                itemView.setBackground(context.getResources().getDrawable(R.drawable.wallet_background));
            } else {

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
                int right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));


                lp.setMargins(left, top, right,  bottom);
                whiteLinearLayout.setLayoutParams(lp);
                itemView.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            }
            // Whether the progress bar shows or hides is decided again on every bind, so a reused
            // holder does not keep a stale spinner.
            if (isLoading && position== getItemCount() - 1) {
                progressBar.setVisibility(View.VISIBLE);

            } else
                progressBar.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClinicDetailsClickListener.onDiscountsClick(clinicDetailsList.get(position).getDiscountData());
                }
            });
            // The network fetch runs only when the earliest-appointment text does not contain a
            // fixed substring. Text containing it shows a toast and makes no request.
            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!clinicDetailsList.get(position).getDiscountData().getEarliestAppointment().contains("لا")) {
                        // The list entry is wrapped in a DiscountDetailsData. Its id is used for
                        // the request, and the same object is handed to the click listener with
                        // the appointments.
                        DiscountDetailsData discount = new DiscountDetailsData(clinicDetailsList.get(position).getDiscountData());
                        getDiscountAppointment(discount.getId(), discount);
                    } else {
                        Toast.makeText(context,"لا توجد مواعيد متاحة",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * Binds one review entry: user name, comment and star rating, plus the "view more" link and
     * progress bar on the last row.
     */
    class ReviewHolder extends RecyclerView.ViewHolder {
        private TextView rateText;
        private RatingBar ratingBar;
        private ProgressBar progressBar;
        private LinearLayout whiteLinearLayout;
        private TextView viewMoreComments,userName;

        public ReviewHolder(@NonNull View itemView) {
            super(itemView);
            rateText = itemView.findViewById(R.id.clinic_review);
            ratingBar = itemView.findViewById(R.id.clinic_ratingBar);
            progressBar = itemView.findViewById(R.id.bottom_progress_bar);
            whiteLinearLayout = itemView.findViewById(R.id.white_container);
            viewMoreComments = itemView.findViewById(R.id.view_more_comments);
            userName = itemView.findViewById(R.id.user_name);
        }

        void onBind(int position) {
            userName.setText(clinicDetailsList.get(position).getRate().getUserName());
            rateText.setText(clinicDetailsList.get(position).getRate().getComment());
            // The rate is cast to float for RatingBar, which then draws it using its own star
            // count and step size.
            ratingBar.setRating((float) clinicDetailsList.get(position).getRate().getRate());

            if(position == getItemCount()-1 && getItemCount()>5) {

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
                int right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));


                lp.setMargins(left, top, right,  bottom);
                whiteLinearLayout.setLayoutParams(lp);
                itemView.setBackground(context.getResources().getDrawable(R.drawable.wallet_background));
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
                int right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                int bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));


                lp.setMargins(left, top, right,  bottom);
                whiteLinearLayout.setLayoutParams(lp);
                itemView.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            }

            // Only the last row offers "view more". A tap pre-increments the shared page counter,
            // requests that page of reviews, hides the link and shows the spinner at once, before
            // the host calls setLoading.
            if (position== getItemCount() - 1) {
                viewMoreComments.setVisibility(View.VISIBLE);
                viewMoreComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClinicDetailsLoadingListener.onReviewsLoading(++currentPage);
                        viewMoreComments.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                    }
                });
            } else viewMoreComments.setVisibility(View.GONE);
            // Runs after the position check, so on the last page the link is hidden even on the
            // last row.
            if(isLastPage) viewMoreComments.setVisibility(View.GONE);

            // Re-evaluated on each bind. After the host clears isLoading and rebinds, the spinner
            // that the click turned on is hidden again.
            if(isLoading && position == getItemCount() - 1) progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the non-cancelable waiting dialog and queues the request. Retrofit runs the callback
     * later, and both the response path and the failure path dismiss the dialog before showing a
     * result.
     */
    private void getDiscountAppointment(int id, DiscountDetailsData discount) {
        dialog.show();
        networkUtils.getTjmelApiInterface().getDiscountAppointments(id).enqueue(new Callback<AppointmentResponse>() {
            @Override
            public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                dialog.dismiss();
                // A response that is not successful gets the same message as a failed request. A
                // successful one dereferences body() and its appointment list, and an empty list
                // shows the same toast used for no appointments.
                if (response.isSuccessful()) {
                    // On a successful response, body() and its appointment list are read without
                    // null checks. A non-empty list goes to the click listener together with the
                    // discount that was tapped.
                    if (!response.body().getAppointments().isEmpty()) {
                        ArrayList<Appointment> appointments = response.body().getAppointments();
                        onClinicDetailsClickListener.onDiscountReserveClick(appointments, discount);
                    } else {
                        Toast.makeText(context,"لا توجد مواعيد متاحة",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context,"خلل في تحميل المواعيد تأكد من الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(context,"خلل في تحميل المواعيد تأكد من الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only checks that the system reports an active network. getActiveNetworkInfo returns null
     * when there is no default network. The network's connected state is not checked.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;

    }

    /**
     * The host handles navigation. Rows pass their model on a tap, and the reserve flow passes the
     * fetched appointments with the discount.
     */
    public interface OnClinicDetailsClickListener {
        void onDiscountsClick(DiscountDatum discount);
        void onServicesClick(Service service);
        void onDiscountReserveClick(ArrayList<Appointment> appointments, DiscountDetailsData discount);
    }


    public void setOnClinicDetailsClickListener(OnClinicDetailsClickListener onClinicDetailsClickListener) {
        this.onClinicDetailsClickListener = onClinicDetailsClickListener;
    }

    /**
     * Each page argument has already been incremented by the adapter. The host loads that page and
     * appends entries to the shared list.
     */
    public interface OnClinicDetailsLoadingListener {
        void onDiscountsLoading(int page);
        void onServicesLoading(int page);
        void onReviewsLoading(int page);
    }
    public void setOnClinicDetailsLoadingListener(OnClinicDetailsLoadingListener onClinicDetailsLoadingListener) {
        this.onClinicDetailsLoadingListener = onClinicDetailsLoadingListener;
    }

    /**
     * Inflates the waiting layout with no parent, so the window size is set in code after
     * setContentView. Turning off cancel keeps the dialog up until a callback dismisses it.
     */
    private void createDialog() {
        dialog = new Dialog(context, R.style.SheetDialog);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_waiting,null);

        dialog.setContentView(view);

        // Full width and wrapped height. getWindow is read after the content has been set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }
}
