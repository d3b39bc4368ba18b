/*
 * Computes per-item spacing for a RecyclerView. It first works out the item's orientation, reverse
 * flag, span index and position from whichever layout manager is attached and adjusts them for
 * right-to-left text. It then hands these values to the shared SpacingDecoration helpers. Each
 * offset pass also re-binds the item's click listener with the position just computed, so the
 * listener follows the item's latest layout.
 */
package id.delta.edge.view.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import id.delta.edge.R;

/**
 * Item decoration that specifies a spacing for RecyclerView.
 * Supports horizontal layouts, directionality (left-to-right, right-to-left),
 * and reversed layouts.
 */
public class GridSpacingDecoration extends SpacingDecoration {

    public GridSpacingDecoration(int spanCount, int spacing) {
        super(spanCount, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Resources resources = parent.getContext().getResources();
        // Direction comes from a boolean resource rather than from the view's layout direction, so
        // it follows the resource configuration.
        boolean isRtl = resources.getBoolean(R.bool.is_right_to_left);

        boolean reverseLayout = false;
        int orientation;
        int itemPosition = parent.getChildAdapterPosition(view);
        // Fallback span index for layout managers that report none; for example, position 7 with 3
        // spans gives 2.
        int itemSpanIndex = itemPosition % getSpanCount();

        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation();
            reverseLayout = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getReverseLayout();
            // Staggered grids place items by span rather than by order, so the span index comes
            // from the item's layout params.
            itemSpanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // invert span index if direction is RTL
            if (isRtl && orientation == RecyclerView.VERTICAL) {
                itemSpanIndex = getSpanCount() - itemSpanIndex - 1;
            }
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
            reverseLayout = ((GridLayoutManager) parent.getLayoutManager()).getReverseLayout();
            itemSpanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // invert span index if direction is RTL
            if (isRtl && orientation == RecyclerView.VERTICAL) {
                itemSpanIndex = getSpanCount() - itemSpanIndex - 1;
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // This branch must stay after the grid check because GridLayoutManager extends
            // LinearLayoutManager; a plain list has a single span, so the index is 0.
            orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            reverseLayout = ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
            itemPosition = parent.getChildAdapterPosition(view);
            itemSpanIndex = 0;
        } else {
            // Unknown layout managers are treated as vertical and not reversed, and they keep the
            // position-based span index.
            orientation = RecyclerView.VERTICAL;
        }

        // invert item position if direction is RTL
        if (isRtl && orientation == RecyclerView.HORIZONTAL) {
            // Mirrors the position across all items: with 10 items, position 2 becomes 7 and
            // position 9 becomes 0.
            itemPosition = state.getItemCount() - itemPosition - 1;
        }
        this.bindClickListener(parent.getContext(), view, itemPosition, itemSpanIndex, state);
        this.applyOffsets(outRect, itemPosition, itemSpanIndex, state.getItemCount(), orientation, reverseLayout, isRtl);
    }
}
