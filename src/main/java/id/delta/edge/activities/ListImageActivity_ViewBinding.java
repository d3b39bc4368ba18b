/*
 * Looks up each required view by its ID under the source view, casts it to the field's type and
 * assigns it to the activity, and unbind sets those fields back to null. The one-argument
 * constructor uses the window's decor view as the source.
 */
package id.delta.edge.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.delta.edge.R;

public class ListImageActivity_ViewBinding implements Unbinder {
  private ListImageActivity target;

  public ListImageActivity_ViewBinding(ListImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListImageActivity_ViewBinding(ListImageActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.mNoResult, "field 'noResults'", TextView.class);
    target.mAds = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mAds'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListImageActivity target = this.target;
    // unbind may run only once: target is cleared here, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mProgress = null;
    target.mToolbar = null;
    target.noResults = null;
    target.mAds = null;
  }
}
