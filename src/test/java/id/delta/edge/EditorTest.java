/*
 * Drives the editor screen under Robolectric with native graphics, checking what each control does
 * to the views, to the files written and to the activities started. Each test builds a fresh
 * MainActivity through editor(). Spinners are changed through select(), which idles the main
 * looper so queued work runs before the assertions. Where image loading or saving finishes later,
 * the tests wait for it. Tests that load or save grant storage first. Saved PNGs go into the
 * shared save directory, and saved() reads back the one file expected there, so the save test
 * deletes each file before the next save.
 */
package id.delta.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;

import id.delta.edge.activities.MainActivity;
import id.delta.edge.activities.SavedActivity;
import id.delta.edge.util.Utils;
import id.delta.edge.view.AboutDialog;
import id.delta.edge.view.DialogMenu;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Colours expected at sampled pixels of the overlay images for the spinner positions used
     * below.
     */
    private static final int RED = 0xFFE53935, ORANGE = 0xFFFF8F00, GREEN = 0xFF43A047, BLUE = 0xFF1E88E5;

    @After
    public void settle() {
        // ButterKnife's click debouncing is re-enabled by a task on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's setup brings the activity to the resumed, visible state, so its views are laid
     * out and accept clicks.
     */
    private MainActivity editor() {
        Intent intent = new Intent().putExtra("PIXABAY_MODE", 0);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    /**
     * Idling runs whatever the selection queued on the main looper before the caller asserts.
     */
    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until Glide has put the overlay in place, then reads one of its pixels. */
    private static int overlayPixel(ImageView view, int x, int y) throws InterruptedException {
        Support.await(() -> view.getDrawable() != null);
        return Support.pixel(view.getDrawable(), x, y);
    }

    @Test
    public void spinnersShowAndHideTheOverlays() throws Exception {
        MainActivity activity = editor();
        ImageView edge = activity.findViewById(R.id.mEdge);
        ImageView filter = activity.findViewById(R.id.mFilter);
        assertEquals(View.VISIBLE, edge.getVisibility());
        assertEquals(RED, overlayPixel(edge, 2, 2));
        assertEquals(View.INVISIBLE, filter.getVisibility());

        // Changing the edge spinner reloads the overlay asynchronously, so the test waits for the
        // new colour rather than asserting at once.
        select(activity, R.id.mEdgeSpinner, 2);
        Support.await(() -> Support.pixel(edge.getDrawable(), 45, 10) == ORANGE);
        select(activity, R.id.mEdgeSpinner, 0);
        // Position 0 hides the edge overlay.
        assertEquals(View.INVISIBLE, edge.getVisibility());

        // The filter overlay starts hidden and becomes visible at position 1.
        select(activity, R.id.mFilterSpinner, 1);
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(GREEN, overlayPixel(filter, 45, 80));
        select(activity, R.id.mFilterSpinner, 2);
        Support.await(() -> Support.pixel(filter.getDrawable(), 45, 80) == BLUE);
    }

    @Test
    public void resolutionSizesTheCanvasAndCustomNeedsBothFields() throws Exception {
        MainActivity activity = editor();
        View canvas = activity.findViewById(R.id.mCanvas);
        // Output sizes for spinner positions 0 to 4; position 5 is custom. Each size goes through
        // scaleToScreen, so a 2960 px height takes half the screen's height, for example 800 px on
        // a screen 1600 px high.
        int[][] presets = {{1125, 2436}, {1440, 2960}, {1440, 2880}, {1080, 1920}, {750, 1334}};
        for (int i = 0; i < presets.length; i++) {
            select(activity, R.id.mSpinner, i);
            assertEquals(Utils.scaleToScreen(activity, presets[i][0]), canvas.getLayoutParams().width);
            assertEquals(Utils.scaleToScreen(activity, presets[i][1]), canvas.getLayoutParams().height);
        }
        select(activity, R.id.mSpinner, 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mCustom).getVisibility());
        ((EditText) activity.findViewById(R.id.mWidth)).setText("600");
        ((EditText) activity.findViewById(R.id.mHeight)).setText("900");
        // Typing in the fields resizes the canvas straight away, without a save or any button
        // press.
        assertEquals(Utils.scaleToScreen(activity, 600), canvas.getLayoutParams().width);
        assertEquals(Utils.scaleToScreen(activity, 900), canvas.getLayoutParams().height);

        // Storage is granted so the save click below is not held up by the permission request.
        Support.grantStorage();
        ((EditText) activity.findViewById(R.id.mHeight)).setText("");
        // An empty height stops the save with a toast, and the save directory is never created.
        activity.findViewById(R.id.mSave).performClick();
        assertEquals("Please input resolution!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Utils.getSaveDirectory()).exists());
    }

    @Test
    public void seekBarSetsTheDarkLayersAlpha() {
        MainActivity activity = editor();
        ((SeekBar) activity.findViewById(R.id.mSeekBarOpacity)).setProgress(128);
        // Progress becomes the alpha byte of black: 128 gives 0x80000000, and 255 gives fully
        // opaque black.
        assertEquals(0x80000000, ((ColorDrawable) activity.findViewById(R.id.mOpacity).getBackground()).getColor());
        ((SeekBar) activity.findViewById(R.id.mSeekBarOpacity)).setProgress(255);
        assertEquals(0xFF000000, ((ColorDrawable) activity.findViewById(R.id.mOpacity).getBackground()).getColor());
    }

    @Test
    public void canvasTapHidesThenSlidesBackThePanel() {
        MainActivity activity = editor();
        View panel = activity.findViewById(R.id.mBottomContainer);
        // The first tap hides the bottom panel outright.
        activity.findViewById(R.id.mCanvas).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Idling runs the main-looper task that re-enables clicks; without it the second tap would
        // be ignored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.mCanvas).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Showing the panel again attaches an animation to it, which is the slide back.
        assertNotNull(panel.getAnimation());
    }

    @Test
    public void loadPicksCropsAndShowsThePicture() throws Exception {
        Support.grantStorage();
        MainActivity activity = editor();
        // Save stays unclickable until a picture has been loaded and cropped.
        assertFalse(activity.findViewById(R.id.mSave).isClickable());
        activity.findViewById(R.id.mLoadPic).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The load button opens a DialogMenu fragment, and its gallery entry starts the pick.
        DialogMenu menu = Support.fragment(activity, DialogMenu.class);
        menu.getView().findViewById(R.id.mGallery).performClick();

        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File source = Support.picture(new File(activity.getCacheDir(), "source.png"), 400, 300, 0xFF3366CC);
        // Answering the pick with a file URI makes the activity start the crop at once, with
        // request code 203 and an aspect of 1080 by 1920.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent cropRequest = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(203, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        assertEquals(1080, cropRequest.getIntExtra("aspectX", 0));
        assertEquals(1920, cropRequest.getIntExtra("aspectY", 0));
        Support.crop(activity);

        ImageView image = activity.findViewById(R.id.mImageView);
        // Once the crop is answered, the picture and the clickable save button arrive
        // asynchronously, so the test waits for both.
        Support.await(() -> image.getDrawable() != null && activity.findViewById(R.id.mSave).isClickable());
        assertNotNull(cropRequest.getData());

        // A file that is no picture makes the cropper answer 204.
        File text = new File(activity.getCacheDir(), "note.txt");
        java.nio.file.Files.write(text.toPath(), "no picture".getBytes());
        // The same pick request is answered again, this time with the text file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        Support.crop(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
    }

    /**
     * listFiles gives null when the directory does not exist. The tests keep at most one saved
     * file there, so taking the first one is unambiguous.
     */
    private static File saved() {
        File[] files = new File(Utils.getSaveDirectory()).listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void saveWritesAPngOfTheChosenSize() throws Exception {
        Support.grantStorage();
        MainActivity activity = editor();
        // Position 4 is 750 by 1334, and the PNG is written at that full output size rather than
        // at the on-screen canvas size.
        select(activity, R.id.mSpinner, 4);
        activity.findViewById(R.id.mSave).performClick();
        Support.await(() -> ShadowToast.getTextOfLatestToast() != null);
        File file = saved();
        // File names are EDGE_, eight digits, an underscore, six digits and .png.
        assertTrue(file.getName().matches("EDGE_\\d{8}_\\d{6}\\.png"));
        assertEquals("Saved to " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        assertEquals(750, png.getWidth());
        assertEquals(1334, png.getHeight());
        file.delete();

        select(activity, R.id.mSpinner, 5);
        ((EditText) activity.findViewById(R.id.mWidth)).setText("300");
        ((EditText) activity.findViewById(R.id.mHeight)).setText("500");
        // Clearing the toasts makes the wait below stop at this save's toast rather than the
        // previous one.
        ShadowToast.reset();
        activity.findViewById(R.id.mSave).performClick();
        Support.await(() -> ShadowToast.getTextOfLatestToast() != null);
        png = BitmapFactory.decodeFile(saved().getPath());
        assertEquals(300, png.getWidth());
        assertEquals(500, png.getHeight());
        saved().delete();

        // A canvas of no width can't be drawn: the save fails and says so.
        ((EditText) activity.findViewById(R.id.mWidth)).setText("0");
        ShadowToast.reset();
        // Idling first lets clicks be accepted again after the previous save click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.mSave).performClick();
        Support.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to save the image", ShadowToast.getTextOfLatestToast());
        assertNull(saved());
    }

    @Test
    public void refusedPermissionLeadsToTheAppSettings() throws Exception {
        MainActivity activity = editor();
        activity.findViewById(R.id.mLoadPic).performClick();
        // Without storage granted, the load click starts Dexter's permission activity instead of
        // the menu; building that activity from the intent issues the system permission request.
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        DexterActivity permissions = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(permissions).getNextStartedActivityForResult().intent.getAction());
        int[] denied = new int[asked.length];
        // -1 is PackageManager.PERMISSION_DENIED, so every requested permission is refused.
        java.util.Arrays.fill(denied, -1);
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode, asked, denied);
        // The refusal is handled later, so the test waits for the explanatory dialog.
        Support.await(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This app needs storage permission.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button opens this app's details page in the system settings, addressed by a
        // package URI, and dismisses the dialog.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:id.delta.edge", settings.getDataString());
        assertFalse(dialog.isShowing());

        // Calling showPermissionDialog directly checks that the negative button dismisses the
        // dialog.
        activity.showPermissionDialog();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
    }

    @Test
    public void menuShowsAboutRatesAndOpensTheGallery() throws Exception {
        Support.grantStorage();
        MainActivity activity = editor();
        shadowOf(activity).clickMenuItem(R.id.about);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AboutDialog about = Support.fragment(activity, AboutDialog.class);
        // The about dialog's version label is read from the fragment's own view.
        assertEquals("Versi 1.0", ((TextView) about.getView().findViewById(R.id.mVersi)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store-app URI is the one started, built from this app's package name.
        assertEquals("market://details?id=id.delta.edge", rate.getDataString());

        shadowOf(activity).clickMenuItem(R.id.wallpaper);
        // The saved-images screen is not started synchronously, so the test waits for it.
        Support.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SavedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
