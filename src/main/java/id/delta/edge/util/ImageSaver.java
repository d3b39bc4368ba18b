/*
 * Moves images between the network, memory and files, and reports results through callbacks.
 * download fetches a URL into a Bitmap, reports progress, and hands the result to the instance's
 * DownloadCallback. The static save compresses a Bitmap into a file and answers a SaveCallback.
 * Both send their work through run and their results through answer, so one blocking flag decides
 * both the worker thread and the callback thread. Failures arrive as a SaveException whose code is
 * either an HTTP status or one of the negative constants, which no status can equal.
 */
package id.delta.edge.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image into a Bitmap and saves a Bitmap to a file. Unless told to block, the work
 * runs on its own thread and the callbacks come on the main thread.
 */
public class ImageSaver {

    /** The download failed before a response arrived; HTTP failures carry the status code. */
    public static final int ERROR_NETWORK = -1;
    /** The downloaded data is not an image. */
    public static final int ERROR_DECODE = -2;
    /** The file could not be written. */
    public static final int ERROR_WRITE = -3;

    /**
     * Created when the class loads, so posted callbacks always land on the main looper whatever
     * thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadCallback callback;

    public ImageSaver(DownloadCallback callback) {
        this.callback = callback;
    }

    public interface DownloadCallback {
        void onProgress(int progress);

        void onDownloaded(Bitmap bitmap);

        void onError(SaveException e);
    }

    public interface SaveCallback {
        void onSaved();

        void onError(SaveException e);
    }

    public static class SaveException extends Exception {
        private final int code;

        public SaveException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Non-blocking work gets a new thread on every call; blocking work runs on the caller's thread
     * and holds it up until done.
     */
    private static void run(boolean blocking, Runnable work) {
        if (blocking) {
            work.run();
        } else {
            new Thread(work).start();
        }
    }

    /**
     * In blocking mode the callback runs at once on the worker's thread, which is the caller's;
     * otherwise it is queued on the main looper and runs after this returns.
     */
    private static void answer(boolean blocking, Runnable callback) {
        if (blocking) {
            callback.run();
        } else {
            MAIN.post(callback);
        }
    }

    /**
     * Downloads the image at url; progress is told in percent where the size is known.
     */
    public void download(final String url, final boolean blocking) {
        run(blocking, () -> {
            try {
                final Bitmap bitmap = fetch(url, blocking);
                answer(blocking, () -> callback.onDownloaded(bitmap));
            } catch (final SaveException e) {
                answer(blocking, () -> callback.onError(e));
            }
        });
    }

    private Bitmap fetch(String url, boolean blocking) throws SaveException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // A non-200 status becomes a SaveException carrying that status; since it is not
                // an IOException it passes the catch below, while finally still disconnects.
                throw new SaveException(status, connection.getResponseMessage(), null);
            }
            int length = connection.getContentLength();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    data.write(buffer, 0, read);
                    // getContentLength gives -1 when the size is unknown, so no progress is
                    // reported then. Example: a 20000-byte body after 8192 bytes gives
                    // 100*8192/20000 = 40; the long product keeps large bodies from overflowing
                    // int.
                    if (length > 0) {
                        final int percent = (int) (100L * data.size() / length);
                        answer(blocking, () -> callback.onProgress(percent));
                    }
                }
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
            // decodeByteArray returns null for data that is not a decodable image.
            if (bitmap == null) {
                throw new SaveException(ERROR_DECODE, "Not an image: " + url, null);
            }
            return bitmap;
        } catch (IOException e) {
            throw new SaveException(ERROR_NETWORK, e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap to file in the given format, creating its folder.
     */
    public static void save(final File file, final Bitmap bitmap, final SaveCallback callback,
                            final Bitmap.CompressFormat format, final boolean blocking) {
        run(blocking, () -> {
            try {
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 100 is the highest setting. A false result becomes an IOException
                    // once the stream has closed, so it takes the same ERROR_WRITE path as a
                    // failed write.
                    if (!bitmap.compress(format, 100, out)) {
                        throw new IOException("Cannot encode " + file.getName());
                    }
                }
                answer(blocking, callback::onSaved);
            } catch (IOException e) {
                final SaveException error = new SaveException(ERROR_WRITE, e.getMessage(), e);
                answer(blocking, () -> callback.onError(error));
            }
        });
    }
}
