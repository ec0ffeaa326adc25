/*
 * Lists songs as rows with a square thumbnail and the song title, and lets the user tap a
 * thumbnail to add or drop that song from a selection. Selected positions and the matching
 * MusicModel entries are kept in two lists at the same indexes, and a second tap removes the entry
 * at the position's index from both. Each bind hands the adapter's song selection list to
 * Share.al_selected_songs, after clearing any other list that was there.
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

import com.Model.MusicModel;
import com.selrefen.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.share.Share;

import java.util.ArrayList;

public class AllSongsAdapter extends RecyclerView.Adapter<AllSongsAdapter.ViewHolder> {

    public Context context;
    public ArrayList<MusicModel> al_all_songs = new ArrayList<>();
    /**
     * Selected positions in tap order; index i here belongs to index i in al_selected_songs.
     */
    public ArrayList<Integer> al_selected_media_position = new ArrayList<>();
    public ArrayList<MusicModel> al_selected_songs = new ArrayList<>();

    private DisplayImageOptions options;

    public AllSongsAdapter(Context context, ArrayList<MusicModel> al_all_songs) {
        this.context = context;
        this.al_all_songs = al_all_songs;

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
    public AllSongsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_all_music, parent, false);
        AllSongsAdapter.ViewHolder holder = new AllSongsAdapter.ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_song_thumb;
        TextView tv_song_name;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tv_song_name = (TextView) itemView.findViewById(R.id.tv_song_name);
            iv_song_thumb = (ImageView) itemView.findViewById(R.id.iv_song_thumb);
        }

    }

    @Override
    public void onBindViewHolder(final AllSongsAdapter.ViewHolder holder, final int position)
    {
        // Square thumbnail one sixth of the screen height, e.g. 1920 / 6 = 320 px per side.
        holder.iv_song_thumb.getLayoutParams().height = Share.screenHeight / 6;
        holder.iv_song_thumb.getLayoutParams().width = Share.screenHeight / 6;
        holder.iv_song_thumb.setScaleType(ImageView.ScaleType.FIT_XY);

        holder.tv_song_name.setText(al_all_songs.get(position).getSong_title());

        Log.e("TAG","al_selected_media_position==>"+ al_selected_media_position);

        // Shading is recomputed on every bind so a reused holder does not keep another row's
        // filter; MULTIPLY with grey 123 darkens each channel to about 48 percent.
        if (al_selected_media_position.contains(position))
        {
            holder.iv_song_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            holder.iv_song_thumb.clearColorFilter();
        }

        holder.iv_song_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!al_selected_media_position.contains(position))
                {
                    al_selected_media_position.add(position);
                    holder.iv_song_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                    // The song object from the full list is added, so the selection holds the same
                    // MusicModel instances.
                    al_selected_songs.add(al_all_songs.get(position));
                }
                else
                {
                    // Example: positions [2, 5] with songs [S2, S5]; tapping 5 finds index 1 and
                    // drops S5, then 5. The int overload of remove deletes by index, hence the
                    // indexOf.
                    int pos = al_selected_media_position.indexOf(position);
                    al_selected_songs.remove(pos);
                    al_selected_media_position.remove(al_selected_media_position.indexOf(position));
                    holder.iv_song_thumb.clearColorFilter();
                }
            }
        });

        // Only clear a previous selection list, never this adapter's own one
        if (Share.al_selected_songs != al_selected_songs) {
            Share.al_selected_songs.clear();
        }
        // Share holds this same list object, so taps made after this bind change what Share sees
        // without another assignment.
        Share.al_selected_songs = al_selected_songs;

        Log.e("TAG","al_selected_songs===>"+ Share.al_selected_songs);

    }

    @Override
    public int getItemCount() {
        Log.e("TAG","getItemCount al_all_songs==>"+al_all_songs.size());
        return al_all_songs.size();
    }

    public interface OnItemClickListener
    {
        public void onItemClick(int position);
    }

}
