/*
 * Shows a list of VideoModel entries as rows inflated from custom_folder, each with the same
 * folder icon and the entry's bucket name. A tap on a row becomes its adapter position, which goes
 * to the listener given through setOnItemClickListener. Each ViewHolder gets that listener when it
 * is created, so it must be set before the RecyclerView builds its rows. Rows built earlier keep
 * whatever listener was current then, which may be null.
 */
package com.obdelix.savage.hdplayer.Models;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelix.savage.hdplayer.R;

import java.util.ArrayList;

/**
 * Adapter that shows one row per VideoModel in the given list, labelled with its getBucketName
 * value.
 */
public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.ViewHolder> {

    private Context context;
    private ArrayList<VideoModel> arrayListVideos;
    /**
     * This is read only in onCreateViewHolder. A null value makes taps on those rows do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView folderName;

        public ViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);

            // These ids must exist in custom_folder, or these fields stay null and binding a row
            // throws.
            imageView = itemView.findViewById(R.id.folders);
            folderName = itemView.findViewById(R.id.foldera);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {

                        // A row that is being removed or is not yet laid out reports NO_POSITION.
                        // That value is skipped so the listener never gets an index outside the
                        // list.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            listener.onItemClick(position);
                    }

                }
            });

        }
    }

    /**
     * The list is kept by reference, so the caller's later changes to it are what this adapter
     * shows once it is notified.
     */
    public FoldersAdapter(Context con, ArrayList<VideoModel> videoarrayList, Activity act) {
        context = con;
        arrayListVideos = videoarrayList;
    }

    @NonNull
    @Override
    public FoldersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_folder, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FoldersAdapter.ViewHolder holder, int position) {
        // The icon is the same on every row. Only the text depends on position.
        holder.imageView.setImageResource(R.drawable.foldericons);
        holder.folderName.setText(arrayListVideos.get(position).getBucketName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size live, so an empty list gives no rows.
        return arrayListVideos.size();
    }

}
