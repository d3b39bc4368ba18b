/*
 * Holds the span count and a SpacingOffsets calculator built from the same span count and spacing.
 * It gives subclasses two helpers to call from getItemOffsets: applyOffsets delegates the rect
 * math, and bindClickListener attaches a per-item click listener when an OnItemClickListener is
 * present.
 */
package id.delta.edge.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Superclass for spacing item decorations.
 */
abstract class SpacingDecoration extends RecyclerView.ItemDecoration {
    private OnItemClickListener listener;
    private final int spanCount;
    private final int spacing;
    private final SpacingOffsets offsets;

    SpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.offsets = new SpacingOffsets(spanCount, spacing);
    }

    public int getSpanCount() {
        return spanCount;
    }

    void bindClickListener(Context container, View itemView, int position,
                           int itemSpanIndex, RecyclerView.State state) {
        // Without a listener, the item's existing click handler is left untouched.
        if (this.listener != null) {
            itemView.setOnClickListener(createClickListener(container, itemView,
                    position, itemSpanIndex, state));
        }
    }

    void applyOffsets(Rect outRect, int itemPosition, int itemSpanIndex, int itemCount, int orientation,
                      boolean reverseLayout, boolean isRtl) {
        offsets.computeOffsets(outRect, itemPosition, itemSpanIndex, itemCount, orientation,
                reverseLayout, isRtl);
    }

    /**
     * The position, span index and state are captured at bind time, so a click reports the values
     * from the most recent offset pass.
     */
    private View.OnClickListener createClickListener(final Context context, final View itemView,
                                                     final int position, final int itemSpanIndex, final RecyclerView.State state) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(context, itemView, position, itemSpanIndex, state);
                }
            }
        };
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation resets outRect to zero, so subclasses start from a clean rect
        // before SpacingOffsets sets only some of its sides.
        super.getItemOffsets(outRect, view, parent, state);
    }
}
