/*
 * Stand-in for the app's backend (NextdrbrServer): the in-memory records of the stand-in server.
 * Tables of JSON rows, each with its key columns and the default value of every column, loaded
 * from the seed file (stubs/server/seed.json) and changed by the writes the app sends.
 * The server's request threads and a test's own reads go through one lock, the store itself.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds named tables, stored files and counters under one lock, the Store itself, which is passed
 * into each Table so row reads and writes are serialized with the store's own methods. Rows are
 * matched as text, so 5 and "5" are equal, and out() copies each column default before laying the
 * row over it, so a caller cannot change the defaults through a returned row.
 */
public final class Store {

    /** "{today}", "{today+3}", "{today-1:yyyy-MM-dd}": dates relative to the day the seed is loaded. */
    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?(?::([^}]+))?\\}");

    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, Integer> sequences = new HashMap<String, Integer>();

    public static Store load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        JSONObject root = JSON.parseObject(text, Feature.OrderedField);
        resolveDates(root);
        Store store = new Store();
        JSONObject tables = root.getJSONObject("tables");
        for (String name : tables.keySet()) {
            JSONObject t = tables.getJSONObject(name);
            Table table = new Table(store, name, t.getJSONArray("keys"), t.getJSONObject("columns"));
            JSONArray rows = t.getJSONArray("rows");
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    table.rows.add(rows.getJSONObject(i));
                }
            }
            store.tables.put(name, table);
        }
        return store;
    }

    private static void resolveDates(Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                if (e.getValue() instanceof String) {
                    e.setValue(today((String) e.getValue()));
                } else {
                    resolveDates(e.getValue());
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i) instanceof String) {
                    a.set(i, today((String) a.get(i)));
                } else {
                    resolveDates(a.get(i));
                }
            }
        }
    }

    static String today(String s) {
        Matcher m = TODAY.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            if (m.group(1) != null) {
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
            }
            String format = m.group(2) == null ? "yyyyMMdd" : m.group(2);
            m.appendReplacement(out, Matcher.quoteReplacement(new SimpleDateFormat(format).format(c.getTime())));
        }
        m.appendTail(out);
        return out.toString();
    }

    public synchronized Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            throw new IllegalArgumentException("no table " + name);
        }
        return t;
    }

    /** Next number of a counter that starts above every number the seed already used. */
    public synchronized int next(String sequence, int floor) {
        Integer n = sequences.get(sequence);
        int v = Math.max(n == null ? 0 : n, floor) + 1;
        sequences.put(sequence, v);
        return v;
    }

    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized void removeFile(String path) {
        files.remove(path);
    }

    /** One table: rows as JSON objects, its key columns, and the default of every column. */
    public static final class Table {
        private final Object lock;
        final String name;
        final List<String> keys = new ArrayList<String>();
        final JSONObject columns;
        final List<JSONObject> rows = new ArrayList<JSONObject>();

        Table(Object lock, String name, JSONArray keys, JSONObject columns) {
            this.lock = lock;
            this.name = name;
            if (keys != null) {
                for (int i = 0; i < keys.size(); i++) {
                    this.keys.add(keys.getString(i));
                }
            }
            this.columns = columns == null ? new JSONObject() : columns;
        }

        /** Rows whose columns equal every given value (compared as text). */
        public List<JSONObject> find(Map<String, ?> where) {
            synchronized (lock) {
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject r : rows) {
                    if (matches(r, where)) {
                        out.add(r);
                    }
                }
                return out;
            }
        }

        public List<JSONObject> find(Object... pairs) {
            return find(map(pairs));
        }

        public JSONObject first(Object... pairs) {
            List<JSONObject> found = find(map(pairs));
            return found.isEmpty() ? null : found.get(0);
        }

        public List<JSONObject> all() {
            synchronized (lock) {
                return new ArrayList<JSONObject>(rows);
            }
        }

        /** Inserts the row, or merges its columns into the row with the same key values. */
        public JSONObject upsert(JSONObject row) {
            synchronized (lock) {
                Map<String, Object> key = new LinkedHashMap<String, Object>();
                for (String k : keys) {
                    key.put(k, row.get(k) == null ? "" : row.get(k));
                }
                JSONObject found = keys.isEmpty() ? null : firstOf(find(key));
                if (found == null) {
                    found = new JSONObject(true);
                    rows.add(found);
                }
                found.putAll(row);
                return found;
            }
        }

        public int delete(Object... pairs) {
            synchronized (lock) {
                int n = 0;
                Map<String, Object> where = map(pairs);
                for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
                    if (matches(it.next(), where)) {
                        it.remove();
                        n++;
                    }
                }
                return n;
            }
        }

        /**
         * The row as the app receives it: every column (its default where unset), without the
         * stand-in's own "_" fields and without "id", the app's local key of the rows it stores.
         */
        public JSONObject out(JSONObject row) {
            synchronized (lock) {
                JSONObject o = new JSONObject(true);
                for (String c : columns.keySet()) {
                    o.put(c, copy(columns.get(c)));
                }
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    if (!e.getKey().startsWith("_") && !"id".equals(e.getKey()) && e.getValue() != null) {
                        o.put(e.getKey(), e.getValue());
                    }
                }
                return o;
            }
        }

        public JSONArray out(List<JSONObject> rows) {
            JSONArray a = new JSONArray();
            for (JSONObject r : rows) {
                a.add(out(r));
            }
            return a;
        }

        /** The largest number held in a column (to start counters above seeded ids). */
        public int max(String column) {
            synchronized (lock) {
                int m = 0;
                for (JSONObject r : rows) {
                    try {
                        m = Math.max(m, Integer.parseInt(r.getString(column).replaceAll("\\D", "")));
                    } catch (RuntimeException ignored) {
                        // not a number
                    }
                }
                return m;
            }
        }

        private static JSONObject firstOf(List<JSONObject> l) {
            return l.isEmpty() ? null : l.get(0);
        }

        private static boolean matches(JSONObject r, Map<String, ?> where) {
            for (Map.Entry<String, ?> e : where.entrySet()) {
                Object v = r.get(e.getKey());
                if (!String.valueOf(v == null ? "" : v).equals(String.valueOf(e.getValue()))) {
                    return false;
                }
            }
            return true;
        }
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return m;
    }

    static Object copy(Object v) {
        if (v instanceof JSONObject || v instanceof JSONArray) {
            return JSON.parse(JSON.toJSONString(v), Feature.OrderedField);
        }
        return v;
    }
}
