// Replacement for the image-compression library's filter (not served by any registry), written from
// the app's calls: tells which images are to be compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    /**
     * false leaves the image at path as it is.
     */
    boolean apply(String path);
}
