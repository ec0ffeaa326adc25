/*
 * Lists videos as rows with a square thumbnail and the video title, and lets the user tap a
 * thumbnail to add or drop that video from a selection. Selected positions and the matching
 * VideoModel entries are kept in two lists at the same indexes, so a second tap removes the entry
 * at the position's index from both. Glide loads each thumbnail from the video's path, and after
 * every tap the selection list object is handed to Share.al_selected_video.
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
import android.widget.TextView;

import com.Model.VideoModel;
import com.bumptech.glide.Glide;
import com.selrefen.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.share.Share;

import java.util.ArrayList;

public class AllVideosAdapter extends RecyclerView.Adapter<AllVideosAdapter.ViewHolder> {

    public Context context;
    public ArrayList<VideoModel> al_all_videos = new ArrayList<>();
    /**
     * Selected positions in tap order; index i here belongs to index i in al_selected_video.
     */
    public ArrayList<Integer> al_selected_media_position = new ArrayList<>();
    public ArrayList<VideoModel> al_selected_video = new ArrayList<>();

    private DisplayImageOptions options;

    public AllVideosAdapter(Context context, ArrayList<VideoModel> al_all_videos) {
        this.context = context;
        this.al_all_videos = al_all_videos;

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
    public AllVideosAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_all_video, parent, false);
        AllVideosAdapter.ViewHolder holder = new AllVideosAdapter.ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_video_thumb;
        TextView tv_video_name;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
            iv_video_thumb = (ImageView) itemView.findViewById(R.id.iv_video_thumb);
        }

    }

    @Override
    public void onBindViewHolder(final AllVideosAdapter.ViewHolder holder, final int position)
    {
        // Square thumbnail one sixth of the screen height, e.g. 1920 / 6 = 320 px per side.
        holder.iv_video_thumb.getLayoutParams().height = Share.screenHeight / 6;
        holder.iv_video_thumb.getLayoutParams().width = Share.screenHeight / 6;
        holder.iv_video_thumb.setScaleType(ImageView.ScaleType.FIT_XY);

        holder.tv_video_name.setText(al_all_videos.get(position).getVideo_title());

        // Shading is restored from the selection list on each bind, because a reused holder may
        // carry another row's filter.
        if (al_selected_media_position.contains(position))
        {
            holder.iv_video_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            holder.iv_video_thumb.clearColorFilter();
        }

        // Glide loads the image for the video path into the thumbnail, showing the progress
        // drawable until it is ready.
        Glide.with(context).load(al_all_videos.get(position).getVideo_path()).placeholder(R.drawable.progress_animation).into(holder.iv_video_thumb);

        holder.iv_video_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!al_selected_media_position.contains(position))
                {
                    al_selected_media_position.add(position);
                    holder.iv_video_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                    al_selected_video.add(al_all_videos.get(position));
                }
                else
                {
                    // Example: positions [0, 3] with videos [V0, V3]; tapping 0 finds index 0 and
                    // drops V0, then 0. The int overload of remove deletes by index, hence the
                    // indexOf.
                    int pos = al_selected_media_position.indexOf(position);
                    al_selected_video.remove(pos);
                    al_selected_media_position.remove(al_selected_media_position.indexOf(position));
                    holder.iv_video_thumb.clearColorFilter();
                }

                // Share gets this adapter's list object itself, so later taps show there too.
                Share.al_selected_video = al_selected_video;

                Log.e("TAG","al_selected_songs===>"+ al_selected_video);
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("TAG","getItemCount al_all_songs==>"+al_all_videos.size());
        return al_all_videos.size();
    }

    public interface OnItemClickListener
    {
        public void onItemClick(int position);
    }

}
