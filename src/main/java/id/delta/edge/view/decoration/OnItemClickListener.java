package id.delta.edge.view.decoration;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface definition for a callback to be invoked when an item in this RecyclerView has been clicked.
 */
public interface OnItemClickListener {
    /**
     * Callback method to be invoked when an item in this RecyclerView has been clicked.
     * position is the position of the clicked item.
     */
    void onItemClick(Context context, View itemView, int position, int itemSpanIndex, RecyclerView.State state);
}
