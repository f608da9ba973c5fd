// Stand-in for the unavailable zip helper library com.leo618.zip: the progress callback of
// ZipManager, always called on the main thread.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    /** @param percentDone 0 to 100 */
    void onProgress(int percentDone);

    void onFinish(boolean success);
}
