/*
 * Lists image files from disk and hands a tapped file back to the caller. Rows are inflated from
 * list_item_image, each image is loaded by Glide from a file URI, and a tap on the image passes
 * the row's File to the FileCallback given at construction.
 */
package id.delta.edge.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import id.delta.edge.R;
import id.delta.edge.listener.FileCallback;
import id.delta.edge.model.ImageFile;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * This context is used both for inflating rows and for Glide, so its lifetime bounds the image
     * loads.
     */
    Context context;
    ArrayList<ImageFile> files;
    private FileCallback callback;

    public ImageAdapter(Context context, ArrayList<ImageFile> images, FileCallback callback) {
        this.context = context;
        this.files = images;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.list_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // The file is captured as final so the click handler reports the file bound at this time.
        final ImageFile file = files.get(position);
        Glide.with(context)
            .load(Uri.fromFile(file.getFile()))
            .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onFileReady(file.getFile());
            }
        });
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);

            // The view is found directly by id here, without ButterKnife, so the id must match the
            // one in list_item_image.
            image = itemView.findViewById(R.id.mImage);
        }
    }
}
