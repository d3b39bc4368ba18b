/*
 * Binds the two views of a HitAdapter row holder and clears them again. The constructor looks up
 * each view by id in the row and stores it on the holder, and unbind nulls those fields and may
 * only run once per binding.
 */
package id.delta.edge.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.delta.edge.R;

public class HitAdapter$PixabayViewHolder_ViewBinding implements Unbinder {
    private HitAdapter.PixabayViewHolder target;

    /**
     * Utils.findRequiredViewAsType throws if the row layout lacks the id or the view has another
     * type, so a layout change fails here rather than at first use.
     */
    public HitAdapter$PixabayViewHolder_ViewBinding(HitAdapter.PixabayViewHolder target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
        target.mCard = Utils.findRequiredViewAsType(source, R.id.mCard, "field 'mCard'", CardView.class);
    }

    @Override
    public void unbind() {
        HitAdapter.PixabayViewHolder target = this.target;
        // Clearing target first makes a second unbind call fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mCard = null;
    }
}
