/*
 * Shows the vault's hidden videos in a RecyclerView and moves chosen ones back to the paths
 * recorded for them. Each row gets a Glide thumbnail and a name read from the JSON array stored
 * under "hide_video" at the same index. Tapping a thumbnail toggles it in two parallel selection
 * lists and dims it grey. The activity's remove button opens a confirm dialog whose yes runs
 * MoveFile: the background step copies each selected file back and drops its record, and the UI
 * step updates the list, saves the remaining records and shows the activity's empty state when
 * none are left.
 */
package com.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Model.VideoModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrefen.LockMediaActivity;
import com.selrefen.R;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.share.Share;
import com.share.SharedPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class HideVideosAdapter extends RecyclerView.Adapter<HideVideosAdapter.ViewHolder> {

    public Context context;
    public ArrayList<File> al_hide_videos = new ArrayList<>();
    /**
     * Adapter positions of the selected rows, in tap order; entry i matches entry i of
     * al_selected_photos, as both are appended and removed together.
     */
    public ArrayList<Integer> al_selected_media = new ArrayList<>();
    /**
     * Filled by MoveFile with every stored record, then pruned of each one whose file was moved;
     * onPostExecute saves what is left as the new "hide_video" array.
     */
    public ArrayList<VideoModel> al_deleted_media = new ArrayList<>();
    /**
     * Files of the selected rows, kept index-aligned with al_selected_media; MoveFile reads this
     * list to find which records to restore.
     */
    public ArrayList<File> al_selected_photos = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    /**
     * Remove button owned by the activity; every bind sets its click listener again, replacing the
     * previous one.
     */
    private ImageView iv_remove_media;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so rows removed in onPostExecute also leave the caller's
     * list.
     */
    public HideVideosAdapter(Context context, ArrayList<File> al_hide_videos, ImageView iv_remove_media) {
        this.context = context;
        this.al_hide_videos = al_hide_videos;
        this.iv_remove_media=iv_remove_media;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view           = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_all_video, parent, false);
        ViewHolder viewHolder     = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Holders are never recycled, so each one keeps the listeners and colour filter set for
        // its own position.
        holder.setIsRecyclable(false);
        // Square thumbnail a sixth of the screen height per side; with a screen height of 1920
        // that is 320 pixels, integer division dropping any remainder.
        holder.iv_video_thumb.getLayoutParams().height = Share.screenHeight/6;
        holder.iv_video_thumb.getLayoutParams().width  = Share.screenHeight/6;
        holder.iv_video_thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(al_hide_videos.get(position)).placeholder(R.drawable.progress_animation).into(holder.iv_video_thumb);

        // Re-applies the dim state on every bind, since notifyDataSetChanged rebinds all rows
        // after a selection change.
        if (al_selected_media.contains(position)){
            holder.iv_video_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        }else {
            holder.iv_video_thumb.clearColorFilter();
        }

        // The stored array is parsed again on each bind; record i names row i, so it must list the
        // same files in the same order as al_hide_videos.
        String strPref=SharedPrefs.getString(context,"hide_video");
        Gson gson = new Gson();
        VideoModel[] videoItems=gson.fromJson(strPref,VideoModel[].class);

        // Every slash is stripped for display, so a stored name of "/clip.mp4" shows as
        // "clip.mp4".
        holder.tv_video_name.setText(Arrays.asList(videoItems).get(position).getVideo_name().replace("/",""));

        Log.e("TAG","hide media:==>"+al_hide_videos.get(position));

        iv_remove_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only with at least one row selected; otherwise a toast asks for
                // a selection.
                if (al_selected_media.size()>0){
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dlg_vault);
                    // The dialog is 95 percent of screen width, for example 1026 of 1080 pixels
                    // after the int cast, and as tall as its content.
                    dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels*0.95), WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(true);
                    // Back can dismiss it, a touch outside cannot.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    ImageView iv_dlg_title=(ImageView)dialog.findViewById(R.id.iv_dlg_title);
                    iv_dlg_title.setBackgroundResource(R.drawable.ic_dlg_lock);

                    TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
                    TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
                    TextView tv_dlg_subtitle = (TextView) dialog.findViewById(R.id.tv_dlg_subtitle);
                    TextView tv_dlg_title=(TextView) dialog.findViewById(R.id.tv_dlg_title);

                    tv_dlg_title.setTypeface(Share.getTypeFace(context,"HelveticaNeue"));
                    tv_dlg_subtitle.setTypeface(Share.getTypeFace(context,"HelveticaNeue"));
                    // This replaces the typeface set on the line above, so the subtitle ends up in
                    // ProximaNova-Regular.
                    tv_dlg_subtitle.setTypeface(Share.getTypeFace(context,"ProximaNova-Regular"));
                    tv_no.setTypeface(Share.getTypeFace(context,"ProximaNova-Regular"));

                    tv_dlg_subtitle.setText(context.getResources().getString(R.string.move_outto_vault_subtext));
                    tv_dlg_title.setText(context.getResources().getString(R.string.move_outto_vault));
                    tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            holder.iv_video_thumb.clearColorFilter();
                            // Clearing both lists and rebinding every row drops the grey filter
                            // everywhere, since onBindViewHolder clears it for any position not
                            // selected.
                            al_selected_media.clear();
                            al_selected_photos.clear();
                            notifyDataSetChanged();
                        }
                    });
                    tv_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The selection stays as it is until MoveFile's onPostExecute, because
                            // doInBackground reads al_selected_photos to pick the records.
                            new MoveFile().execute();
                        }
                    });

                }
                else{
                    Toast.makeText(context, "Please Select at least one video",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.iv_video_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","hide filename "+al_hide_videos.get(position).getName()+" Location:==>"+al_hide_videos.get(position).getParent());
                // Adds or removes the row in both selection lists at the same index, keeping them
                // aligned.
                if (!al_selected_media.contains(position)){
                    al_selected_photos.add(al_hide_videos.get(position));
                    al_selected_media.add(position);
                    holder.iv_video_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                }else {
                    // Both lists grow together, so the index of the position in al_selected_media
                    // is also the index of its file in al_selected_photos.
                    int remove_position=al_selected_media.indexOf(position);
                    al_selected_photos.remove(remove_position);
                    // indexOf returns an int, so this calls remove by index rather than by value;
                    // with positions [4, 1], deselecting row 1 removes index 1.
                    al_selected_media.remove(al_selected_media.indexOf(position));
                    holder.iv_video_thumb.clearColorFilter();
                }
                Log.e("TAG","al_selected_photos===>"+al_selected_photos);

            }
        });

    }

    /**
     * Holds the name label and thumbnail of one row inflated from raw_all_video.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_video_name;
        ImageView iv_video_thumb;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_video_name=(TextView)itemView.findViewById(R.id.tv_video_name);
            iv_video_thumb=(ImageView)itemView.findViewById(R.id.iv_video_thumb);
        }
    }

    /**
     * Callback taking a row position, stored through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Copies inputPath + inputFile to outputPath + outputFile, then deletes the source. The parts
     * are joined as plain strings, so the name must bring its own separator. Any exception is
     * logged and returns false. If it happens before the copy finishes, the source is not deleted.
     */
    private boolean moveFile(String inputPath, String inputFile, String outputPath, String outputFile) {

        InputStream in = null;
        OutputStream out = null;
        int random_id;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            // If the directories cannot be made, opening the output stream below fails and the
            // method returns false.
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            Random random=new Random();
            random_id=random.nextInt(6);
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + outputFile);

            // Copies in 1024-byte chunks until read returns -1 at end of stream; each write passes
            // only the bytes actually read.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // delete the original file
            new File(inputPath + inputFile).delete();
            // Asks the media scanner to rescan the source path, which the delete above has just
            // removed; true is returned whatever delete reported.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(inputPath + inputFile))));
            return true;
        }

        catch (FileNotFoundException fnfe1) {
            // A missing source or an output that cannot be created lands here; either way the
            // method falls through to return false.
            Log.e("tag", fnfe1.getMessage());
        }
        catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        finally {
            // Closes what an exception left open.
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
        }
        return false;
    }

    /**
     * Runs the restore: a modal progress dialog while doInBackground moves files, then
     * onPostExecute updates the list, the stored records and the selection on the UI thread.
     */
    private class MoveFile extends AsyncTask<Void,Void,Void> {
        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
            // it.
            pd = ProgressDialog.show(context,"","Loading...",true,false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String strPref=SharedPrefs.getString(context,"hide_video");
            Gson gson = new Gson();
            VideoModel[] videoItems=gson.fromJson(strPref,VideoModel[].class);

            // Starts as every stored record; each record whose file moves is removed, leaving
            // those still in the vault.
            al_deleted_media.clear();
            al_deleted_media.addAll(Arrays.asList(videoItems));

            // Checks every stored record against every selected file.
            for (int get_data_pos=0;get_data_pos<Arrays.asList(videoItems).size();get_data_pos++) {
                for (int hide_vid_pos = 0; hide_vid_pos < al_selected_photos.size(); hide_vid_pos++) {
                    File f = new File(String.valueOf(al_selected_photos.get(hide_vid_pos)));

                    Log.e("TAG","data 1 match:==>"+Arrays.asList(videoItems).get(get_data_pos).getDuplicate_video_name());
                    Log.e("TAG","data 2 match:==>"+f.getName());

                    // Stored duplicate names begin with a slash, so a selected file named abc.mp4
                    // matches a record whose duplicate name is "/abc.mp4".
                    if (Arrays.asList(videoItems).get(get_data_pos).getDuplicate_video_name().equals("/" + f.getName())) {

                        //move file to original path
                        Log.e("TAG","hide org filename "+Arrays.asList(videoItems).get(get_data_pos).getVideo_name()+" org Location:==>"+Arrays.asList(videoItems).get(get_data_pos).getVideo_path());
                        // The move goes from duplicate path plus duplicate name to original path
                        // plus original name; the names carry the leading slash that joins them,
                        // as in "/sdcard/Movies" + "/abc.mp4".
                        Log.e("TAG","hide dup filename "+Arrays.asList(videoItems).get(get_data_pos).getDuplicate_video_name()+" dup Location:==>"+Arrays.asList(videoItems).get(get_data_pos).getDuplicate_video_path());
                        // A failed copy keeps its record, as the file stays in the vault.
                        if (!moveFile(Arrays.asList(videoItems).get(get_data_pos).getDuplicate_video_path(), Arrays.asList(videoItems).get(get_data_pos).getDuplicate_video_name(), Arrays.asList(videoItems).get(get_data_pos).getVideo_path(), Arrays.asList(videoItems).get(get_data_pos).getVideo_name()))
                            continue;

                        // This is the same instance that was added from videoItems above, so
                        // indexOf finds it.
                        al_deleted_media.remove(al_deleted_media.indexOf(Arrays.asList(videoItems).get(get_data_pos)));

                        Log.e("TAG","al_deleted_media after remove:==>"+al_deleted_media);
                        Log.e("TAG","hide data remove position:==>"+get_data_pos);

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();
            // The shown list changes here, on the UI thread. File.equals compares pathnames. The
            // selected files were taken from al_hide_videos, so each moved one is found and
            // removed; one still in the vault keeps its row.
            for (int hide_vid_pos = 0; hide_vid_pos < al_selected_photos.size(); hide_vid_pos++) {
                // exists() is the test of success here, because moveFile deletes the source only
                // after a complete copy.
                if (!al_selected_photos.get(hide_vid_pos).exists())
                    al_hide_videos.remove(al_selected_photos.get(hide_vid_pos));
            }

            Log.e("TAG","al_selected_photos after remove:==>"+al_hide_videos);
            // The stored array is replaced by the records left in al_deleted_media.
            SharedPrefs.clearPrefs_byID(context,"hide_video");
            SharedPrefs.save(context,"hide_video",new Gson().toJson(al_deleted_media));

            String strPref=SharedPrefs.getString(context,"hide_video");

            // toJson of an empty list gives "[]", which is not empty, so after every record is
            // moved the parse below yields a zero-length array and the else branch runs.
            if (!strPref.equals("")) {
                Gson gson1 = new Gson();
                VideoModel[] video_items = gson1.fromJson(strPref, VideoModel[].class);
                Log.e("TAG", "al_selected_photos after remove: pref==>" + Arrays.asList(video_items));
                Log.e("TAG", "al_selected_photos after remove: pref length==>" + video_items.length);
                if (Arrays.asList(video_items).size() > 0) {
                    Log.e("hidemedia", "-------------------if--------------------_item" + video_items.length);
                } else {
                    Log.e("hidemedia", "---------------------else-------hide-----------_item" + video_items.length);
                    // Switches the activity's static views to its empty video-vault state: both
                    // lists and the remove button hidden, the add-media prompt shown.
                    LockMediaActivity.rcv_hide_media.setVisibility(View.GONE);
                    LockMediaActivity.rcv_all_media.setVisibility(View.GONE);
                    LockMediaActivity.iv_remove_media.setVisibility(View.GONE);
                    LockMediaActivity.ll_add_media.setVisibility(View.VISIBLE);
                    LockMediaActivity.iv_select_media.setBackgroundResource(R.drawable.ic_lock_video_main);
                    LockMediaActivity.tv_select_media_title.setText(context.getResources().getString(R.string.video_vault));
                    LockMediaActivity.tv_select_media_sub_title.setText(context.getResources().getString(R.string.add_video));
                }
            }
            // moved files are gone from the list, so their selection is stale
            al_selected_photos.clear();
            al_selected_media.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Logged on every call; the count is the current size of al_hide_videos, which shrinks
        // after a restore.
        Log.e("TAG","getItemCount al_hide_videos==>"+al_hide_videos.size());
        return al_hide_videos.size();
    }

}
