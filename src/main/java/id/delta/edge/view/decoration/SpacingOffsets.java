/*
 * Turns an item's span index and position into pixel offsets. The spacing is divided across the
 * cross axis so that the gap between neighbouring spans equals the spacing. A full spacing is
 * added on the leading edge of every item past the first spanCount positions.
 */
package id.delta.edge.view.decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

class SpacingOffsets {
    private final int spanCount;
    private final int spacing;

    SpacingOffsets(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    void computeOffsets(Rect outRect, int itemPosition, int itemSpanIndex, int itemCount,
                        int orientation, boolean reverseLayout, boolean isRtl) {
        if (orientation == RecyclerView.VERTICAL) {
            // split the spacing across the spans
            outRect.left = spacing * itemSpanIndex / this.spanCount;
            outRect.right = spacing - (itemSpanIndex + 1) * spacing / this.spanCount;
            // Reversed layouts grow from the bottom, so the gap goes below the item instead of
            // above it.
            if (reverseLayout) {
                // only set bottom spacing if the item is not in the first row
                if (itemPosition >= this.spanCount) {
                    outRect.bottom = spacing;
                }
            } else {
                if (itemPosition >= this.spanCount) {
                    outRect.top = spacing;
                }
            }
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.top = spacing * itemSpanIndex / this.spanCount;
            outRect.bottom = spacing - (itemSpanIndex + 1) * spacing / this.spanCount;
            if (reverseLayout) {
                // item is not in the first column
                if (itemPosition >= this.spanCount) {
                    outRect.right = spacing;
                }
            } else {
                if (itemPosition >= this.spanCount) {
                    outRect.left = spacing;
                }
            }
        }
    }
}
