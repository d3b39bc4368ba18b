/*
 * Checks a cold start: the Robolectric application is App, StartupActivity starts MainActivity
 * with PIXABAY_MODE 0, and that editor shows the subtitle Editor and a PatternDrawable canvas
 * background and starts nothing further.
 */
package id.delta.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import id.delta.edge.activities.MainActivity;
import id.delta.edge.activities.StartupActivity;
import id.delta.edge.base.App;
import id.delta.edge.view.PatternDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startupOpensTheEditorInModeZero() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent next = null;
        // Polls for up to 50 × 100 ms = 5 s of real time, because the start arrives some time
        // after setup returns.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(startup).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("PIXABAY_MODE", -1));

        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Editor", main.getSupportActionBar().getSubtitle());
        assertTrue(main.findViewById(R.id.mCanvas).getBackground() instanceof PatternDrawable);
        // In mode 0 no crop request is started, unlike the mode 1 start in PixabayTest.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
