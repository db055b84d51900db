/*
 * Shows clinics as rows with a logo, Arabic name, star rating and a line giving distance and
 * district, and passes a tapped clinic to the listener set through setOnClinicItemClickListener.
 * Each bind reads the ClinicDatum at its position and sets every view, so recycled rows keep no
 * old data.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.R;

import java.util.List;

public class ClinicHomeAdapter extends RecyclerView.Adapter<ClinicHomeAdapter.Holder> {

    /**
     * The caller's list, held by reference, not copied.
     */
    private List<ClinicDatum> clinicData;
    private Context context;
    private OnClinicItemClickListener onClinicItemClickListener;


    public ClinicHomeAdapter(List<ClinicDatum> clinicData,Context context) {
        this.clinicData = clinicData;
        this.context = context;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_clinic,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {



        // The tap reads the clinic at the position captured at bind time, and the listener must be
        // set by then because it is called without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClinicItemClickListener.onClick(clinicData.get(position));
            }
        });


        // Loads the logo URL into the rounded image and clears its background once the drawable is
        // ready. Returning false in both callbacks leaves it to Glide to put the result or error
        // into the view.
        Glide.with(context).load(clinicData.get(position).getLogo())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.clinicImage.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        return false;
                    }
                })
                .into(holder.clinicImage);
        holder.clinicName.setText(clinicData.get(position).getNameAr());
        // RatingBar takes a float, so the rating is narrowed before being set.
        holder.clinicRatingBar.setRating((float)clinicData.get(position).getRating());
        // The distance uses two decimals in the default locale, e.g. 3.14159 becomes 3.14,
        // followed by the kilometre label, a dash and the district name.
        holder.clinicLocation.setText("تبعد "+String.format("%.2f", clinicData.get(position).getDistance())+"  كيلو - "+clinicData.get(position).getDistrictName());
    }

    public void setOnClinicItemClickListener(OnClinicItemClickListener onClinicItemClickListener) {
        this.onClinicItemClickListener = onClinicItemClickListener;
    }

    @Override
    public int getItemCount() {
        return clinicData.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private RoundedImageView clinicImage;
        private TextView clinicName;
        private TextView clinicLocation;
        private RatingBar clinicRatingBar;
        public Holder(@NonNull View itemView) {
            super(itemView);

            clinicImage= itemView.findViewById(R.id.clinic_image);
            clinicName = itemView.findViewById(R.id.clinic_name);
            clinicLocation  = itemView.findViewById(R.id.clinic_location);
            clinicRatingBar = itemView.findViewById(R.id.clinic_ratingBar);



        }
    }


    /**
     * Receives the full ClinicDatum of the tapped row.
     */
    public interface OnClinicItemClickListener { void onClick(ClinicDatum clinicDatum);}

}
