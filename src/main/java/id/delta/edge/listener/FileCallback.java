/*
 * Callback that receives a file once the caller has chosen or produced it.
 */
package id.delta.edge.listener;

import java.io.File;

public interface FileCallback {

    void onFileReady(File file);
}
