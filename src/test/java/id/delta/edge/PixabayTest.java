/*
 * Drives the Pixabay search screen end to end against stubs/PixabayServer.java, which each test
 * runs as its own JVM process on a free port. Every test but downloadErrorsCarryTheirCode enters
 * through openFromEditor, which taps from the editor to the search screen as a user would, then
 * polls with Support.await while network calls and image loads finish on other threads. The
 * server's fixed catalogue sets the counts checked here: 25 entries whose tags contain "all", one
 * containing "sea", none containing "zebra". Some tests stop and restart the server part way
 * through to reach the app's error paths.
 */
package id.delta.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import id.delta.edge.activities.ListImageActivity;
import id.delta.edge.activities.MainActivity;
import id.delta.edge.util.ImageSaver;
import id.delta.edge.util.Prefs;
import id.delta.edge.util.Utils;
import id.delta.edge.view.DialogMenu;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixabayTest {

    /**
     * Replaced by each stop and start, while port stays fixed, so the URL set in setUp still
     * reaches a restarted server.
     */
    private Process server;
    private int port;

    /**
     * Uses Java's single-file source launcher and blocks on the first output line; with stderr
     * merged in, a server that fails to start puts its error text into the assertion message
     * instead of the "listening" line.
     */
    private void startServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/PixabayServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line.contains("listening"));
    }

    private void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    @Before
    public void setUp() throws Exception {
        // Binding port 0 makes the OS choose a free port; the socket is closed at once so the
        // server process can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        startServer();
        // The key only has to be non-empty, because the server answers 400 to an empty or missing
        // key.
        System.setProperty("pixabay.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("pixabay.key", "test-key");
        // Retrofit answers on the main thread only where it finds Android's VM.
        String vm = System.getProperty("java.vm.name");
        // Retrofit chooses its platform from this property when it first needs one; building a
        // Builder while the property reads Dalvik fixes that choice, and the real name is put back
        // right away.
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        Support.grantStorage();
    }

    @After
    public void tearDown() throws Exception {
        // Queued main-thread work runs here, while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        stopServer();
        // Cleared so these settings do not carry over into other test classes in the same JVM.
        System.clearProperty("pixabay.url");
        System.clearProperty("pixabay.key");
    }

    /** The editor's Pixabay row stores the size and opens the search screen. */
    private ListImageActivity openFromEditor() throws Exception {
        // Mode 0 is the plain editor start, the same extra StartTest sees StartupActivity send.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("PIXABAY_MODE", 0)).setup().get();
        editor.findViewById(R.id.mLoadPic).performClick();
        // Idling lets the DialogMenu fragment attach, so that Support.fragment can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Support.fragment(editor, DialogMenu.class).getView().findViewById(R.id.mPixabay).performClick();
        assertTrue(editor.isFinishing());
        // Tapping Pixabay stores 1080x1920 before the editor finishes;
        // tappingAHitDownloadsItAndOpensTheEditor later reads these numbers back as the crop
        // aspect.
        assertEquals(1080, Prefs.getInt("WIDTH", 0));
        assertEquals(1920, Prefs.getInt("HEIGHT", 0));
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // visible() attaches the window, so the RecyclerView lays out child views that the tests
        // can scroll and click.
        return Robolectric.buildActivity(ListImageActivity.class, intent).setup().visible().get();
    }

    /**
     * Counts every item in the adapter, including items that are off screen, unlike getChildCount.
     */
    private static int hits(ListImageActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.mList)).getAdapter().getItemCount();
    }

    private static String snackbar(ListImageActivity activity) throws InterruptedException {
        // The snackbar appears only after a callback, so its text view may not exist when this is
        // called.
        Support.await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void firstPageFillsTheGridAndScrollingLoadsTheNext() throws Exception {
        ListImageActivity activity = openFromEditor();
        RecyclerView list = activity.findViewById(R.id.mList);
        // 20 of the server's 25 entries containing "all" make up page 1.
        Support.await(() -> hits(activity) == 20 && list.getChildCount() > 0);
        assertEquals("All", activity.getSupportActionBar().getTitle());
        ImageView first = list.getChildAt(0).findViewById(R.id.mImage);
        Support.await(() -> first.getDrawable() != null);
        // A one-element array lets the anonymous observer update a counter that the test reads
        // later; it is registered after page 1, so it counts only the later pages.
        int[] inserted = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });

        // Near the end page 2 loads; its 5 hits bring the end near again, so the empty page 3 follows.
        View progress = activity.findViewById(R.id.mProgress);
        // Scrolling 5000 px passes the end of 20 rows, so the next page is requested; it holds
        // entries 20 to 24.
        list.scrollBy(0, 5000);
        Support.await(() -> hits(activity) == 25 && progress.getVisibility() == View.GONE);
        list.scrollBy(0, 5000);
        // For page 3 the start index (3 − 1) × 20 = 40 is clamped to 25, so the server sends an
        // empty hits array; the hidden progress shows that this call has finished.
        Support.await(() -> list.findViewHolderForAdapterPosition(24) != null
                && progress.getVisibility() == View.GONE);
        assertEquals(25, hits(activity));
        assertEquals("the adapter is told of each new hit once", 5, inserted[0]);
    }

    @Test
    public void searchViewRunsANewQuery() throws Exception {
        ListImageActivity activity = openFromEditor();
        Support.await(() -> hits(activity) == 20);
        Toolbar toolbar = activity.findViewById(R.id.mToolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        // The title changes as soon as the query is submitted; of the catalogue's tag lines, only
        // "sea, beach, sunset" contains "sea".
        search.setQuery("sea", true);
        assertEquals("sea", activity.getSupportActionBar().getTitle());
        Support.await(() -> hits(activity) == 1);

        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        search.setQuery("zebra", true);
        // No entry contains "zebra", so the list empties and the no-result view is shown.
        Support.await(() -> activity.findViewById(R.id.mNoResult).getVisibility() == View.VISIBLE);
        assertEquals(0, hits(activity));
    }

    @Test
    public void missingNetworkAndFailedCallsOfferRetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the screen shows its connection snackbar and loads nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListImageActivity activity = openFromEditor();
        assertEquals("No internet connection", snackbar(activity));
        assertEquals(0, hits(activity));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network is back but the server is down, so the retry fails to connect and the
        // snackbar switches to the generic failure text.
        stopServer();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Support.await(() -> "Something went wrong".equals(
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString()));

        // The restart reuses port, so the same URL answers again and a second retry loads page 1.
        startServer();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Support.await(() -> hits(activity) == 20);
    }

    @Test
    public void tappingAHitDownloadsItAndOpensTheEditor() throws Exception {
        ListImageActivity activity = openFromEditor();
        RecyclerView list = activity.findViewById(R.id.mList);
        Support.await(() -> list.getChildCount() > 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Support.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent editorIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals(1, editorIntent.getIntExtra("PIXABAY_MODE", -1));
        File file = new File(editorIntent.getData().getPath());
        assertEquals(new File(Utils.getTempDir()), file.getParentFile());
        assertTrue(file.getName().matches("EW_\\d{8}_\\d{6}\\.png"));
        // A width of 128 matches the server's _1280 picture, so the tap downloads largeImageURL
        // rather than the 64 px webformatURL image.
        assertEquals(128, android.graphics.BitmapFactory.decodeFile(file.getPath()).getWidth());
        assertTrue(activity.isFinishing());

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, editorIntent).setup().get();
        // In mode 1 the editor at once starts a crop for the downloaded file, with the aspect
        // taken from the stored 1080x1920.
        Intent crop = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(file), crop.getData());
        assertEquals(1080, crop.getIntExtra("aspectX", 0));
        assertEquals(1920, crop.getIntExtra("aspectY", 0));
        // The cropper's result is handed back to the editor, and only after that does its image
        // view get a drawable.
        Support.crop(editor);
        Support.await(() -> ((ImageView) editor.findViewById(R.id.mImageView)).getDrawable() != null);
    }

    @Test
    public void downloadErrorShowsItsCode() throws Exception {
        ListImageActivity activity = openFromEditor();
        RecyclerView list = activity.findViewById(R.id.mList);
        Support.await(() -> list.getChildCount() > 0);
        // With the server stopped, the download cannot connect, and the toast reports code -1
        // rather than an HTTP status.
        stopServer();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Support.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error code -1: "));
    }

    @Test
    public void refusedCallOnlyHidesTheProgress() throws Exception {
        // With no key the server refuses with 400; the screen only hides its progress and shows
        // neither hits nor a snackbar.
        System.clearProperty("pixabay.key");
        ListImageActivity activity = openFromEditor();
        Support.await(() -> activity.findViewById(R.id.mProgress).getVisibility() == View.GONE);
        assertEquals(0, hits(activity));
        assertEquals(null, activity.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void downloadErrorsCarryTheirCode() {
        List<Integer> codes = new ArrayList<>();
        ImageSaver saver = new ImageSaver(new ImageSaver.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloaded(android.graphics.Bitmap bitmap) {
                codes.add(0);
            }

            @Override
            public void onError(ImageSaver.SaveException e) {
                codes.add(e.getCode());
            }
        });
        String base = "http://127.0.0.1:" + port;
        // id 99 lies past the catalogue's 30 entries, so the server answers 404; the next URL
        // returns JSON instead of an image, giving ERROR_DECODE; the last succeeds and is recorded
        // as 0. The assertion right after these calls depends on each download(..., true)
        // reporting before it returns.
        saver.download(base + "/images/99_640.png", true);
        saver.download(base + "/api/?key=k&q=sea", true);
        saver.download(base + "/images/1_640.png", true);
        assertEquals(List.of(404, ImageSaver.ERROR_DECODE, 0), codes);
    }

    @Test
    public void backReopensTheEditor() throws Exception {
        ListImageActivity activity = openFromEditor();
        Support.tapNavigation(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Back sends the plain editor start, mode 0, and finishes the search screen.
        assertEquals(0, intent.getIntExtra("PIXABAY_MODE", -1));
        assertTrue(activity.isFinishing());
    }
}
