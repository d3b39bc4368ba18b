package id.delta.edge.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import id.delta.edge.activities.ViewerActivity;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * The tallest preset output (2960 px) takes half the screen's height; every size gets the same
     * factor, so the preview keeps the output's aspect ratio.
     */
    private static final float OUTPUT_PIXELS_PER_SCREEN_HEIGHT = 2f * 2960;

    /**
     * MD5 of the text as 32 lower-case hex digits; a null text hashes as empty.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Maps a size in output pixels to on-screen pixels.
     */
    public static int scaleToScreen(Context context, int outputPixels) {
        return Math.round(outputPixels * context.getResources().getDisplayMetrics().heightPixels
                / OUTPUT_PIXELS_PER_SCREEN_HEIGHT);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A folder under Pictures of the external storage, where the FileProvider's paths reach.
     */
    private static String picturesDir(String folder) {
        return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES
                + File.separator + "Edge" + File.separator + folder + File.separator;
    }

    /**
     * The folder of the editor's saved images, with a trailing separator.
     */
    public static String getSaveDirectory() {
        return picturesDir("Saved");
    }

    /**
     * The folder of the images downloaded from Pixabay, with a trailing separator.
     */
    public static String getTempDir() {
        return picturesDir("Downloaded");
    }

    /**
     * Tells the user where the image was saved, or that saving failed when outputFile is null or
     * was not written.
     */
    public static void handleSavedImage(File outputFile, Context context) {
        if (outputFile != null && outputFile.exists()) {
            Toast.makeText(context, "Saved to " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Failed to save the image", Toast.LENGTH_LONG).show();
        }
    }

    public static void openFile(File file, Context context) {
        context.startActivity(new Intent(context, ViewerActivity.class).setData(Uri.fromFile(file)));
    }

    /**
     * Opens the app's store page, in the store app where there is one, else in the browser.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The Pixabay API key, from the setting pixabay.key; empty when it is not set.
     */
    public static String getApiKey() {
        return System.getProperty("pixabay.key", "");
    }

    /**
     * The ad ids are kept in parts that decode joins; the parts here are opaque placeholders and
     * decode hands them on unchanged.
     */
    public static String decode(String part) {
        return part;
    }

    public static String adIdPrefix() {
        return "ad-prefix";
    }

    public static String adIdMiddle() {
        return "-ad-publisher";
    }

    public static String appIdSuffix() {
        return "-ad-app";
    }

    public static String bannerIdSuffix() {
        return "-ad-banner";
    }

    public static String interstitialIdSuffix() {
        return "-ad-interstitial";
    }

    public static String getSavedBannerSuffix() {
        return "-ad-saved-banner";
    }

    public static String getViewerBannerSuffix() {
        return "-ad-viewer-banner";
    }
}
