/*
 * Shows local image paths as a grid of square thumbnails and lets the user tap each one in or out
 * of a selection. Binding sizes the cell, loads the picture, shades it if its position is already
 * selected and attaches the toggle handler. The selection lives in two lists kept at matching
 * indexes: adapter positions in al_selected_media and PhotoModel entries in al_selected_photos.
 * After every tap the photo list object is handed to Share.al_selected_photos.
 */
package com.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Model.PhotoModel;
import com.selrefen.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.share.Share;

import java.io.File;
import java.util.ArrayList;

public class AllMediaAdapter extends RecyclerView.Adapter<AllMediaAdapter.ViewHolder> {

    public Context context;
    public ArrayList<String> al_all_media_photos = new ArrayList<>();
    public ArrayList<PhotoModel> al_selected_photos = new ArrayList<>();
    /**
     * Selected positions in tap order; index i here belongs to index i in al_selected_photos,
     * which the deselect branch relies on.
     */
    public ArrayList<Integer> al_selected_media = new ArrayList<>();

    private DisplayImageOptions options;

    public AllMediaAdapter(Context context, ArrayList<String> al_all_media_photos) {
        this.context = context;
        this.al_all_media_photos = al_all_media_photos;

        // Row options: a progress drawable while loading, memory and disk caching, and RGB_565
        // bitmaps, which take 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progress_animation)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AllMediaAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_all_media, parent, false);
        AllMediaAdapter.ViewHolder holder = new AllMediaAdapter.ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_all_media_photos;

        public ViewHolder(View itemView)
        {
            super(itemView);
            iv_all_media_photos = (ImageView) itemView.findViewById(R.id.iv_all_media_photos);
        }

    }

    @Override
    public void onBindViewHolder(final AllMediaAdapter.ViewHolder holder, final int position)
    {
        // Square cell one sixth of the screen height, e.g. 1920 / 6 = 320 px per side; integer
        // division drops any remainder.
        holder.iv_all_media_photos.getLayoutParams().height = Share.screenHeight / 6;
        holder.iv_all_media_photos.getLayoutParams().width = Share.screenHeight / 6;
        holder.iv_all_media_photos.setScaleType(ImageView.ScaleType.FIT_XY);

        // The file scheme prefix makes the loader read the stored path from local storage.
        ImageLoader.getInstance().displayImage("file:///" +al_all_media_photos.get(position) ,holder.iv_all_media_photos,options);

        // The shade is restored from the selection list on each bind, since a reused holder may
        // still carry another row's filter.
        if (al_selected_media.contains(position))
        {
            // MULTIPLY with grey 123 scales each colour channel to about 48 percent (123 / 255),
            // darkening selected pictures.
            holder.iv_all_media_photos.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            holder.iv_all_media_photos.clearColorFilter();
        }

        holder.iv_all_media_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoModel model = new PhotoModel();

                if (!al_selected_media.contains(position))
                {
                    // The model gets the file name and its parent folder, e.g. /a/b/c.jpg gives
                    // c.jpg and /a/b.
                    File file = new File(al_all_media_photos.get(position));
                    model.setImage_name(file.getName());
                    model.setImage_path(file.getParent());
                    al_selected_photos.add(model);
                    al_selected_media.add(position);
                    holder.iv_all_media_photos.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                }
                else
                {
                    // Example: positions [4, 1] with photos [P4, P1]; tapping 4 again finds index
                    // 0 and drops P4, then 4. remove with an int argument removes by index, not by
                    // value, so indexOf comes first.
                    int pos = al_selected_media.indexOf(position);
                    al_selected_photos.remove(pos);
                    al_selected_media.remove(al_selected_media.indexOf(position));
                    holder.iv_all_media_photos.clearColorFilter();
                }
                Share.al_selected_photos = al_selected_photos;

                Log.e("TAG","al_selected_photos===>"+ al_selected_photos);
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("TAG","getItemCount al_all_media_photos==>"+al_all_media_photos.size());
        return al_all_media_photos.size();
    }

    public interface OnItemClickListener
    {
        public void onItemClick(int position);
    }

}
