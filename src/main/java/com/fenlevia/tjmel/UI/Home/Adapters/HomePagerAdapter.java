/*
 * Supplies ViewPager pages for a list of advertisements, one image page per item. instantiateItem
 * inflates a page, adds it to the container and returns the page view itself as the key, which is
 * why isViewFromObject is an identity test and destroyItem removes that same view. setContext must
 * be called before the first page is built, because the image load uses that field. A page
 * listener must be set before any page is tapped.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Models.Advertisements.AdvertisementsData;
import com.fenlevia.tjmel.R;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
    private List<AdvertisementsData> pagers;
    private OnPageClickListener onPageClickListener;
    /**
     * Set only through setContext and used by Glide and for the transparent colour lookup.
     */
    private Context context;

    public HomePagerAdapter(List<AdvertisementsData> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the explicit addView below is the only attach. Attaching
        // here as well would make that addView fail, because the view would already have a parent.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_pager, container, false);

        RoundedImageView pagerImage = root.findViewById(R.id.home_pager_image);

        // On success the image view's background is set to transparent. Returning false lets Glide
        // display the result itself.
        Glide.with(context)
                .load(pagers.get(position).getImageUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pagerImage.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

                        return false;
                    }
                })
                .into(pagerImage);

        pagerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the page was built to choose the advertisement
                // that is passed back.
                onPageClickListener.onClick(pagers.get(position));
            }
        });

        container.addView(root);

        return root;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public interface OnPageClickListener {
        void onClick(AdvertisementsData advertisement);
    }
}
