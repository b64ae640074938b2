/*
 * Stand-in for the app's backend (NextdrbrServer): reads the file part "pictureUrl" of a
 * multipart/form-data upload. The parameters are taken from the URL's body JSON, which holds all
 * of them.
 */
package standin.server;

import java.nio.charset.StandardCharsets;

final class Multipart {

    private Multipart() {
    }

    static void read(String contentType, byte[] entity, Req q) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "").trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(entity, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < entity.length && entity[start] == '-' && entity[start + 1] == '-') {
                return;
            }
            int headEnd = indexOf(entity, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                return;
            }
            int next = indexOf(entity, delim, headEnd + 4);
            if (next < 0) {
                return;
            }
            String head = new String(entity, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the next delimiter
            if (head.contains("name=\"pictureUrl\"") && head.contains("filename=")) {
                byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(entity, headEnd + 4, data, 0, data.length);
                if (data.length > 0) {
                    q.file = data;
                    q.fileName = param(head, "filename");
                }
            }
            pos = next;
        }
    }

    private static String param(String head, String name) {
        int at = head.indexOf(name + "=\"");
        if (at < 0) {
            return "";
        }
        int from = at + name.length() + 2;
        int to = head.indexOf('"', from);
        return to < 0 ? head.substring(from) : head.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
