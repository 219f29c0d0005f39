/*
 * Shows the saved profiles as a list, in the same way the downloads screen works. loadProfiles
 * reloads one static list from the Profiles table in MainActivity's database. The adapter gets
 * that same list, so refilling it in place and calling notifyDataSetChanged refreshes the screen.
 * onCreateView builds the list once, and each onResume reloads it and updates the empty-state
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
import com.obvotor.instacopy.downloader.DataModel.DataModel2;

import java.util.ArrayList;

import com.obvotor.instacopy.downloader.R;

public class ProfileFragment extends Fragment {
    /**
     * One list shared by all instances; loadProfiles clears and refills it in place because the
     * adapter keeps this exact reference.
     */
    public static final ArrayList profiles = new ArrayList();
    public RecyclerView recyclerView;
    public TextView helpText, helpText2;
    public View emptyState;
    public MediaListAdapter adapter;

    /**
     * MainActivity.databaseHelper must be non-null before this runs. Columns are read by position:
     * 0 id, 1 profile link, 2 name, 3 profile, 4 bio, 5 image link, and that order differs from
     * the field order in DataModel2.
     */
    public static void loadProfiles() {
        // Cleared first so each reload from onResume doesn't add duplicate rows.
        profiles.clear();
        SQLiteOpenHelper helper = MainActivity.databaseHelper;
        // Rows are collected locally and added at the end, so a read that throws partway leaves
        // the shared list empty rather than half filled.
        ArrayList<DataModel2> arrayList = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM Profiles", null);
        // When the table has no rows, moveToFirst returns false and the list stays empty.
        if (cursor.moveToFirst()) {
            do {
                DataModel2 model = new DataModel2();
                model.setId(cursor.getInt(0));
                model.setProfile_link(cursor.getString(1));
                model.setProfile_name(cursor.getString(2));
                model.setProfile(cursor.getString(3));
                model.setBio(cursor.getString(4));
                model.setImage_link(cursor.getString(5));
                arrayList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        profiles.addAll(arrayList);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        recyclerView = view.findViewById(R.id.recycler_profiles);
        // These ids are the same names the downloads screen uses, looked up here inside the
        // profile layout.
        helpText = view.findViewById(R.id.txt_help_downloads);
        helpText2 = view.findViewById(R.id.txt_help_downloads2);
        emptyState = view.findViewById(R.id.empty_state);

        // Loaded before the adapter exists so the first layout already has the rows.
        loadProfiles();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Context context = getContext();
        // list kind 1: saved profiles
        MediaListAdapter listAdapter = new MediaListAdapter(1);
        listAdapter.context = context;
        // Same object as the static list, so later in-place reloads show up after
        // notifyDataSetChanged.
        listAdapter.items = profiles;
        listAdapter.emptyView = helpText;
        listAdapter.emptyMessage = helpText2;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // The warning appears only when there is no connected network and at least one profile is
        // saved.
        if ((activeNetworkInfo == null || !activeNetworkInfo.isConnected()) && profiles.size() != 0) {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
        adapter = listAdapter;
        recyclerView.setAdapter(listAdapter);

        // No profiles shows the empty-state view; any profile hides it.
        if (profiles.size() == 0) {
            emptyState.setVisibility(View.VISIBLE);
        } else {
            emptyState.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        loadProfiles();

        // adapter is null until onCreateView has run, so the refresh is skipped in that case.
        if (adapter != null) {
            // Required because loadProfiles changed the list without notifying the adapter.
            adapter.notifyDataSetChanged();
            if (profiles.size() == 0) {
                if (emptyState != null) emptyState.setVisibility(View.VISIBLE);
            } else {
                if (emptyState != null) emptyState.setVisibility(View.GONE);
            }
        }
    }
}
