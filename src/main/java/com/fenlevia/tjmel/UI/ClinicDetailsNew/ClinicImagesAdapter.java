/*
 * Shows a list of image URLs in a RecyclerView, loading each one into an item's ImageView with
 * Glide and reporting taps through a listener. The adapter is built with the URL list and a
 * Context that Glide uses, and the caller registers the listener afterwards with
 * setOnImageClickListener. During binding, a tap handler is attached only once Glide reports that
 * the image is ready, and that handler passes back the URL at the bound position.
 */
package com.fenlevia.tjmel.UI.ClinicDetailsNew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlevia.tjmel.R;

import java.util.List;

public class ClinicImagesAdapter extends RecyclerView.Adapter<ClinicImagesAdapter.Holder> {

    /**
     * Held by reference, so its size sets getItemCount and each adapter position indexes straight
     * into it.
     */
    private List<String> imagesUrls;
    private Context context;
    /**
     * Registered through setOnImageClickListener and called from the tap handler installed in
     * onResourceReady.
     */
    private OnImageClickListener onImageClickListener;

    /**
     * Receives the URL of the image that was tapped.
     */
    public interface OnImageClickListener {
        void onClick(String imageUrl);
    }

    public ClinicImagesAdapter(List<String> imagesUrls, Context context) {
        this.imagesUrls = imagesUrls;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinic_image, parent, false);
        return new ClinicImagesAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull final Holder holder, final int position) {

        // The listener sees both the failure and the success outcome of loading the URL at this
        // position.
        Glide.with(context).load(imagesUrls.get(position)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false keeps Glide's default failure handling, and no tap handler is
                // added on this path.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // The image becomes clickable only once it has loaded
                holder.clinicImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this item was bound.
                        onImageClickListener.onClick(imagesUrls.get(position));

                    }
                });

                // Returning false lets Glide put the drawable into the ImageView itself.
                return false;

            }
        }).into(holder.clinicImage);

    }

    @Override
    public int getItemCount() {
        return imagesUrls.size();
    }


    class Holder extends RecyclerView.ViewHolder{

        private ImageView clinicImage;
        public Holder( View itemView) {
            super(itemView);

            // Looked up once per holder and reused on every bind.
            clinicImage = itemView.findViewById(R.id.clinic_image);

        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
