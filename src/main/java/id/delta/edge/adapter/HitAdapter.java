/*
 * Shows search hits as a grid or list of image cards and reports card taps to a listener. Each row
 * is inflated from list_item_image, its views are bound through ButterKnife, and onBindViewHolder
 * loads the hit's web-format image with Glide and attaches a click handler. The adapter reads the
 * caller's list directly, so changes to that list show up only after the caller notifies the
 * adapter.
 */
package id.delta.edge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import id.delta.edge.R;
import id.delta.edge.model.Hit;

import java.util.List;

public class HitAdapter extends RecyclerView.Adapter<HitAdapter.PixabayViewHolder> {

    /**
     * The caller's list is kept as given; item count and click lookups read it live.
     */
    private List<Hit> hits;
    private ItemClickListener listener;

    public HitAdapter(List<Hit> hits, ItemClickListener listener) {
        this.hits = hits;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return hits.size();
    }

    @Override
    public PixabayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_image, parent, false);
        return new PixabayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PixabayViewHolder holder, final int position) {
        Hit hit = hits.get(position);
        // Glide is tied to the image view's context, so the load is dropped along with that view's
        // screen.
        Glide.with(holder.mImage.getContext())
                .load(hit.getWebformatUrl())
                .into(holder.mImage);

        // The handler is replaced on every bind, so a recycled card never keeps the previous hit's
        // listener.
        holder.mCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position % 2 == 0) {
                    listener.onItemSaved(hits.get(position));
                } else {
                    listener.onItemSelected(hits.get(position));
                }
            }
        });
    }

    public static class PixabayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mCard)
        CardView mCard;

        @BindView(R.id.mImage)
        ImageView mImage;

        public PixabayViewHolder(View itemView) {
            super(itemView);
            // This runs the generated binding, which fills mCard and mImage from the row, so both
            // fields are set before any bind.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks the adapter picks between on a card tap; both receive the hit at the bound
     * position.
     */
    public interface ItemClickListener {

        void onItemSelected(Hit hit);

        void onItemSaved(Hit hit);
    }
}
