/*
 * Lists the files of a hidden-audio list and moves the ones a user ticks back to the original
 * paths recorded for them. Each bind sets a thumbnail tap that toggles the row in two parallel
 * selection lists, and points the shared remove button at a confirmation dialog. Confirming starts
 * MoveFile, which matches ticked files against the MusicModel records stored as JSON under
 * "hide_music", copies each match to its recorded path and deletes the source. On the UI thread it
 * then drops rows whose file is gone, saves the remaining records, switches LockMediaActivity to
 * its empty state when none remain, and clears the selection.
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

import com.Model.MusicModel;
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

public class HideSongsAdapter extends RecyclerView.Adapter<HideSongsAdapter.ViewHolder> {

    public Context context;
    /**
     * Rows of the list; the constructor stores the caller's list itself, so removals in
     * onPostExecute change that same list.
     */
    public ArrayList<File> al_hide_songs = new ArrayList<>();
    /**
     * Adapter positions of ticked rows, kept index-aligned with al_selected_photos so one index
     * removes the matching entry from both.
     */
    public ArrayList<Integer> al_selected_media = new ArrayList<>();
    /**
     * Records loaded from "hide_music"; after MoveFile it holds only those not moved, and that is
     * what gets saved back.
     */
    public ArrayList<MusicModel> al_deleted_media = new ArrayList<>();
    /**
     * Files of ticked rows, in the same order as al_selected_media; MoveFile reads this list to
     * decide what to move.
     */
    public ArrayList<File> al_selected_photos = new ArrayList<File>();
    /**
     * Button outside the list whose click listener is reassigned on every bind.
     */
    private ImageView iv_remove_media;

    public OnItemClickListener onItemClickListener;

    public HideSongsAdapter(Context context, ArrayList<File> al_hide_audio, ImageView iv_remove_media) {
        this.context = context;
        this.al_hide_songs = al_hide_audio;
        this.iv_remove_media = iv_remove_media;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Holds the thumbnail and name views of one raw_all_music row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_song_thumb;
        TextView tv_song_name;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_song_thumb = (ImageView) itemView.findViewById(R.id.iv_song_thumb);
            tv_song_name = (TextView) itemView.findViewById(R.id.tv_song_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_all_music, parent,
                false);
        HideSongsAdapter.ViewHolder vh = new HideSongsAdapter.ViewHolder(itemView);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Keeps this holder out of the recycle pool, so the holder and position captured by the
        // listeners below stay tied to one row.
        holder.setIsRecyclable(false);

        // Square thumbnail a sixth of the screen height, e.g. a screenHeight of 1920 gives 320 by
        // 320 pixels.
        holder.iv_song_thumb.getLayoutParams().height = Share.screenHeight / 6;
        holder.iv_song_thumb.getLayoutParams().width = Share.screenHeight / 6;
        holder.iv_song_thumb.setScaleType(ImageView.ScaleType.FIT_XY);

        Log.e("TAG", "song name:==>" + al_hide_songs.get(position).getName());
        holder.tv_song_name.setText(al_hide_songs.get(position).getName());

        // Reapplies the dimmed look to ticked rows on every rebind; MULTIPLY by 123 scales each
        // channel to about 48 percent, since 123/255 is roughly 0.48.
        if (al_selected_media.contains(position)) {
            holder.iv_song_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.iv_song_thumb.clearColorFilter();

        }

        Log.e("TAG", "hide media:==>" + String.valueOf(al_hide_songs.get(position)));

        // Each bind replaces this listener, so the holder it captures is the most recently bound
        // row.
        iv_remove_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing ticked, a toast is shown and no dialog opens.
                if (al_selected_media.size() > 0) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dlg_vault);
                    int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
                    // Dialog takes 95 percent of the display width, e.g. 1080 pixels gives 1026.
                    int width = (int) (displayWidth * 0.95);
                    dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(true);
                    // Back can close the dialog, but a touch outside it cannot.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
                    TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
                    TextView tv_dlg_subtitle = (TextView) dialog.findViewById(R.id.tv_dlg_subtitle);
                    TextView tv_dlg_title = (TextView) dialog.findViewById(R.id.tv_dlg_title);
                    ImageView iv_dlg_title = (ImageView) dialog.findViewById(R.id.iv_dlg_title);
                    iv_dlg_title.setBackgroundResource(R.drawable.ic_dlg_lock);
                    tv_dlg_subtitle.setText(context.getResources().getString(R.string.move_outto_vault_subtext));
                    tv_dlg_title.setText(context.getResources().getString(R.string.move_outto_vault));

                    tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Declining drops the whole selection from both lists and rebinds
                            // every row so all thumbnails lose the dim filter.
                            dialog.dismiss();
                            holder.iv_song_thumb.clearColorFilter();
                            al_selected_media.clear();
                            al_selected_photos.clear();
                            notifyDataSetChanged();
                        }
                    });

                    tv_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Starts the move with the selection intact; the lists are cleared
                            // only in onPostExecute.
                            new MoveFile().execute();
                            Log.e("hidemedia", "----hide_audio");
                        }
                    });

                } else {

                    Toast.makeText(context, "Please select at least one audio", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.iv_song_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("TAG", "hide filename " + al_hide_songs.get(position).getName() + " Location:==>" + al_hide_songs.get(position).getParent());

                // Unticking takes the index from al_selected_media first, so both lists lose the
                // entry at the same index.
                if (al_selected_media.contains(position)) { // unselect
                    int index = al_selected_media.indexOf(position);
                    al_selected_photos.remove(index);
                    // indexOf returns an int, so this calls remove by index, not remove by Integer
                    // value.
                    al_selected_media.remove(al_selected_media.indexOf(position));


                    holder.iv_song_thumb.clearColorFilter();
                } else { // select
                    // Ticking appends to both lists, keeping their indices aligned.
                    al_selected_photos.add(al_hide_songs.get(position));
                    al_selected_media.add(position);

                    holder.iv_song_thumb.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                }

                Log.e("TAG", "al_selected_photos===>" + al_selected_photos);
            }
        });

    }


    /**
     * Moves ticked files back on a worker thread, then updates the list, preferences and the host
     * screen on the UI thread.
     */
    private class MoveFile extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Indeterminate and not cancelable, so the spinner stays up until onPostExecute
            // dismisses it.
            pd = ProgressDialog.show(context, "", "Loading...", true, false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            String data = SharedPrefs.getString(context, "hide_music");

            Gson data_gson = new Gson();
            // Parses the stored JSON array into MusicModel records; al_deleted_media starts as a
            // full copy of them.
            MusicModel[] songItems = data_gson.fromJson(data, MusicModel[].class);
            al_deleted_media.clear();
            al_deleted_media.addAll(Arrays.asList(songItems));


            // Checks every stored record against every ticked file; one record can match at most
            // one file name.
            for (int i = 0; i < Arrays.asList(songItems).size(); i++) {
                Log.e("TAG", "data HIDE_MUSIC:==>" + Arrays.asList(songItems).toString());
                for (int j = 0; j < al_selected_photos.size(); j++) {
                    // Builds a fresh File from the same path text as the ticked entry.
                    File file = new File(String.valueOf(al_selected_photos.get(j)));

                    Log.e("TAG", "data 1 match:==>" + Arrays.asList(songItems).get(i).getDuplicate_song_name());
                    Log.e("TAG", "data 2 match:==>" + file.getName());
                    // Stored duplicate names start with a slash, so a record with "/a.mp3" matches
                    // a ticked file named "a.mp3"; the slash also lets path plus name join into a
                    // full path in moveFile.
                    if (Arrays.asList(songItems).get(i).getDuplicate_song_name().equals("/" + file.getName())) {


                        Log.e("TAG", "hide org filename " + Arrays.asList(songItems).get(i).getSong_name() + " org Location:==>" + Arrays.asList(songItems).get(i).getSong_path());
                        Log.e("TAG", "hide dup filename " + Arrays.asList(songItems).get(i).getDuplicate_song_name() + " dup Location:==>" + Arrays.asList(songItems).get(i).getDuplicate_song_path());

                        // A failed copy keeps its record, as the file stays in the vault.
                        if (!moveFile(Arrays.asList(songItems).get(i).getDuplicate_song_path(), Arrays.asList(songItems).get(i).getDuplicate_song_name(), Arrays.asList(songItems).get(i).getSong_path(), Arrays.asList(songItems).get(i).getSong_name()))
                            continue;

                        // The element is the very instance added from songItems, so indexOf finds it
                        // even under identity equality.
                        al_deleted_media.remove(al_deleted_media.indexOf(Arrays.asList(songItems).get(i)));

                        Log.e("TAG", "al_deleted_media after remove:==>" + al_deleted_media);

                        Log.e("TAG", "hide data remove position:==>" + i);
                    }
                }

            }

            // Results travel through the shared lists, not through the return value.
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {

            pd.dismiss();

            for (int i = 0; i < al_selected_photos.size(); i++) {
                // This removes by File equality, here on the UI thread, so only rows whose path
                // matches a ticked file disappear; one still in the vault keeps its row.
                if (!al_selected_photos.get(i).exists())
                    al_hide_songs.remove(al_selected_photos.get(i));
            }

            Log.e("TAG", "al_selected_photos after remove:==>" + al_hide_songs);

            // Replaces the stored JSON with the records still in al_deleted_media, i.e. those not
            // moved.
            SharedPrefs.clearPrefs_byID(context, "hide_music");
            SharedPrefs.save(context, "hide_music", new Gson().toJson(al_deleted_media));

            // Reads the saved value back to decide whether any hidden records remain.
            String data1 = SharedPrefs.getString(context, "hide_music");
            if (!data1.equals("")) {
                Gson data_gson1 = new Gson();
                MusicModel[] songItems1 = data_gson1.fromJson(data1, MusicModel[].class);

                Log.e("TAG", "al_selected_photos after remove: pref==>" + String.valueOf(Arrays.asList(songItems1)));


                Log.e("TAG", "al_selected_photos after remove: pref length==>" + Arrays.asList(songItems1).size());

                Log.e("hidemedia", "----hide_audio------length---probleam_item" + songItems1.length);
                Log.e("hidemedia", "----hide_audio------length-----arryalist_item" + Arrays.asList(songItems1).toString());

                // An empty array means every record was moved out, so the else branch hides both
                // lists and the remove button and shows the add-audio prompt with its audio vault
                // titles.
                if (songItems1.length > 0) {
                    Log.e("hidemedia", "-------------------if--------------------_item" + songItems1.length);
                } else {
                    Log.e("hidemedia", "---------------------else-------hide-----------_item" + songItems1.length);
                    LockMediaActivity.rcv_hide_media.setVisibility(View.GONE);
                    LockMediaActivity.rcv_all_media.setVisibility(View.GONE);
                    LockMediaActivity.iv_remove_media.setVisibility(View.GONE);
                    LockMediaActivity.ll_add_media.setVisibility(View.VISIBLE);
                    LockMediaActivity.iv_select_media.setBackgroundResource(R.drawable.ic_lock_audio);
                    LockMediaActivity.tv_select_media_title.setText(context.getResources().getString(R.string.audio_vault));
                    LockMediaActivity.tv_select_media_sub_title.setText(context.getResources().getString(R.string.add_audio));

                }
            }
            // moved files are gone from the list, so their selection is stale
            al_selected_photos.clear();
            al_selected_media.clear();
            // Rebinds every row, which also resets the remove button's listener to the last bound
            // holder.
            notifyDataSetChanged();
        }


    }

    /**
     * Callback type for a row click, stored and returned by the accessors above.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Copies the file from inputPath + inputFile to outputPath + outputFile, then deletes the
     * source. Any exception is logged and returns false. If the exception comes before the delete,
     * the source file stays where it was.
     */
    private boolean moveFile(String inputPath, String inputFile, String
            outputPath, String outputFile) {

        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            // Creates the destination folder and any missing parents before the output stream
            // opens.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            Random r = new Random();
            r.nextInt(6);


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + outputFile);

            // Copies in 1024-byte chunks; a 3000-byte file is read as 1024, 1024 and 952 bytes,
            // then -1 ends the loop.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The input is closed before the source is deleted below.
            in.close();

            // write the output file
            out.flush();
            // The copy is flushed and closed before the delete, so the source is removed only
            // after the full copy was written.
            out.close();


            // delete the original file
            new File(inputPath + inputFile).delete();

            // Asks the media scanner to rescan the source path, which no longer holds the file
            // after the delete.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(inputPath + inputFile))));
            return true;
        } catch (FileNotFoundException fnfe1) {
            // A missing source or an unopenable destination lands here and leads to the false
            // return below.
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Closes what an exception left open.
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
        }
        // Reached only when an exception was caught; success returns true inside the try.
        return false;
    }

    @Override
    public int getItemCount() {
        // Logs the count on every call the RecyclerView makes.
        Log.e("TAG", "getItemCount al_hide_songs==>" + al_hide_songs.size());

        // Row count follows al_hide_songs, which onPostExecute shrinks as files move out.
        return al_hide_songs.size();

    }
}
