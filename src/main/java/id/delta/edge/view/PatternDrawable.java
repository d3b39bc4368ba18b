/*
 * Draws a checkerboard that fills its bounds: white everywhere, then grey squares on alternate
 * cells, with the square size converted from dp once at construction.
 */
package id.delta.edge.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The checker pattern that shows behind transparent areas: light and white squares of the given
 * size in dp.
 */
public class PatternDrawable extends Drawable {

    private final int squarePx;
    private final Paint light = new Paint();
    private final Paint dark = new Paint();

    public PatternDrawable(int squareDp) {
        // Uses the system display density and at least 1 px, so the loops in draw always advance.
        squarePx = Math.max(1, Math.round(squareDp * Resources.getSystem().getDisplayMetrics().density));
        light.setColor(0xFFFFFFFF);
        dark.setColor(0xFFCCCCCC);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, light);
        for (int y = bounds.top, row = 0; y < bounds.bottom; y += squarePx, row++) {
            // Odd rows start one square in, so the grey cells alternate; each row steps two
            // squares at a time. Example with 10 px squares: row 0 fills x 0-10 and 20-30, row 1
            // fills 10-20 and 30-40. Math.min clips the last cells to the bounds.
            for (int x = bounds.left + (row % 2) * squarePx; x < bounds.right; x += 2 * squarePx) {
                canvas.drawRect(x, y, Math.min(x + squarePx, bounds.right),
                        Math.min(y + squarePx, bounds.bottom), dark);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        light.setAlpha(alpha);
        dark.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        light.setColorFilter(colorFilter);
        dark.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
