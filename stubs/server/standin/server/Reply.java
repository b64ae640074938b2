/*
 * Stand-in for the app's backend (NextdrbrServer): the reply envelope {code, fc, sc, data}. A
 * failure carries a non-empty fc and no data, since Gson-parsed envelopes fail on a data of the
 * wrong type.
 */
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {
    final Map<String, Object> map = new LinkedHashMap<String, Object>();

    private Reply(boolean code, String fc) {
        map.put("code", code);
        map.put("fc", fc);
        map.put("sc", "");
    }

    static Reply ok(Object data) {
        Reply r = new Reply(true, "");
        r.map.put("data", data);
        return r;
    }

    static Reply fail(String fc) {
        return new Reply(false, fc == null || fc.isEmpty() ? "服务器错误" : fc);
    }

    Reply sc(String sc) {
        map.put("sc", sc);
        return this;
    }

    Reply fc(String fc) {
        map.put("fc", fc);
        return this;
    }

    Reply put(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
