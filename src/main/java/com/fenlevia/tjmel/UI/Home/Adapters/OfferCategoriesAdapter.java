/*
 * Shows category chips with a single highlighted selection and reports taps to
 * OnCategoryClickListener. checkedPosition marks the highlighted row and starts at 0, so the first
 * category is highlighted until another one is chosen. A tap updates the selection, rebinds every
 * row, scrolls to the tapped row and then calls the listener. By then both the RecyclerView
 * reference from onAttachedToRecyclerView and the listener must be set.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Models.Category.CategoriesDatum;
import com.fenlevia.tjmel.R;

import java.util.List;

public class OfferCategoriesAdapter extends RecyclerView.Adapter<OfferCategoriesAdapter.Holder> {
    private List<CategoriesDatum> categories;
    private OnCategoryClickListener onCategoryClickListener;

    private RecyclerView recyclerView;
    private int checkedPosition=0;

    public OfferCategoriesAdapter(List<CategoriesDatum> categories) {
        this.categories = categories;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categroy, parent, false);

        return new Holder(root);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        // Both branches set a background, so a recycled row that was highlighted is reset when it
        // shows another category.
        if (checkedPosition == position) {
            holder.categoryName.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.selected_category_background));
        } else {
            holder.categoryName.setBackgroundColor(holder.itemView.getContext().getResources().getColor(android.R.color.transparent));

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkedPosition=position;
                // A full refresh is needed because the previously highlighted row, wherever it is,
                // must be rebound to lose its background.
                notifyDataSetChanged();

                recyclerView.scrollToPosition(position);
                onCategoryClickListener.onClick(categories.get(position));
            }
        });
        holder.categoryName.setText(categories.get(position).getTitleAr());
    }

    /**
     * Does not notify the adapter, so the new highlight only appears once rows are rebound, for
     * example after the caller calls notifyDataSetChanged.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    public interface OnCategoryClickListener {
        void onClick(CategoriesDatum category);
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView categoryName;

        public Holder(View itemView) {
            super(itemView);

            categoryName = itemView.findViewById(R.id.txt_category_name);
        }
    }
}
