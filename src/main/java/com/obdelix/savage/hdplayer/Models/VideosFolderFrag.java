/*
 * Lists the videos of one media-store bucket and opens the player for the one tapped. onCreate
 * builds the adapter on an empty list and fills that list at once by querying for the bucket named
 * in FoldersFragment.mBucketName. Because onCreate runs before onCreateView, the rows already
 * exist when the view attaches the adapter. A tap passes the video's path, title and position to
 * PlayingVideoActivity in an intent, and sets that activity's static mWhereFrom and mBucketName
 * before starting it.
 */
package com.obdelix.savage.hdplayer.Models;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelix.savage.hdplayer.Fragments.FoldersFragment;
import com.obdelix.savage.hdplayer.PlayingVideoActivity;
import com.obdelix.savage.hdplayer.R;
import com.obdelix.savage.hdplayer.VideoAdapter;

import java.util.ArrayList;

/**
 * Lists the videos whose bucket display name matches FoldersFragment.mBucketName, newest first.
 */
public class VideosFolderFrag extends Fragment {
    VideoAdapter mAdapter;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    String TAG = "abc";
    RecyclerView mRecyclerView;
    MediaController mMediaController;

    /**
     * The adapter, the query and the click handler share this one list. A position the adapter
     * reports therefore indexes it directly.
     */
    ArrayList<VideoModel> arrayListVideos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.folder_videos_fragment, container, false);
        mRecyclerView = view.findViewById(R.id.foldervideos_recycler);
        recyclerViewlayoutManager =  new LinearLayoutManager(getContext());
        mMediaController =  new MediaController(getActivity());
        mRecyclerView.setLayoutManager(recyclerViewlayoutManager);
        // mAdapter is already built and filled here, since onCreate ran first.
        mRecyclerView.setAdapter(mAdapter);


        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrayListVideos =  new ArrayList<>();
        mAdapter =  new VideoAdapter(getContext(), arrayListVideos, getActivity());
        // The query runs synchronously on the thread calling onCreate.
        getVideos(FoldersFragment.mBucketName);
        Log.d(TAG, String.valueOf(arrayListVideos.size()));
        mAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i =  new Intent(getActivity(), PlayingVideoActivity.class);
                i.putExtra("path", arrayListVideos.get(position).getStr_path());
                i.putExtra("name", arrayListVideos.get(position).getVideoName());
                i.putExtra("pos", position);
                // These are statics rather than intent extras, so every tap overwrites them for
                // the whole process.
                PlayingVideoActivity.mWhereFrom = 2;
                PlayingVideoActivity.mBucketName = arrayListVideos.get(position).getBucketName();
                startActivity(i);

            }
        });

    }
    /**
     * Appends matching rows, newest first by DATE_ADDED, without clearing the list. Each call adds
     * its results again.
     */
    public  void  getVideos(String bucketName)
    {
        Uri queryuri =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[]   projection =   {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA
        };

        // The name is bound to the ? placeholder as a value, not pasted into the SQL text.
        String[] selection =  {
                bucketName
        };
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

        // The bucket name is matched with LIKE, so % and _ in bucketName act as wildcards. A plain
        // name matches only that exact bucket.
        Cursor cursor =  getContext().getContentResolver().query(
                queryuri,
                projection,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " like?",
                selection,
                sortOrder
        );
        Log.d(TAG, bucketName);
        // getColumnIndexOrThrow throws IllegalArgumentException for a column outside the
        // projection. All three looked up here are in it.
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        // Both this index and the path index point at DATA, so str_thumb ends up holding the same
        // file path as str_path.
        int column_index_thumb = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_index_title =cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        int column_index_bucket_name =  cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

        // The cursor starts before the first row. An empty result skips the loop and leaves the
        // list as it was.
        while (cursor.moveToNext())
        {
            String absolutepath =  cursor.getString(column_index_data);

            VideoModel videoModel =  new VideoModel();
            videoModel.setBoolean_selected(false);
            videoModel.setStr_path(absolutepath);
            videoModel.setVideoName(cursor.getString(column_index_title));
            videoModel.setBucketName(cursor.getString(column_index_bucket_name));
            videoModel.setStr_thumb(cursor.getString(column_index_thumb));
            arrayListVideos.add(videoModel);

        }
        // Closing here releases the cursor once every row has been copied into VideoModel objects.
        cursor.close();
    }

}
