/*
 * Lists hidden image files as square thumbnails and lets the user move a chosen set back out of
 * the vault. Tapping a thumbnail toggles it in two parallel selection lists and tints it grey. The
 * caller's remove button opens a confirm dialog, and "yes" starts MoveFile. In the background,
 * MoveFile loads the "hide_photos" JSON records, matches each record's vault path and name against
 * the selected files, and copies each match back to its original place through moveFile. Back on
 * the UI thread it drops moved files from the list, saves the remaining records, shows the
 * activity's empty state when none remain, and clears the selection.
 */
package com.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Model.PhotoModel;
import com.google.gson.Gson;
import com.selrefen.LockMediaActivity;
import com.selrefen.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class HideMediaAdapter extends RecyclerView.Adapter<HideMediaAdapter.ViewHolder>
{
    public Context context;
    /**
     * Files shown, one per row. The constructor keeps the caller's list by reference, so the
     * removals in onPostExecute also change the caller's list.
     */
    public ArrayList<File> al_hide_media_photos = new ArrayList<>();
    /**
     * Adapter positions of the selected rows, in tap order. Entry k here belongs to entry k of
     * al_selected_photos, and onBindViewHolder tints a row when its position is listed here.
     */
    public ArrayList<Integer> al_selected_media = new ArrayList<>();
    /**
     * Working copy of the stored vault records during MoveFile. It starts as every record, loses
     * each one whose file moved out, and is then saved back as the new JSON.
     */
    public ArrayList<PhotoModel> al_deleted_media = new ArrayList<>();
    /**
     * Selected files, kept at the same indexes as al_selected_media, so both lists must always be
     * added to and removed from together.
     */
    public ArrayList<File> al_selected_photos = new ArrayList<>();
    private DisplayImageOptions options;
    public OnItemClickListener onItemClickListener;
    private ImageView iv_remove_media;

    public interface OnItemClickListener
    {
        void onItemClick(int item);
    }

    public OnItemClickListener getOnItemClickListener()
    {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public HideMediaAdapter(Context context, ArrayList<File> al_hide_media_photos, ImageView iv_remove_media)
    {
        this.context = context;
        this.al_hide_media_photos = al_hide_media_photos;
        this.iv_remove_media = iv_remove_media;
        // Thumbnails show a loading drawable and are cached in memory and on disk. RGB_565 stores
        // 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory for the grid.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progress_animation)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = null;
        // Passing the parent with attachToRoot false lets the layout's own params apply while
        // RecyclerView attaches the view itself.
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_all_media, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_all_media_photos;

        public ViewHolder(View v)
        {
            super(v);
            iv_all_media_photos = (ImageView) v.findViewById(R.id.iv_all_media_photos);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        holder.setIsRecyclable(false);
        // Each thumbnail is a square with a side of one sixth of Share.screenHeight; a 1920 px
        // screen gives 320 x 320. FIT_XY then stretches the image to fill that square.
        holder.iv_all_media_photos.getLayoutParams().height = Share.screenHeight / 6;
        holder.iv_all_media_photos.getLayoutParams().width = Share.screenHeight / 6;
        holder.iv_all_media_photos.setScaleType(ImageView.ScaleType.FIT_XY);

        // Recycled rows must have their tint set or cleared here. MULTIPLY by rgb(123,123,123)
        // scales each channel to about 48%, so white 255 becomes 123.
        if (al_selected_media.contains(position))
        {
            holder.iv_all_media_photos.setColorFilter(Color.rgb(123, 123, 123), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            holder.iv_all_media_photos.clearColorFilter();
        }

        String imageUrl = "file:///" + al_hide_media_photos.get(position);
        // Universal Image Loader loads the file URI off the UI thread and shows the placeholder
        // until the bitmap arrives.
        ImageLoader.getInstance().displayImage(imageUrl, holder.iv_all_media_photos, options);

        iv_remove_media.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing happens without a selection except a toast, so MoveFile always starts
                // with at least one selected file.
                if (al_selected_media.size() > 0)
                {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dlg_vault);
                    // The dialog is 95% of the screen width, so a 1080 px wide screen gives a 1026
                    // px dialog; the height wraps its content.
                    dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(true);
                    // Back can still cancel the dialog, but a touch outside it does not.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
                    TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
                    ImageView iv_dlg_title = (ImageView) dialog.findViewById(R.id.iv_dlg_title);
                    iv_dlg_title.setBackgroundResource(R.drawable.ic_dlg_lock);
                    TextView tv_dlg_subtitle = (TextView) dialog.findViewById(R.id.tv_dlg_subtitle);
                    TextView tv_dlg_title = (TextView) dialog.findViewById(R.id.tv_dlg_title);
                    tv_dlg_subtitle.setText(context
                            .getResources().getString(R.string.move_outto_vault_subtext));
                    tv_dlg_title.setText(context
                            .getResources().getString(R.string.move_outto_vault));

                    tv_no.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // "No" drops the whole selection, and notifyDataSetChanged rebinds
                            // every row so that every tint clears.
                            dialog.dismiss();
                            holder.iv_all_media_photos.clearColorFilter();
                            al_selected_photos.clear();
                            al_selected_media.clear();
                            notifyDataSetChanged();
                        }
                    });
                    tv_yes.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // The dialog is dismissed before MoveFile shows its own progress
                            // dialog and reads al_selected_photos.
                            dialog.dismiss();
                            new MoveFile().execute();
                        }
                    });
                }
                else
                {
                    Toast.makeText(context, "Please select at least one photo", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.iv_all_media_photos.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Log.e("TAG", "hide filename " + al_hide_media_photos.get(position).getName() + " Location:==>" +
                        al_hide_media_photos.get(position).getParent());

                // A first tap appends the position and its file at the same index in the two
                // lists.
                if (!al_selected_media.contains(position))
                {
                    al_selected_photos.add(al_hide_media_photos.get(position));
                    al_selected_media.add(position);
                    holder.iv_all_media_photos.setColorFilter(Color.rgb(123, 123, 123), android.graphics.PorterDuff.Mode.MULTIPLY);
                } else
                {
                    // Both entries are removed by the index found here. Calling remove(position)
                    // on the Integer list would take the int as an index and drop the wrong entry.
                    // For example, with selections [5, 2], tapping row 2 again finds index 1 and
                    // removes index 1 from both lists.
                    int pos = al_selected_media.indexOf(position);
                    al_selected_photos.remove(pos);
                    al_selected_media.remove(al_selected_media.indexOf(position));

                    holder.iv_all_media_photos.clearColorFilter();
                }
                Log.e("TAG", "al_selected_photos===>" + al_selected_photos);
            }
        });
    }

    private class MoveFile extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The progress dialog is indeterminate and cannot be cancelled, so it blocks input
            // until onPostExecute dismisses it.
            pd = ProgressDialog.show(context, "", "Loading...", true, false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            String json = SharedPrefs.getString(context, "hide_photos");
            // Gson turns the stored JSON array into records that hold each file's original path
            // and name and its vault path and name.
            PhotoModel[] data = new Gson().fromJson(json, PhotoModel[].class);
            al_deleted_media.clear();
            // The same record instances are added, so indexOf in the loop below finds the exact
            // record to remove.
            al_deleted_media.addAll(Arrays.asList(data));
            // Every record is compared with every selected file. The key is the vault path plus
            // the vault name, compared ignoring case with the File's string form. For example,
            // "/vault/" + "a.jpg" matches new File("/vault/a.jpg").
            for (int i = 0; i < Arrays.asList(data).size(); i++)
            {
                for (int j = 0; j < al_selected_photos.size(); j++)
                {
                    Log.e("TAG", "data 1 match:==>" + Arrays.asList(data).get(i).getDuplicate_image_path() + Arrays.asList(data).get(i).getDuplicate_image_name());
                    Log.e("TAG", "data 2 match:==>" + al_selected_photos.get(j));
                    if (((Arrays.asList(data).get(i).getDuplicate_image_path() + Arrays.asList(data).get(i).getDuplicate_image_name()))
                            .equalsIgnoreCase(String.valueOf(al_selected_photos.get(j))))
                    {
                        Log.e("TAG", "hide org filename " + Arrays.asList(data).get(i).getImage_name() + " org Location:==>" +
                                Arrays.asList(data).get(i).getImage_path());
                        Log.e("TAG", "hide dup filename " + Arrays.asList(data).get(i).getDuplicate_image_name() + " dup Location:==>" +
                                Arrays.asList(data).get(i).getDuplicate_image_path());
                        // A failed copy keeps its record, as the file stays in the vault.
                        if (!moveFile(Arrays.asList(data).get(i).getDuplicate_image_path(), Arrays.asList(data).get(i).getDuplicate_image_name(),
                                Arrays.asList(data).get(i).getImage_path(), Arrays.asList(data).get(i).getImage_name()))
                            continue;

                        Log.e("TAG", "hide data remove position:==>" + i);
                        // The record leaves the working list only after a successful move. Records
                        // that matched nothing stay and are saved again.
                        al_deleted_media.remove(al_deleted_media.indexOf(Arrays.asList(data).get(i)));
                        Log.e("TAG", "al_deleted_media after remove:==>" + al_deleted_media);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            pd.dismiss();
            // The shown list changes here, on the UI thread. File equality compares paths, so each
            // moved file is dropped from the adapter's list; one still in the vault keeps its row.
            for (int i = 0; i < al_selected_photos.size(); i++)
            {
                if (!al_selected_photos.get(i).exists())
                    al_hide_media_photos.remove(al_selected_photos.get(i));
            }
            Log.e("TAG", "al_selected_photos after remove:==>" + al_hide_media_photos);
            // The old value is cleared, then the remaining records are written as JSON and read
            // back to decide whether the vault is now empty.
            SharedPrefs.clearPrefs_byID(context, "hide_photos");
            SharedPrefs.save(context, "hide_photos", new Gson().toJson(al_deleted_media));
            String pref_data = SharedPrefs.getString(context, "hide_photos");
            if (!pref_data.equals(""))
            {
                PhotoModel[] data1 = new Gson().fromJson(pref_data, PhotoModel[].class);
                Log.e("TAG", "al_selected_photos after remove: pref==>" + Arrays.asList(data1));
                Log.e("TAG", "al_selected_photos after remove: pref length==>" + data1.length);
                // When every record has moved out, toJson writes an empty array and data1 has
                // length 0, which leads to the else branch.
                if (Arrays.asList(data1).size() > 0)
                {
                    Log.e("hidemedia", "-------------------if--------------------_item" + data1.length);
                }
                else
                {
                    Log.e("hidemedia", "---------------------else-------hide-----------_item" + data1.length);
                    // The activity's static views switch to the empty vault state: both lists and
                    // the remove button are hidden, and the add panel is shown with the vault
                    // title and prompt.
                    LockMediaActivity.rcv_hide_media.setVisibility(View.GONE);
                    LockMediaActivity.rcv_all_media.setVisibility(View.GONE);
                    LockMediaActivity.iv_remove_media.setVisibility(View.GONE);
                    LockMediaActivity.ll_add_media.setVisibility(View.VISIBLE);
                    LockMediaActivity.iv_select_media.setBackgroundResource(R.drawable.ic_lock_photo);
                    LockMediaActivity.tv_select_media_title.setText(context.getResources().getString(R.string.photo_vault));
                    LockMediaActivity.tv_select_media_sub_title.setText(context.getResources().getString(R.string.add_photos));
                }
            }
            // moved files are gone from the list, so their selection is stale
            al_selected_photos.clear();
            al_selected_media.clear();
            // Rebinding every row removes the moved rows and clears the tints left from the old
            // selection.
            notifyDataSetChanged();
        }
    }

    /**
     * Copies and then deletes rather than renaming. The source is deleted only after the copy loop
     * ends and the output is closed; any exception skips the delete, leaves the source in place
     * and returns false. Both paths are joined by plain concatenation, so each directory must end
     * with a separator.
     */
    private boolean moveFile(String inputPath, String inputFile, String outputPath, String outputFile)
    {

        InputStream in = null;
        OutputStream out = null;

        try
        {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            new Random().nextInt(6);
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + outputFile);

            // Data is copied in chunks of at most 1024 bytes. Only the read count is written, so
            // the final partial chunk adds no stale bytes; a 2500-byte file is written as 1024,
            // 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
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
            // The media scanner is asked to scan the old vault path, so the media store can drop
            // its entry for the deleted file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(inputPath + inputFile))));
            return true;
        }
        catch (FileNotFoundException fnfe1)
        {
            // This covers a missing source or a destination that cannot be opened. It is logged
            // and falls through to return false, so the caller keeps the record.
            Log.e("tag", fnfe1.getMessage());
        }
        catch (Exception e)
        {
            Log.e("tag", e.getMessage());
        }
        finally
        {
            // Closes what an exception left open.
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
        }
        return false;
    }


    @Override
    public int getItemCount()
    {
        Log.e("TAG", "getItemCount al_all_media_photos==>" + al_hide_media_photos.size());
        // The row count always equals the number of listed files, so removals must be followed by
        // a notify call for the grid to match.
        return al_hide_media_photos.size();
    }
}
