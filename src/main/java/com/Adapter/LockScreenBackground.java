/*
 * Pages through a list of drawable resource ids, one page per id. instantiateItem inflates
 * slidingimages_layout, sets the image, adds the page to the container and returns the view itself
 * as the page key, which isViewFromObject and destroyItem rely on. No pager state is saved or
 * restored.
 */
package com.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrefen.R;

import java.util.ArrayList;

public class LockScreenBackground extends PagerAdapter {
    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public LockScreenBackground(Context context, ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return IMAGES.size();
    }



    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, then added once below at index 0.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);

        TextView textView=(TextView)imageLayout.findViewById(R.id.textname);

        imageView.setImageResource(IMAGES.get(position));

        Log.e("currentimgname","-----name-------"+IMAGES.get(position).toString());

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view, so a page matches only its own view.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null, with an empty restoreState, keeps no adapter state across recreation.
        return null;
    }

}
