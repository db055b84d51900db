/*
 * Lists orders in a RecyclerView, one row per OrderDatum showing its display id and status name. A
 * row tap is forwarded with that order to OnOrderItemClickListener, which must be set before any
 * row is tapped.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Models.OrderResponse.OrderDatum;
import com.fenlevia.tjmel.R;

import java.util.List;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.Holder> {
    /**
     * The caller's list, read by index both when a row is bound and when it is tapped.
     */
    private List<OrderDatum> orderData;
    private OnOrderItemClickListener onOrderItemClickListener;

    public MyOrdersAdapter(List<OrderDatum> orderData) {
        this.orderData = orderData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);

        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return orderData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView orderNumber;
        private TextView orderStatus;

        public Holder(View itemView) {
            super(itemView);

            orderNumber = itemView.findViewById(R.id.order_number);
            orderStatus = itemView.findViewById(R.id.order_status);
        }

        private void onBind(final int position) {
            // Puts the order label text in front of the display id with year.
            orderNumber.setText("طلب رقم " + orderData.get(position).getDisplayIdWithYear());
            orderStatus.setText(orderData.get(position).getStatusName());

            // Each bind sets a new listener, replacing the one from the row's previous position.
            // The new listener captures the bind-time position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOrderItemClickListener.onClick(orderData.get(position));
                }
            });
        }
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderItemClickListener) {
        this.onOrderItemClickListener = onOrderItemClickListener;
    }

    public interface OnOrderItemClickListener {
        void onClick(OrderDatum order);
    }
}
