/*
 * Stand-in for the app's backend (NextdrbrServer), which cannot be had: a small HTTP server on
 * 127.0.0.1 that answers every functionId the app calls through DKHttpClientUtil
 * (<base>/NextdrbrServer/client?functionId=…&bigDataFlg=…&body=<JSON>, JSON bodies, multipart
 * uploads and the "token" header) from in-memory records seeded from stubs/server/seed.json, and
 * changes those records on each write. It also stands in for the SMS gateway (sign-in codes go to
 * its log) and for the QR payment service (a trade stays unpaid until a test marks it paid).
 *
 *   java standin.server.NextdrbrServer PORT [SEED_FILE]
 *
 * The app reaches it through DKHttpClientUtil.baseUrl / baseImgAction.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NextdrbrServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Functions functions;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private NextdrbrServer(int port, Path seed) throws IOException {
        store = Store.load(seed);
        functions = new Functions(this, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/NextdrbrServer/client", this::client);
        http.createContext("/NextdrbrServer/files/", this::file);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        log("listening on " + baseImgAction() + " (seed " + seed + ")");
    }

    /** Starts a server on the port (0 = any free port) with the seed file beside this source. */
    public static NextdrbrServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static NextdrbrServer start(int port, String seedFile) throws IOException {
        return new NextdrbrServer(port, Paths.get(seedFile));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for DKHttpClientUtil.baseImgAction. */
    public String baseImgAction() {
        return "http://127.0.0.1:" + port() + "/NextdrbrServer";
    }

    /** The value for DKHttpClientUtil.baseUrl. */
    public String baseUrl() {
        return baseImgAction() + "/client?functionId=";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The server's log lines (the SMS codes of us.message among them). */
    public List<String> logLines() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    /** The last sign-in code sent to the user, read from the log as a person would read the SMS. */
    public String lastSmsCode(String usrid) {
        String code = null;
        String prefix = "SMS to " + usrid + ": ";
        for (String line : logLines()) {
            int at = line.indexOf(prefix);
            if (at >= 0) {
                code = line.substring(at + prefix.length()).replaceAll("\\D", "");
            }
        }
        return code;
    }

    /** The payment service's notice that the customer paid a QR trade (for tests only). */
    public boolean markTradePaid(String outTradeNo) {
        synchronized (store) {
            return functions.markTradePaid(outTradeNo);
        }
    }

    /**
     * Publishes a newer app version for us.getEdition, with its APK served at
     * baseImgAction() + "/files/nextdrbr-" + versionCode + ".apk".
     */
    public void publishVersion(int versionCode, String info, boolean forced, byte[] apk) {
        String path = "files/nextdrbr-" + versionCode + ".apk";
        synchronized (store) {
            store.putFile(path, apk);
            Store.Table t = store.table("app_versions");
            JSONObject row = new JSONObject(true);
            row.put("ID", t.rows.size() + 1);
            row.put("TYPE", 2);
            row.put("VERSION_CODE", String.valueOf(versionCode));
            row.put("APK_URL", path);
            row.put("INFO", info);
            row.put("IS_FORCED", forced ? "1" : "0");
            t.upsert(row);
        }
    }

    /**
     * The records, for a test that looks at what the app stored. Each table call takes the store's
     * lock; hold it (synchronized on the store) to read a row's values while a request may change them.
     */
    public Store store() {
        return store;
    }

    void log(String line) {
        String l = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [NextdrbrServer] " + line;
        log.add(l);
        System.out.println(l);
    }

    private void client(HttpExchange ex) throws IOException {
        Reply reply;
        String fid = "";
        try {
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            fid = query.containsKey("functionId") ? query.get("functionId") : "";
            byte[] entity = readAll(ex.getRequestBody());
            String body = query.get("body");
            if ("1".equals(query.get("bigDataFlg"))) {
                // the entity is the percent-encoded JSON
                body = URLDecoder.decode(new String(entity, StandardCharsets.ISO_8859_1), "UTF-8");
            }
            JSONObject params = body == null || body.trim().isEmpty() ? new JSONObject(true) : JSON.parseObject(body,
                    com.alibaba.fastjson.parser.Feature.OrderedField);
            Req q = new Req(fid, params == null ? new JSONObject(true) : params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.read(type, entity, q);
            }
            q.token = ex.getRequestHeaders().getFirst("token");
            synchronized (store) {
                reply = functions.call(q);
            }
        } catch (Exception e) {
            log(fid + " failed: " + e);
            reply = Reply.fail("服务器错误：" + e.getMessage());
        }
        log(fid + " -> code " + reply.map.get("code") + (reply.map.get("fc").toString().isEmpty() ? "" : " fc " + reply.map.get("fc"))
                + (reply.map.get("sc").toString().isEmpty() ? "" : " sc " + reply.map.get("sc")));
        byte[] out = JSON.toJSONString(reply.map, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Files the app fetches by URL (the update APK). */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/NextdrbrServer/".length());
        byte[] bytes;
        synchronized (store) {
            bytes = store.file(path);
        }
        log("GET " + path + (bytes == null ? " -> 404" : " -> " + bytes.length + " bytes"));
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null) {
            return m;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        NextdrbrServer server = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("NextdrbrServer stand-in: set DKHttpClientUtil.baseImgAction = " + server.baseImgAction());
    }
}
