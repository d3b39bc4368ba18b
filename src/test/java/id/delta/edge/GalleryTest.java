/*
 * Exercises the saved-images grid and the image viewer under Robolectric. Test pictures are
 * written into the real save and download directories from Utils, so the grid's counts depend on
 * which files exist. The first test deletes one file and checks that the grid follows after a
 * pause and resume. The viewer tests open a file through viewer(), which waits until loading
 * finishes, and then drive the menu or simulate taps with tap().
 */
package id.delta.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.delta.edge.activities.MainActivity;
import id.delta.edge.activities.SavedActivity;
import id.delta.edge.activities.ViewerActivity;
import id.delta.edge.util.Utils;
import id.delta.edge.view.decoration.GridSpacingDecoration;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Runs any work still queued on the main looper after each test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the adapter's items rather than laid-out views, so it works before any layout pass.
     */
    private static int count(SavedActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.mRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void savedGalleryListsEitherFolderAndOpensTheViewer() throws Exception {
        // Two PNGs in the save directory, which the grid shows first, under the Saved subtitle.
        File first = Support.picture(new File(Utils.getSaveDirectory(), "EDGE_1.png"), 30, 40, 0xFFFF0000);
        File second = Support.picture(new File(Utils.getSaveDirectory(), "EDGE_2.png"), 30, 40, 0xFF00FF00);
        ActivityController<SavedActivity> controller = Robolectric.buildActivity(SavedActivity.class).setup();
        SavedActivity activity = controller.get();
        RecyclerView recycler = activity.findViewById(R.id.mRecycler);
        GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        // Three columns, filled in reverse order, with one spacing decoration.
        assertEquals(3, grid.getSpanCount());
        assertTrue(grid.getReverseLayout());
        assertEquals(1, recycler.getItemDecorationCount());
        assertTrue(recycler.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        assertEquals(2, count(activity));
        assertEquals("Saved", activity.getSupportActionBar().getSubtitle());

        // menuTemp switches the list to the download directory, which is empty at this point.
        shadowOf(activity).clickMenuItem(R.id.menuTemp);
        assertEquals(0, count(activity));
        assertEquals("Downloaded", activity.getSupportActionBar().getSubtitle());
        Support.picture(new File(Utils.getTempDir(), "EW_1.png"), 30, 40, 0xFF0000FF);
        // A file added later shows once the activity is paused and resumed.
        controller.pause().resume();
        assertEquals(1, count(activity));
        shadowOf(activity).clickMenuItem(R.id.menuEdge);
        assertEquals(2, count(activity));

        // A deleted file likewise leaves the list after a pause and resume.
        second.delete();
        controller.pause().resume();
        assertEquals(1, count(activity));
        // Measuring and laying out the recycler creates view holders; before that,
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 320, 400);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImage).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping the remaining item opens the viewer with that file's file URI.
        assertEquals(Uri.fromFile(first), viewer.getData());

        Support.tapNavigation(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a down and an up 50 ms apart at the view's centre, then advances the main looper clock
     * 800 ms so delayed tap handling and the toolbar fade can finish.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /**
     * Starts the viewer for the file and returns once the progress view is GONE, the sign that
     * loading has finished.
     */
    private static ViewerActivity viewer(File file) throws InterruptedException {
        ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class,
                new Intent().setData(Uri.fromFile(file))).setup().visible().get();
        Support.await(() -> activity.findViewById(R.id.mProgress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void viewerShowsTheFileAndATapFadesTheToolbar() throws Exception {
        File file = Support.picture(new File(Utils.getSaveDirectory(), "EDGE_3.png"), 60, 90, 0xFF00FF00);
        ViewerActivity activity = viewer(file);
        assertEquals("EDGE_3.png", activity.getSupportActionBar().getTitle());
        View photo = activity.findViewById(R.id.mImage);
        assertNotNull(((android.widget.ImageView) photo).getDrawable());
        View toolbar = activity.findViewById(R.id.mToolbar);
        tap(photo);
        // One tap fades the toolbar to fully transparent, and the next brings it back to fully
        // opaque.
        assertEquals(0f, toolbar.getAlpha(), 0f);
        tap(photo);
        assertEquals(1f, toolbar.getAlpha(), 0f);
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void viewerMenuSharesEditsCreatesAndDeletes() throws Exception {
        File file = Support.picture(new File(Utils.getSaveDirectory(), "EDGE_4.png"), 60, 90, 0xFF0000FF);
        ViewerActivity activity = viewer(file);
        // The content URI the app gives a file in the save directory, under its provider
        // authority.
        Uri content = Uri.parse("content://id.delta.edge.provider/external/Pictures/Edge/Saved/EDGE_4.png");

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(content, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Edit and open-external both pass the content URI with read permission granted to the
        // receiving app.
        for (int item : new int[] {R.id.edit, R.id.openExternal}) {
            shadowOf(activity).clickMenuItem(item);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(item == R.id.edit ? Intent.ACTION_EDIT : Intent.ACTION_VIEW, intent.getAction());
            assertEquals(content, intent.getData());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }

        // Setting the wallpaper needs SET_WALLPAPER granted. The test waits for the success toast,
        // then checks that the shadow got the 60 px wide picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER);
        shadowOf(activity).clickMenuItem(R.id.wallpaper);
        Support.await(() -> "Wallpaper Changed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60, WallpaperShadow.wallpaper.getWidth());

        shadowOf(activity).clickMenuItem(R.id.create);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), create.getComponent().getClassName());
        // Create starts the editor with PIXABAY_MODE 1 and finishes the viewer.
        assertEquals(1, create.getIntExtra("PIXABAY_MODE", -1));
        assertTrue(activity.isFinishing());
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, create).setup().get();
        // An editor started with that intent at once starts an activity for result, with the file
        // URI as its data.
        assertEquals(Uri.fromFile(file), shadowOf(editor).getNextStartedActivityForResult().intent.getData());

        ViewerActivity again = viewer(file);
        // Delete removes the file from disk and closes the viewer.
        shadowOf(again).clickMenuItem(R.id.delete);
        assertFalse(file.exists());
        assertTrue(again.isFinishing());
    }
}
