/*
 * Lists installed applications, each row with icon, name and a lock toggle, and stores the locked
 * packages as a JSON array of PackageModel under the "all_data" key through SharedPrefs. Binding
 * sorts the list with NameComparator, hides the row for this app's own package and shows the lock
 * image on packages found in the stored array. Tapping the lock image reads the array, removes or
 * adds the row's package depending on the image currently shown, saves the array back and calls
 * notifyDataSetChanged so rows rebind from the saved data.
 */
package com.Adapter;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Model.ApplicationModel;
import com.Model.PackageModel;
import com.google.gson.Gson;
import com.selrefen.LockAppsActivity;
import com.selrefen.R;
import com.share.NameComparator;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    /**
     * Applications to show; sorted in place on each bind, so the caller's list order changes as
     * well.
     */
    ArrayList<ApplicationModel> applist = new ArrayList<>();
    LockAppsActivity context;
    PackageManager packageManager;
    TextView tv_lock_all;
    /**
     * Working copy of the locked-package list, refilled from the saved JSON before each change.
     */
    ArrayList<PackageModel> al_package = new ArrayList<>();

    public AppsAdapter(LockAppsActivity context, ArrayList<ApplicationModel> applist, PackageManager packageManager, TextView tv_lock_all) {
        this.context = context;
        this.applist = applist;
        this.packageManager = packageManager;
        this.tv_lock_all = tv_lock_all;
    }

    public OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_app_icon;
        ImageView iv_app_lock;
        TextView tv_app_name;
        LinearLayout ln_app_id;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_app_icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            iv_app_lock = (ImageView) itemView.findViewById(R.id.iv_app_lock);
            tv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name);
            ln_app_id = (LinearLayout) itemView.findViewById(R.id.ln_app_id);
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Holders are not reused: binding only ever sets the lock image and never the unlock one,
        // so a reused holder could show another row's lock.
        holder.setIsRecyclable(false);

        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Icon edge is 5 percent of screen height, e.g. 1920 * 0.05 = 96 px, truncated by the int
        // cast.
        final int iconSize = (int) (height * 0.05);
        // Sorting before indexing makes position refer to the comparator's order on every bind.
        Collections.sort(applist, new NameComparator());
        final ApplicationModel applicationModel = applist.get(position);

        // Package names are compared case-insensitively with this app's own package; that row is
        // set GONE instead of being filled.
        if (!applicationModel.getPackage_name().toString().equalsIgnoreCase(context.getPackageName().toString())) {

            holder.tv_app_name.setText(applicationModel.getApp_name());
            holder.tv_app_name.setTypeface(Share.getTypeFace(context, "ProximaNova-Regular"));
            holder.iv_app_icon.setImageDrawable(applicationModel.getApp_icon());
            holder.iv_app_icon.getLayoutParams().height = iconSize;
            holder.iv_app_icon.getLayoutParams().width = iconSize;
            Log.e("Appsadapter", "----n-->apps_if<------");
        } else {
            Log.e("Appsadapter", "-----n->apps_else<------");
            holder.ln_app_id.setVisibility(View.GONE);
        }

        // The stored JSON is parsed only when something is saved; an entry whose package matches
        // this row switches the icon to the lock image.
        if (!SharedPrefs.getString(context, "all_data").equals("")) {
            Log.e("TAG", "if share pref all data");

            String str_all_data = SharedPrefs.getString(context, "all_data");
            PackageModel[] response = new Gson().fromJson(str_all_data, PackageModel[].class);

            for (int j = 0; j < Arrays.asList(response).size(); j++) {
                if (applicationModel.getPackage_name().equals(Arrays.asList(response).get(j).getPackage_string())) {
                    holder.iv_app_lock.setImageResource(R.drawable.ic_app_lock);
                }
            }
        }

        holder.iv_app_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SharedPrefs.getString(context, "all_data").equals("")) {

                    String str_all_data = SharedPrefs.getString(context, "all_data");
                    PackageModel[] response = new Gson().fromJson(str_all_data, PackageModel[].class);

                    // Context.getDrawable exists from API 21; older versions go through
                    // Resources.getDrawable. Both branches otherwise do the same work.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Drawables from the same resource share a ConstantState, so this tells
                        // whether the unlock image is shown; any other image counts as locked and
                        // the tap unlocks.
                        if (!holder.iv_app_lock.getDrawable().getConstantState().equals(holder.iv_app_lock.getContext().getDrawable(R.drawable.ic_app_unlock).getConstantState())) {
                            al_package.clear();
                            // al_package copies the array in its order, so index j found in
                            // response is the same entry in al_package.
                            al_package.addAll(Arrays.asList(response));

                            for (int j = 0; j < Arrays.asList(response).size(); j++) {
                                if (applicationModel.getPackage_name().equals(Arrays.asList(response).get(j).getPackage_string())) {
                                    al_package.remove(j);
                                    // Stops at the first match, so only one entry for the package
                                    // is removed.
                                    break;
                                }
                            }

                            Gson gson = new Gson();
                            String all_data = gson.toJson(al_package);
                            SharedPrefs.save(context, "all_data", all_data);
                        } else {
                            al_package.clear();
                            al_package.addAll(Arrays.asList(response));

                            // Appends this package and saves the whole list, e.g. two stored
                            // packages become three.
                            PackageModel packageModel = new PackageModel();
                            packageModel.setPackage_string(applicationModel.getPackage_name());
                            al_package.add(packageModel);

                            Log.e("TAG", "al_package==>" + al_package);

                            Gson gson = new Gson();
                            String all_data = gson.toJson(al_package);
                            SharedPrefs.save(context, "all_data", all_data);
                        }
                    } else {
                        if (!holder.iv_app_lock.getDrawable().getConstantState().equals(context.getResources().getDrawable(R.drawable.ic_app_unlock).getConstantState())) {
                            al_package.clear();
                            al_package.addAll(Arrays.asList(response));

                            for (int j = 0; j < Arrays.asList(response).size(); j++) {
                                if (applicationModel.getPackage_name().equals(Arrays.asList(response).get(j).getPackage_string())) {
                                    al_package.remove(j);
                                    break;
                                }
                            }

                            Gson gson = new Gson();
                            String all_data = gson.toJson(al_package);
                            SharedPrefs.save(context, "all_data", all_data);
                        } else {
                            al_package.clear();
                            al_package.addAll(Arrays.asList(response));

                            PackageModel packageModel = new PackageModel();
                            packageModel.setPackage_string(applicationModel.getPackage_name());
                            al_package.add(packageModel);

                            Log.e("TAG", "al_package==>" + al_package);

                            Gson gson = new Gson();
                            String all_data = gson.toJson(al_package);
                            SharedPrefs.save(context, "all_data", all_data);
                        }
                    }
                    // Rows rebind so the lock images follow the list just saved.
                    notifyDataSetChanged();
                } else {
                    // Nothing is stored yet, so this package is appended to al_package as it
                    // stands and saved as the stored list.
                    PackageModel packageModel = new PackageModel();

                    packageModel.setPackage_string(applicationModel.getPackage_name());
                    al_package.add(packageModel);

                    Gson gson = new Gson();
                    String all_data = gson.toJson(al_package);
                    SharedPrefs.save(context, "all_data", all_data);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        Log.e("TAG", "adapter list:==>" + applist.size());
        return applist.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

}
