/*
 * Shows and edits two saved settings, video quality and sort order, through SessionProvider.
 * onCreate wires both rows to one click listener and displays the current values. Each row opens a
 * list dialog, and the chosen item is written to SessionProvider and then read back by loadData to
 * refresh the labels.
 */
package com.briviro.movietrailers;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briviro.movietrailers.activities.BaseActivity;
import com.briviro.movietrailers.util.SessionProvider;

public class PreferenceActivity extends BaseActivity {
    LinearLayout llSortBy, llQuality;
    TextView tvQuality, tvSortBy;
    String quality, sortBy;

    /**
     * One handler for both rows, choosing the dialog by the clicked view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_quality:
                    showQualityChooser();
                    break;
                case R.id.ll_sory_by:
                    showSortByChooser();
                    break;
            }
        }
    };
    Toolbar mToolbar;
    SessionProvider sessionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefrence);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        llSortBy = findViewById(R.id.ll_sory_by);
        llQuality = findViewById(R.id.ll_quality);
        llSortBy.setOnClickListener(onClickListener);
        llQuality.setOnClickListener(onClickListener);
        tvQuality = findViewById(R.id.tv_quality);
        tvSortBy = findViewById(R.id.tv_sort_by);
        // Must be created before loadData, which reads from it.
        sessionProvider = new SessionProvider(this);
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }


        // Returning true marks every menu selection as handled, not only home.
        return true;
    }

    /**
     * Labels show the stored strings exactly as saved, so quality appears as full option text and
     * sort order as its key.
     */
    void loadData() {
        tvQuality.setText(sessionProvider.getQuality());
        tvSortBy.setText(sessionProvider.getSortBy());
    }

    private void showQualityChooser() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_quality);
        dialog.setTitle("Select quality");
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("Select video quality");

        ListView listView = dialog.findViewById(R.id.list_view);
        // The whole label, for example "360-Medium quality", is what gets saved, not only the
        // number.
        final String[] options = {"144-Very Low quality", "240-Low quality", "360-Medium quality", "480-High quality", "720-Very High quality"};
        listView.setAdapter(new ArrayAdapter(this, R.layout.single_text, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog closes first, then the choice is saved and the labels are refreshed
                // from storage.
                dialog.dismiss();
                quality = options[i];
                sessionProvider.setQuality(quality);
                loadData();
            }
        });
    }

    private void showSortByChooser() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_quality);
        dialog.setTitle("Select quality");
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("Select videos sort by");
        ListView listView = dialog.findViewById(R.id.list_view);
        final String[] options = {"Newest first", "Random", "Oldest first"};
        listView.setAdapter(new ArrayAdapter(this, R.layout.single_text, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Position maps to a key: 0 gives "recent", 1 gives "random" and any other gives
                // "old". GetVideosAsync lowercases the stored sort value into its sort query
                // parameter.
                sortBy = i == 0 ? "recent" : i == 1 ? "random" : "old";
                sessionProvider.setSortBy(sortBy);
                loadData();

            }
        });

    }
}
