/*
 * Shows discount offers as rows with the clinic logo, title, whole-number old and new prices, the
 * advance payment, the earliest appointment and a type badge. A tapped row passes the offer's id
 * to the listener set through setOnDiscountItemClickListener. Paging state (isLoading,
 * currentPage, maxPages) is kept in fields that the host changes through setLoading and
 * setMaxPages. In onBindViewHolder that state drives only a log line printed when the last row is
 * bound.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.R;

import java.util.List;

public class DiscountsHomeAdapter extends RecyclerView.Adapter<DiscountsHomeAdapter.Holder> {

    private List<DiscountDatum> discountDatumList;
    private OnDiscountItemClickListener onDiscountItemClickListener;
    private OnDiscountRequestLoading onDiscountRequestLoading;
    /**
     * Starts as true, so the last-item check stays off until setLoading(false) is called.
     */
    private boolean isLoading = true;
    /**
     * currentPage and maxPages both start at 1, so with the defaults the check needs currentPage
     * <= 1.
     */
    private int currentPage = 1;
    private int maxPages = 1;



    public DiscountsHomeAdapter() {
    }

    /**
     * This constructor keeps maxPages at 1; use the two-argument form or setMaxPages for more
     * pages.
     */
    public DiscountsHomeAdapter(List<DiscountDatum> discountDatumList) {
        this.discountDatumList = discountDatumList;
    }

    public DiscountsHomeAdapter(List<DiscountDatum> discountDatumList,int maxPages) {
        this.discountDatumList = discountDatumList;
        this.maxPages = maxPages;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discount_new, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  Holder holder, int position) {

        // last item reached while more pages remain
        if (currentPage <= maxPages && !isLoading && position == discountDatumList.size() - 1) {
            // Only writes to standard output. With 10 items, isLoading false and currentPage 1 of
            // 3, binding position 9 prints this line.
            System.out.println("position: " + position + " is loading " + isLoading);
        }

        // Uses the item view's context because this adapter holds no Context of its own.
        Glide.with(holder.itemView.getContext()).load(discountDatumList.get(position).getClinicLogo()).into(holder.clinicImageLogo);
        holder.discountTitle.setText(discountDatumList.get(position).getNameAr());
        // Prices come as strings, are parsed as doubles and cast to int, which drops the fraction,
        // e.g. "149.99" is shown as 149. A null or non-numeric price throws while binding.
        holder.discountPriceBefore.setText((int)Double.parseDouble(discountDatumList.get(position).getPriceBefore())+" ريال");
        holder.discountPriceNow.setText((int)Double.parseDouble(discountDatumList.get(position).getPriceAfter())+" ريال");
        // The advance payment is shown exactly as it comes, without parsing or truncation.
        holder.discountAdvancePrice.setText(discountDatumList.get(position).getAdvancedPayment()+" ريال فقط");
        // This second pair of views gets the same truncated numbers with no currency text.
        holder.priceBefore.setText(""+(int)Double.parseDouble(discountDatumList.get(position).getPriceBefore()));
        holder.priceNow.setText(""+(int)Double.parseDouble(discountDatumList.get(position).getPriceAfter()));

        holder.nearestTime.setText(discountDatumList.get(position).getEarliestAppointment());

        // Type "2" gets its own label and the mostly_end background, and "0" hides the badge. Any
        // other value shows the badge as inflated, which is first restored for a recycled row. A
        // null type throws.
        holder.discountType.setVisibility(View.VISIBLE);
        holder.discountType.setText("");
        holder.discountType.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.discount_type_background));
        if (discountDatumList.get(position).getType().equals("2")) {
            holder.discountType.setText("قرب\nيخلص");
            holder.discountType.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.mostly_end_discount_background));
        } else if (discountDatumList.get(position).getType().equals("0"))
            holder.discountType.setVisibility(View.GONE);

        // The tap reads the offer at the bind-time position and sends only its int id, so the
        // listener must already be set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountItemClickListener.onclick(discountDatumList.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return discountDatumList.size();
    }

        /**
         * Must be called before rows can be tapped, because the click handler calls this listener
         * without a check.
         */
        public void setOnDiscountItemClickListener(OnDiscountItemClickListener onDiscountItemClickListener) {
        this.onDiscountItemClickListener = onDiscountItemClickListener;
    }

    /**
     * Only changes the flag read by the last-item check; it does not rebind any row.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    class Holder extends RecyclerView.ViewHolder {

        private RoundedImageView clinicImageLogo;
        private TextView discountTitle;
        private TextView discountPriceBefore;
        private TextView discountPriceNow;
        private TextView discountAdvancePrice;
        private TextView priceBefore;
        private TextView priceNow;
        private TextView discountType;
        private TextView nearestTime;



        public Holder(@NonNull View itemView) {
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




        }
    }

    public void setOnDiscountRequestLoading(OnDiscountRequestLoading onDiscountRequestLoading) {
        this.onDiscountRequestLoading = onDiscountRequestLoading;
    }

    /**
     * Raises or lowers the upper bound that currentPage is compared against in the last-item
     * check.
     */
    public void setMaxPages(int maxPages) {
        this.maxPages = maxPages;
    }

    public interface OnDiscountItemClickListener { void onclick(int id);}
    /**
     * Receives a page number.
     */
    public interface OnDiscountRequestLoading{ void onLoading(int page);}
}
