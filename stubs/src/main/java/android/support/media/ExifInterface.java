/*
 * Stand-in for the support library's ExifInterface, which no registry here serves:
 * subsampling-scale-image-view reads a file's orientation through it. It hands the work to the
 * AndroidX ExifInterface, which is served.
 */
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
