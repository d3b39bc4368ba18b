/*
 * Fills the three view fields of SavedActivity from its layout and clears them again on unbind.
 * The one-argument constructor looks the views up under the window's decor view. Each lookup is
 * required, so a missing id or a view of the wrong type fails at bind time instead of leaving a
 * null field.
 */
package id.delta.edge.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.delta.edge.R;

public class SavedActivity_ViewBinding implements Unbinder {
    private SavedActivity target;

    public SavedActivity_ViewBinding(SavedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SavedActivity_ViewBinding(SavedActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mAds = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mAds'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SavedActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecycler = null;
        target.mAds = null;
    }
}
