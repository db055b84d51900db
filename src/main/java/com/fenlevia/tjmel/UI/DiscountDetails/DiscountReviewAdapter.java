/*
 * Binds a list of Rate objects to review rows, each showing the comment, a star rating and the
 * user's name. ClinicReviewsActivity creates it with the rates from the first review page once
 * that list is known to be non-empty.
 */
package com.fenlevia.tjmel.UI.DiscountDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Models.ClinicDetails.Rate;
import com.fenlevia.tjmel.R;

import java.util.List;

public class DiscountReviewAdapter extends RecyclerView.Adapter<DiscountReviewAdapter.Holder> {

    /**
     * Held by reference; its size is the item count.
     */
    private List<Rate> rates;

    public DiscountReviewAdapter(List<Rate> rates) {
        this.rates = rates;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount_reviews, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        holder.rateText.setText(rates.get(position).getComment());
        // Cast to float because RatingBar.setRating takes a float.
        holder.ratingBar.setRating((float) rates.get(position).getRate());
        holder.userName.setText(rates.get(position).getUserName());

    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView rateText, userName;
        private RatingBar ratingBar;
        public Holder(View itemView) {
            super(itemView);

            // The views are looked up once per holder and reused each time onBindViewHolder fills
            // the row.
            rateText = itemView.findViewById(R.id.clinic_review);
            ratingBar = itemView.findViewById(R.id.clinic_ratingBar);
            userName = itemView.findViewById(R.id.user_name);

        }
    }
}
