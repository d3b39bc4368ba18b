/*
 * Mutable holder for one image File shown by ImageAdapter.
 */
package id.delta.edge.model;

import java.io.File;

public class ImageFile {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
