/*
 * Shows the saved downloads as a list. loadDownloads reloads one static list from the Downloads
 * table in the database that MainActivity holds. The adapter is handed that same list object, so
 * reloading it in place and calling notifyDataSetChanged is enough to refresh the screen.
 * onCreateView builds the list once, and each onResume reloads it and toggles the empty-state
 * view.
 */
package com.obvotor.instacopy.downloader.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloads.ui.MediaListAdapter;

import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.DataModel.DataModel;

import java.util.ArrayList;

import com.obvotor.instacopy.downloader.R;

public class DownloadsFragment extends Fragment {
    /**
     * Shared by every instance and owned by loadDownloads; it is emptied and refilled in place
     * rather than replaced, because the adapter keeps this reference.
     */
    public static final ArrayList downloads = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView helpText;
    public TextView helpText2;
    public View emptyState;
    public MediaListAdapter adapter;

    /**
     * MainActivity.databaseHelper must already be set, or the first line that uses it throws. Rows
     * are read by position, so columns 0 to 7 must stay in the order the setters below expect.
     */
    public static void loadDownloads() {
        ArrayList downloads = DownloadsFragment.downloads;
        // Cleared first so that repeated loads, one per onResume, don't stack duplicate rows.
        downloads.clear();
        SQLiteOpenHelper helper = MainActivity.databaseHelper;
        // Rows go into a local list and are added in one step at the end, so a read that throws
        // partway leaves the shared list empty rather than half filled.
        ArrayList<DataModel> arrayList = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM Downloads", null);
        // An empty table makes moveToFirst return false, so the loop is skipped and the list stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                DataModel model = new DataModel();
                model.setId(cursor.getInt(0));
                model.setProfile_name(cursor.getString(1));
                model.setProfile_pic_link(cursor.getString(2));
                model.setImage(cursor.getString(3));
                model.setType(cursor.getString(4));
                model.setImage_link(cursor.getString(5));
                model.setPost_link(cursor.getString(6));
                model.setContent(cursor.getString(7));
                arrayList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        downloads.addAll(arrayList);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);

        recyclerView = view.findViewById(R.id.recycler_downloads);
        helpText = view.findViewById(R.id.txt_help_downloads);
        helpText2 = view.findViewById(R.id.txt_help_downloads2);
        emptyState = view.findViewById(R.id.empty_state);

        // Loaded before the adapter is built so its first layout already has the rows.
        loadDownloads();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Context context = getContext();
        // list kind 0: saved downloads
        MediaListAdapter listAdapter = new MediaListAdapter(0);
        listAdapter.context = context;
        // The same list object, not a copy, which is what lets onResume refresh it with
        // notifyDataSetChanged.
        listAdapter.items = downloads;
        listAdapter.emptyView = helpText;
        listAdapter.emptyMessage = helpText2;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // The warning shows only when there is no connected network and the list has at least one
        // entry; with an empty list nothing is shown.
        if ((activeNetworkInfo == null || !activeNetworkInfo.isConnected()) && downloads.size() != 0) {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
        adapter = listAdapter;
        recyclerView.setAdapter(listAdapter);

        // Zero rows shows the empty-state view; one or more hides it.
        if (downloads.size() == 0) {
            emptyState.setVisibility(View.VISIBLE);
        } else {
            emptyState.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        loadDownloads();

        // adapter stays null until onCreateView has run, so this guard skips the refresh in that
        // case.
        if (adapter != null) {
            // Needed because loadDownloads changed the list contents without telling the adapter.
            adapter.notifyDataSetChanged();
            if (downloads.size() == 0) {
                if (emptyState != null) emptyState.setVisibility(View.VISIBLE);
            } else {
                if (emptyState != null) emptyState.setVisibility(View.GONE);
            }
        }
    }
}
