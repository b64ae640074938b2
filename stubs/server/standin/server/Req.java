/*
 * Stand-in for the app's backend (NextdrbrServer): one request as the stand-in reads it — the
 * functionId, the parameters of the body JSON, an uploaded file and the caller's token.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

final class Req {
    final String fid;
    final JSONObject p;
    /** the multipart file part "pictureUrl" (null when the app sent none) */
    byte[] file;
    String fileName = "";
    String token;
    /** the signed-in user of the token */
    String usrid = "";

    Req(String fid, JSONObject p) {
        this.fid = fid;
        this.p = p;
    }

    /** A parameter as text; "" when absent or null. */
    String s(String key) {
        Object v = p.get(key);
        return v == null ? "" : v.toString();
    }

    int i(String key) {
        return (int) d(key);
    }

    double d(String key) {
        try {
            return Double.parseDouble(s(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
