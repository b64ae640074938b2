// Replacement for the image-compression library's callback (not served by any registry), written
// from the app's calls: told, on the main thread, when compression starts, ends with a file, or fails.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /**
     * file is the compressed copy, or the original when it was not compressed.
     */
    void onSuccess(File file);

    void onError(Throwable e);
}
