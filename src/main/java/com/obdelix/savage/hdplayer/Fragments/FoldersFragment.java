/*
 * Builds a list of video bucket names from the MediaStore video table and hands it to a
 * FoldersAdapter. onCreateView must call getFolders before it creates the adapter, because the
 * adapter is given this list and nothing here tells it about later changes. A row tap reads the
 * tapped entry's bucket name into a static field, which any class can read and which outlives this
 * fragment. It then swaps in the next screen.
 */
package com.obdelix.savage.hdplayer.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelix.savage.hdplayer.Models.FoldersAdapter;
import com.obdelix.savage.hdplayer.Models.VideoModel;
import com.obdelix.savage.hdplayer.Models.VideosFolderFrag;
import com.obdelix.savage.hdplayer.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists each MediaStore bucket that holds videos once. A tap stores the bucket in mBucketName and
 * replaces this fragment with a VideosFolderFrag, on the back stack.
 */
public class FoldersFragment extends Fragment {
    /**
     * Static, so it keeps the last tapped name across fragment instances; it is assigned before
     * the transaction that shows the next screen is committed.
     */
    public static String mBucketName;

    /**
     * Holds one entry per distinct bucket name, in the order the query returns them; click
     * positions from the adapter index straight into it.
     */
    ArrayList<VideoModel> arrayListFolders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.folders_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.folders_recycler);
        arrayListFolders = new ArrayList<>();
        getFolders();
        FoldersAdapter adapter = new FoldersAdapter(getContext(), arrayListFolders, getActivity());
        adapter.setOnItemClickListener(new FoldersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mBucketName = arrayListFolders.get(position).getBucketName();
                // The container id is taken from the inflated view's parent at click time, so the
                // new fragment takes this one's place wherever it is hosted.
                getFragmentManager().beginTransaction()
                        .replace(((ViewGroup) view.getParent()).getId(), new VideosFolderFrag())
                        .addToBackStack(null)
                        .commit();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    private void getFolders() {
        String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // Has no selection or sort order, so every video row is visited, in the provider's own
        // order.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        HashSet<String> names = new HashSet<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            // HashSet.add returns false for a name already seen, so rows Camera, Camera, Movies
            // give two folders, Camera then Movies; a null name would also be kept once.
            if (names.add(name)) {
                VideoModel folder = new VideoModel();
                folder.setBucketName(name);
                arrayListFolders.add(folder);
            }
        }
        cursor.close();
    }
}
