/*
 * Connects MainActivity's annotated fields and its click handler to the views in its layout. The
 * constructor finds each view by id under a root view, casts it to the field's type and stores it
 * in the activity. It also gives mCanvas, mSave and mLoadPic click listeners that forward to
 * onEdgeClicked. unbind reverses all of this: it nulls the fields, detaches the listeners, and
 * throws if it is called a second time.
 */
package id.delta.edge.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.delta.edge.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; that null is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners. mLoadPic has no
   * field in the activity, so its view is held only here.
   */
  private View canvasView;

  private View saveView;

  private View loadPicView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mFilter = Utils.findRequiredViewAsType(source, R.id.mFilter, "field 'mFilter'", ImageView.class);
    target.mEdge = Utils.findRequiredViewAsType(source, R.id.mEdge, "field 'mEdge'", ImageView.class);
    // mCanvas and mSave are each found once and serve as both the field and the click source; the
    // description string names both uses in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.mCanvas, "field 'mCanvas' and method 'onEdgeClicked'");
    target.mCanvas = Utils.castView(view, R.id.mCanvas, "field 'mCanvas'", FrameLayout.class);
    canvasView = view;
    // Clicks are forwarded to onEdgeClicked, which tells the views apart by id; the debouncing
    // listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdgeClicked(v);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mOpacity = Utils.findRequiredView(source, R.id.mOpacity, "field 'mOpacity'");
    target.mSeekBarOpacity = Utils.findRequiredViewAsType(source, R.id.mSeekBarOpacity, "field 'mSeekBarOpacity'", SeekBar.class);
    target.mAds = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mAds'", LinearLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.mSpinner, "field 'mSpinner'", AppCompatSpinner.class);
    target.mCustom = Utils.findRequiredViewAsType(source, R.id.mCustom, "field 'mCustom'", LinearLayout.class);
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.mHeight, "field 'mHeight'", AppCompatEditText.class);
    target.mWidth = Utils.findRequiredViewAsType(source, R.id.mWidth, "field 'mWidth'", AppCompatEditText.class);
    target.mEdgeSpinner = Utils.findRequiredViewAsType(source, R.id.mEdgeSpinner, "field 'mEdgeSpinner'", AppCompatSpinner.class);
    target.mFilterSpinner = Utils.findRequiredViewAsType(source, R.id.mFilterSpinner, "field 'mFilterSpinner'", AppCompatSpinner.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.mBottomContainer, "field 'mBottomContainer'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onEdgeClicked'");
    target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", FrameLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdgeClicked(v);
      }
    });
    // mLoadPic gets only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.mLoadPic, "method 'onEdgeClicked'");
    loadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdgeClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilter = null;
    target.mEdge = null;
    target.mCanvas = null;
    target.mImageView = null;
    target.mOpacity = null;
    target.mSeekBarOpacity = null;
    target.mAds = null;
    target.mSpinner = null;
    target.mCustom = null;
    target.mHeight = null;
    target.mWidth = null;
    target.mEdgeSpinner = null;
    target.mFilterSpinner = null;
    target.mBottomContainer = null;
    target.mProgress = null;
    target.mToolbar = null;
    target.mSave = null;

    // Removing the listeners stops these views from keeping a reference back to the activity.
    canvasView.setOnClickListener(null);
    canvasView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    loadPicView.setOnClickListener(null);
    loadPicView = null;
  }
}
