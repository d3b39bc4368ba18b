/*
 * Binds the toolbar, progress bar, photo view and ad container of ViewerActivity by id and clears
 * them on unbind. Lookups start from the given source view, or from the window's decor view with
 * the one-argument constructor. Each lookup is required, so a missing id or a wrong view type
 * throws while binding. The target reference is dropped before the fields are cleared, which makes
 * a second unbind throw instead of repeating.
 */
package id.delta.edge.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.delta.edge.R;

import uk.co.senab.photoview.PhotoView;

public class ViewerActivity_ViewBinding implements Unbinder {
    private ViewerActivity target;

    public ViewerActivity_ViewBinding(ViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ViewerActivity_ViewBinding(ViewerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ProgressBar.class);
        // The photo view is checked as a PhotoView, the type that ViewerActivity hands to its
        // PhotoViewAttacher.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", PhotoView.class);
        target.mAds = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mAds'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProgress = null;
        target.mImage = null;
        target.mAds = null;
    }
}
