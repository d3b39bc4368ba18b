/*
 * Wires DialogMenu's two rows to its fields and its click handler, as ButterKnife.bind does for
 * that class. The constructor looks up each required view, casts it to LinearLayout, stores it in
 * the target and attaches a debouncing listener that calls onItemClicked. unbind undoes all of
 * this and may be called only once.
 */
package id.delta.edge.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.delta.edge.R;

public class DialogMenu_ViewBinding implements Unbinder {
    private DialogMenu target;

    private View galleryView;
    private View pixabayView;

    public DialogMenu_ViewBinding(DialogMenu target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks the id, so a
        // renamed id surfaces as soon as the views are bound.
        view = Utils.findRequiredView(source, R.id.mGallery, "field 'mGallery' and method 'onItemClicked'");
        target.mGallery = Utils.castView(view, R.id.mGallery, "field 'mGallery'", LinearLayout.class);
        galleryView = view;
        galleryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mPixabay, "field 'mPixabay' and method 'onItemClicked'");
        target.mPixabay = Utils.castView(view, R.id.mPixabay, "field 'mPixabay'", LinearLayout.class);
        pixabayView = view;
        pixabayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogMenu target = this.target;
        // Nulling target first makes a second unbind call fail instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGallery = null;
        target.mPixabay = null;

        // Removing the listeners stops the views from holding a reference back to the dialog.
        galleryView.setOnClickListener(null);
        galleryView = null;
        pixabayView.setOnClickListener(null);
        pixabayView = null;
    }
}
