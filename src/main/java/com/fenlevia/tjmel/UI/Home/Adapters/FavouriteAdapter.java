/*
 * Shows a mixed list of favourite clinics and discounts in a RecyclerView, and picks a clinic row
 * or a discount row for each item from its favourite type. getItemViewType and onBindViewHolder
 * apply the same type test, so the holder created for a position always matches the cast made when
 * that position is bound. Row taps, and reserve lookups that find appointments, are reported
 * through OnFavouriteItemClickListener, which must be set before any row is tapped. A reserve tap
 * on a discount row shows one shared waiting dialog, fetches that discount's appointments through
 * NetworkUtils, and passes them on only when the list is non-empty.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.DiscountsDetails.DiscountDetailsData;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.appointments.AppointmentResponse;
import com.fenlevia.tjmel.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept as given and read by index both when a row is bound and when it is
     * tapped.
     */
    private List<FavouriteDatum> favouriteData;
    private Context context;
    private NetworkUtils networkUtils;
    private OnFavouriteItemClickListener onFavouriteItemClickListener;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    final int CLINIC_VIEW_TYPE = 1, DISCOUNT_VIEW_TYPE = 2;
    /**
     * A single waiting dialog, built once in the constructor and shown and dismissed around every
     * appointment request from any discount row.
     */
    private Dialog dialog;

    public FavouriteAdapter(List<FavouriteDatum> favouriteData, Context context) {
        this.favouriteData = favouriteData;
        this.context = context;

        this.networkUtils = NetworkUtils.getInstance(context);

        // Built here so getDiscountAppointment can show it without first checking that it exists.
        createDialog();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than CLINIC_VIEW_TYPE inflates the discount layout.
        return viewType == CLINIC_VIEW_TYPE ?
                new  ClinicViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_home_clinic,parent,false)) : new DiscountViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_home_discount_new,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Repeats the getItemViewType test so the cast matches the holder that was created, and
        // getFavoriteType must be non-null. The type is trimmed and compared ignoring case, so "
        // clinic " binds a clinic row and every other value binds a discount row.
        if (favouriteData.get(position).getFavoriteType().trim().equalsIgnoreCase("Clinic"))
            ((ClinicViewHolder)holder).bind(position);
        else
            ((DiscountViewHolder)holder).bind(position);

    }

    public void setOnFavouriteItemClickListener(OnFavouriteItemClickListener onFavouriteItemClickListener) {
        this.onFavouriteItemClickListener = onFavouriteItemClickListener;
    }

    @Override
    public int getItemCount() {
        return favouriteData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return  favouriteData.get(position).getFavoriteType().trim().equalsIgnoreCase("Clinic") ? CLINIC_VIEW_TYPE : DISCOUNT_VIEW_TYPE;
    }

    private class ClinicViewHolder extends RecyclerView.ViewHolder {
        private TextView clinicName;
        private TextView clinicLocation;
        private RatingBar clinicRatingBar;
        private RoundedImageView clinicImage;
        /**
         * Holds the same view as the inherited itemView and is used for the row tap.
         */
        private View itemView;


        ClinicViewHolder(View view) {
            super(view);
            itemView = view;
            clinicImage = view.findViewById(R.id.clinic_image);
            clinicName = view.findViewById(R.id.clinic_name);
            clinicLocation = view.findViewById(R.id.clinic_location);
            clinicRatingBar = view.findViewById(R.id.clinic_ratingBar);
        }

        /**
         * The tap listener captures the bind-time position, so when tapped it reads whatever item
         * is at that index.
         */
        void bind(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    onFavouriteItemClickListener.onClinicItemClick(favouriteData.get(position).getId());
                }
            });

            // The listener only clears the image view's background once an image arrives.
            // Returning false in both callbacks leaves Glide to display the image or the failure
            // state itself.
            Glide.with(context)
                    .load(favouriteData.get(position).getLogo())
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

            clinicName.setText(favouriteData.get(position).getNameAr());
            clinicRatingBar.setRating((float) favouriteData.get(position).getRating());

            // The distance is formatted to two decimals in the default locale, so 3.456 becomes
            // "3.46", and is followed by the unit text and the district name.
            clinicLocation.setText("تبعد "+String.format("%.2f",favouriteData.get(position).getDistance())+"  كيلو - "+favouriteData.get(position).getDistrictName());

        }
    }

    private class DiscountViewHolder extends RecyclerView.ViewHolder {
        private TextView discountTitle;
        private TextView discountPriceBefore;
        private TextView discountPriceNow;
        private TextView discountAdvancePrice;
        private TextView priceBefore;
        private TextView priceNow;
        private TextView nearestTime;
        private TextView discountType;
        private Button reserveButton;
        private RoundedImageView clinicImageLogo;

        public DiscountViewHolder(View v) {
            super(v);
            clinicImageLogo = v.findViewById(R.id.clinic_image_logo);
            discountTitle = v.findViewById(R.id.discount_title);
            discountPriceBefore = v.findViewById(R.id.discount_price_before);
            discountPriceNow = v.findViewById(R.id.discount_price_now);
            discountAdvancePrice = v.findViewById(R.id.discount_price_advance);
            priceBefore = v.findViewById(R.id.price_before);
            priceNow = v.findViewById(R.id.price_now);
            discountType = v.findViewById(R.id.discount_type);
            nearestTime = v.findViewById(R.id.discount_nearest_time);
            reserveButton = v.findViewById(R.id.btn_reserve);
        }

        /**
         * Binds the logo, prices, earliest appointment and status badge, and wires both the row
         * tap and the reserve button to the bind-time position.
         */
        void bind(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFavouriteItemClickListener.onDiscountItemClick(favouriteData.get(position).getId());
                }
            });

            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An earliest-appointment text that contains this marker is treated as having
                    // no free slot, so only a toast is shown and no request is sent. The text must
                    // be non-null.
                    if (!favouriteData.get(position).getEarliestAppointment().contains("لا")){
                        // Wraps the favourite as discount details so the reserve callback receives
                        // the discount along with its clinic.
                        DiscountDetailsData discountData =new DiscountDetailsData(favouriteData.get(position));
                        getDiscountAppointment(favouriteData.get(position).getId(), favouriteData.get(position).getClinic(),discountData);
                    }else{
                        Toast.makeText(context, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            Glide.with(itemView.getContext())
                    .load(favouriteData.get(position).getClinicLogo())
                    .into(clinicImageLogo);

            discountTitle.setText(favouriteData.get(position).getNameAr());
            // Prices arrive as strings, are parsed as doubles and cut to whole units by the int
            // cast, so "149.99" shows 149. A null or non-numeric price throws while the row is
            // being bound.
            discountPriceBefore.setText((int)Double.parseDouble(favouriteData.get(position).getPriceBefore()) + " ريال");
            discountPriceNow.setText((int)Double.parseDouble(favouriteData.get(position).getPriceAfter()) + " ريال");
            // The advance payment is shown exactly as received, with no parsing or truncation.
            discountAdvancePrice.setText(favouriteData.get(position).getAdvancedPayment() + " ريال فقط");
            // The plain-number views repeat the same truncated prices without the currency suffix.
            priceBefore.setText((int)Double.parseDouble(favouriteData.get(position).getPriceBefore()) + "");
            priceNow.setText((int)Double.parseDouble(favouriteData.get(position).getPriceAfter()) + "");

            nearestTime.setText(favouriteData.get(position).getEarliestAppointment());
            String colorText = favouriteData.get(position).getStatusColor();
            String typeText = favouriteData.get(position).getTypeText();

            // The status colour is painted over the badge background only when both the colour and
            // the type text are non-empty. Color.parseColor accepts forms like "#RRGGBB" and
            // throws on unknown ones. typeText must be non-null whenever a colour is present. A
            // recycled row first drops the previous row's colour.
            discountType.getBackground().clearColorFilter();
            if(colorText != null && colorText.length() > 0) {
                if (typeText.length() > 0) {
                    discountType.getBackground().setColorFilter(Color.parseColor(colorText), PorterDuff.Mode.SRC_OVER);
                }

            }
            discountType.setText(typeText);
        }

        /**
         * Fetches the appointments asynchronously. The dialog cannot be cancelled, so it stays up
         * until Retrofit delivers one of the callbacks, and each callback dismisses it first.
         */
        private void getDiscountAppointment(int discountId, ClinicDatum clinicData, DiscountDetailsData discountDatum) {
            dialog.show();

            networkUtils.getTjmelApiInterface().getDiscountAppointments(discountId)
                    .enqueue(new Callback<AppointmentResponse>() {
                        @Override
                        public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                            dialog.dismiss();

                            // A non-2xx response gets the same message as a failed request. A
                            // successful response must carry a body with a non-null appointment
                            // list.
                            if (response.isSuccessful()) {
                                // An empty list ends in a toast, so onDiscountReserveClick only
                                // ever receives at least one appointment.
                                if (!response.body().getAppointments().isEmpty()) {
                                    ArrayList<Appointment>  appointments = response.body().getAppointments();
                                    onFavouriteItemClickListener.onDiscountReserveClick(appointments, clinicData,discountDatum);
                                } else {
                                    Toast.makeText(context, "لا توجد مواعيد متاحة", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                            // The dialog is dismissed before the toast, so it does not outlive the
                            // request.
                            dialog.dismiss();
                            Toast.makeText(context, "خلل في تحميل المواعيد تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    /**
     * Row taps pass the favourite's id. A reserve tap that found appointments passes them together
     * with the clinic and the discount details.
     */
    public interface OnFavouriteItemClickListener {
        void onClinicItemClick(int clinicId);
        void onDiscountItemClick(int discountId);
        void onDiscountReserveClick(ArrayList<Appointment> appointments, ClinicDatum clinicData,DiscountDetailsData discountData);

    }


    /**
     * Builds the shared waiting dialog at full width and content height, and makes it
     * non-cancelable so the user cannot close it while a request is pending.
     */
    private void createDialog() {

        dialog = new Dialog(context, R.style.SheetDialog);

        // Inflated with no parent because the dialog provides its own window.
        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null);

        dialog.setContentView(sheetView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }
}
