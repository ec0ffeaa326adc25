package com.selrefen;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Adapter.StartLanguageAdapter;

import java.util.Arrays;

/**
 * First-run language list. A tap on a row applies the language and opens SelectModeActivity.
 */
public class StartLanguageActivity extends Activity {

    private RecyclerView rv_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_language);

        rv_language = (RecyclerView) findViewById(R.id.rv_language);
        rv_language.setLayoutManager(new LinearLayoutManager(this));
        rv_language.setAdapter(new StartLanguageAdapter(this, Arrays.asList(getResources().getStringArray(R.array.languages))));
    }
}
