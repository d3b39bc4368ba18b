/*
 * Checks the item offsets that SpacingOffsets(3, 30) computes in vertical and horizontal layouts,
 * with and without reverse layout.
 */
package id.delta.edge.view.decoration;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpacingOffsetsTest {

    private static Rect offsets(int position, int span, int orientation, boolean reverse) {
        Rect rect = new Rect();
        new SpacingOffsets(3, 30).computeOffsets(rect, position, span, 9, orientation, reverse, false);
        return rect;
    }

    @Test
    public void spansShareTheGapAndOnlyLaterRowsGetOne() {
        int vertical = RecyclerView.VERTICAL, horizontal = RecyclerView.HORIZONTAL;
        // The side shares follow span × 30 / 3 and 30 − (span + 1) × 30 / 3: span 0 gets 0 and 20,
        // span 1 gets 10 and 10, span 2 gets 20 and 0, so adjacent items end up 30 apart.
        assertEquals(new Rect(0, 0, 20, 0), offsets(0, 0, vertical, false));
        assertEquals(new Rect(10, 0, 10, 0), offsets(1, 1, vertical, false));
        // Position 5 comes after the first three, so it gets 30 on the leading edge; positions 0
        // to 2 get none.
        assertEquals(new Rect(20, 30, 0, 0), offsets(5, 2, vertical, false));
        // Reversed, the gap goes below the item instead.
        assertEquals(new Rect(10, 0, 10, 30), offsets(4, 1, vertical, true));
        assertEquals(new Rect(30, 10, 0, 10), offsets(4, 1, horizontal, false));
        assertEquals(new Rect(0, 20, 30, 0), offsets(3, 2, horizontal, true));
    }
}
