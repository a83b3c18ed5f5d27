/*
 * Binds a list of VideoModel entries to rows inflated from custom_video and reports a tapped row's
 * adapter position to one listener. The list is held by reference, so any change to it appears
 * only after its owner notifies the adapter. On each bind, including the rebind of a recycled row,
 * a new thumbnail is decoded from the file path.
 */
package com.obdelix.savage.hdplayer;

import android.app.Activity;
import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelix.savage.hdplayer.Models.VideoModel;

import java.util.ArrayList;

/**
 * Adapter that shows one row per VideoModel in the given list: its getVideoName title and a
 * thumbnail made from the file at getStr_thumb.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private ArrayList<VideoModel> arrayListVideos;
    /**
     * Read only in onCreateViewHolder, so a holder keeps the listener it was built with; a later
     * set reaches only holders created afterwards.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Set this before rows are created: each holder captures mListener when it is built.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the listener reaches it through the
     * constructor instead.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView videoName;

        public ViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);

            imageView = itemView.findViewById(R.id.videoThumbnail);
            videoName = itemView.findViewById(R.id.videoTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up when the click happens rather than stored at bind, so a recycled
                    // holder reports its current row; NO_POSITION (-1) occurs while the item is
                    // being removed or the holder is detached, and such clicks are dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemClick(position);
                }
            });
        }
    }

    /** Only the list is kept, by reference; the context and activity are not stored. */
    public VideoAdapter(Context con, ArrayList<VideoModel> videoarrayList, Activity act) {
        arrayListVideos = videoarrayList;
    }

    @NonNull
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_video, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.ViewHolder holder, int position) {
        VideoModel video = arrayListVideos.get(position);
        // MINI_KIND requests the small thumbnail; createVideoThumbnail returns null for a file it
        // cannot decode, and setImageBitmap(null) then leaves the image empty.
        holder.imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(video.getStr_thumb(), MediaStore.Video.Thumbnails.MINI_KIND));
        holder.videoName.setText(video.getVideoName());
    }

    @Override
    public int getItemCount() {
        // Counts the shared list as it is now, which is why changes made by the owner need a
        // notify to match.
        return arrayListVideos.size();
    }

}
