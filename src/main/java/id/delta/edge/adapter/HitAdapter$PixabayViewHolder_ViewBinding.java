package id.delta.edge.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import id.delta.edge.R;

public class HitAdapter$PixabayViewHolder_ViewBinding implements Unbinder {
    private HitAdapter.PixabayViewHolder target;

    /**
     * Both ids are looked up in source, and the binding fails if either view is missing. The label
     * string only names the field in that error.
     */
    public HitAdapter$PixabayViewHolder_ViewBinding(HitAdapter.PixabayViewHolder target, View source) {
        this.target = target;

        target.mImage = b_2.a(source, R.id.mImage, "field 'mImage'", ImageView.class);
        target.mCard = b_2.a(source, R.id.mCard, "field 'mCard'", CardView.class);
    }
}
