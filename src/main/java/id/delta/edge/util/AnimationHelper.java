/*
 * Slides a view up into place by one view height over 200 ms and makes it visible.
 */
package id.delta.edge.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    public static void slideIn(View v) {
        // If the view has not been laid out, its height is 0 and the view appears with no
        // movement.
        TranslateAnimation anim = new TranslateAnimation(0,0, v.getHeight(), 0);
        anim.setDuration(200);
        anim.setFillAfter(true);
        v.startAnimation(anim);
        v.setVisibility(View.VISIBLE);
    }
}
