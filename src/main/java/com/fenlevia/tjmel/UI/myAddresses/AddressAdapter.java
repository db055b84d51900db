/*
 * Shows saved addresses in a RecyclerView, one row per AddressData with its city name, a marker
 * for the current address and a delete icon. Taps on the name and on the icon go to a single
 * listener as onClick and onDelete, each with that row's item.
 */
package com.fenlevia.tjmel.UI.myAddresses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Models.Address.AddressData;
import com.fenlevia.tjmel.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {
    /**
     * The list passed in, held by reference; getItemCount reads its size on every call, so callers
     * edit this list and then notify the adapter.
     */
    private List<AddressData> addressList;
    private OnAddressItemClickListener onAddressItemClickListener;

    public AddressAdapter(List<AddressData> addressList) {
        this.addressList = addressList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.addressTitle.setText(addressList.get(position).getCityName());
        // Both branches set visibility because holders are recycled and would otherwise keep the
        // marker of an earlier row.
        if (addressList.get(position).isIsCurrent()){
            holder.defaultImage.setVisibility(View.VISIBLE);
        }else{
            holder.defaultImage.setVisibility(View.GONE);
        }

        // The handlers use the position given at this bind, so rows need rebinding after items are
        // inserted or removed; the listener must be set before any tap.
        holder.addressTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressItemClickListener.onClick(addressList.get(position));
            }
        });

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressItemClickListener.onDelete(addressList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView addressTitle;
        private ImageView defaultImage,deleteImage;

        public Holder(@NonNull View itemView) {
            super(itemView);
            addressTitle = itemView.findViewById(R.id.txt_address);
            defaultImage = itemView.findViewById(R.id.img_default);
            deleteImage = itemView.findViewById(R.id.img_delete);
        }
    }

    public void setOnAddressItemClickListener(OnAddressItemClickListener onAddressItemClickListener) {
        this.onAddressItemClickListener = onAddressItemClickListener;
    }

    public interface OnAddressItemClickListener{
        void onClick(AddressData address);
        void onDelete(AddressData address);
    }
}
