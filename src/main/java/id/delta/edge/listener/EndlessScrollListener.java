/*
 * Asks for the next page as a vertical list nears its end. Each scroll compares the adapter item
 * count with the count seen at the last load, and once new items have arrived, asks again when
 * five or fewer items remain past the visible ones. The loading flag stops repeated calls until
 * the list grows.
 */
package id.delta.edge.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    /**
     * Starts true with previousTotal 0, so the first scroll that sees any items only records the
     * count.
     */
    private boolean loading = true;
    /**
     * Starts at 1, so the first onLoadMore call receives page 2.
     */
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns to the first-page state, for example before a new search.
     */
    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // If a load adds nothing, the count never rises above previousTotal and no further
            // page is asked for.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        if (!loading) {
            // Example: 20 items, 6 visible, first visible 9 gives 14 <= 14, so the next page is
            // asked for.
            if (totalItemCount - visibleItemCount
                    <= (firstVisibleItem + 5)) {
                // End has been reached
                currentPage++;

                onLoadMore(currentPage);
                loading = true;
            }
        }
    }
}
