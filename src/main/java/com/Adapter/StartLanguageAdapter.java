/*
 * Lists the languages with a flag for the start screen, where tapping a row switches the app
 * locale to the code at that row's index. The choice is stored as a display name and a code, then
 * the user is sent to SelectModeActivity on first run or, otherwise, into a restarted
 * SettingsActivity. Rows show no selected state, and names, codes and flags are matched only by
 * index.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrefen.R;
import com.selrefen.SelectModeActivity;
import com.selrefen.SettingsActivity;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StartLanguageAdapter extends RecyclerView.Adapter<StartLanguageAdapter.ViewHolder> {

    Context context;
    public OnItemClickListener onItemClickListener;
    List<String> al_language = new ArrayList<>();
    private String str_lang[]={"en","es","fr","de","it","pt","hi","ar","zh"};
    /**
     * Codes and flags are read by row index, so al_language must list at most nine names in this
     * order; a tenth row would throw ArrayIndexOutOfBoundsException.
     */
    private int arr_flags[]={R.drawable.ic_english,R.drawable.ic_spanol,R.drawable.ic_france,R.drawable.ic_deutsch,R.drawable.ic_italiaon,R.drawable.ic_portugues,R.drawable.ic_india,R.drawable.ic_arab,R.drawable.ic_chinese};

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StartLanguageAdapter(Context context, List<String> al_language) {
        this.context = context;
        this.al_language = al_language;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view           = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_language_start, parent, false);
        ViewHolder viewHolder     = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.tv_language.setText(al_language.get(position));
        holder.iv_flag.setImageResource(arr_flags[position]);
        holder.tv_language.setTypeface(Share.getTypeFace(context,"ProximaNova-Regular"));

        // Stores "English" as the name when none is saved yet, though rows here show no selection.
        if (SharedPrefs.getString(context, "selected_language").equals("")){
            SharedPrefs.save(context,"selected_language","English");
        }
        // The whole row is the tap target; as holders are not recyclable, each keeps the position
        // it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLanguage(position, str_lang[position]);

                // Saved after changeLanguage returns, under its own key next to the display name.
                SharedPrefs.save(context,"selected_language_code",str_lang[position]);
            }
        });
    }

    /**
     * Applies the locale to the default and to the context's resources, saves the row's display
     * name and rebinds the list.
     */
    private void changeLanguage(int position, String languageCode){
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        SharedPrefs.save(context,"selected_language",al_language.get(position));
        notifyDataSetChanged();
        // An empty "is_first_time" marks first run and leads on to SelectModeActivity; otherwise
        // the current Activity is finished and SettingsActivity started, so context must be an
        // Activity on that branch.
        if (SharedPrefs.getString(context,"is_first_time").equals("")){
            Intent intent=new Intent(context, SelectModeActivity.class);
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, SettingsActivity.class);
            ((Activity)context).finish();
            context.startActivity(intent);
        }

    }

    /**
     * Holds the label, flag and arrow image of one raw_language_start row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_language;
        ImageView iv_flag,iv_next_language;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_language=(TextView)itemView.findViewById(R.id.tv_language);
            iv_flag=(ImageView)itemView.findViewById(R.id.iv_flag);
            iv_next_language=(ImageView) itemView.findViewById(R.id.iv_next_language);

        }
    }

    @Override
    public int getItemCount() {
        Log.e("TAG","adapter list:==>"+al_language.size());
        return al_language.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
