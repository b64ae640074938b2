/*
 * Stand-in for the app's backend (NextdrbrServer): the parts catalogue and stock (kd.search*),
 * warehouse-out requests (kd.*Krds*), work points, and the parts a technician receives, uses and
 * returns (pg.*).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PartsFunctions {

    static final int MAX_PARTS = 50;

    private PartsFunctions() {
    }

    static void register(final Functions f) {
        f.list("kd.searchFunctionType", "function_types", "functionTypeList");
        f.on("kd.searchParts", q -> searchParts(f, q, "N"));
        f.on("kd.searchTParts", q -> searchParts(f, q, "T"));
        f.on("kd.searchSPParts", q -> searchParts(f, q, "SP"));
        f.on("kd.searchRaList", q -> searchParts(f, q, "RA"));
        f.on("kd.searchPartsStore", q -> {
            StringBuilder counts = new StringBuilder();
            for (String num : q.s("PRTSNUMS").split(",")) {
                if (num.trim().isEmpty()) {
                    continue;
                }
                if (counts.length() > 0) {
                    counts.append(',');
                }
                counts.append(stock(f, q.s("SS_CD"), num.trim()));
            }
            return Reply.ok(Functions.obj("inStoreCnt", counts.toString()));
        });
        f.on("pp.searchWkpointList", q -> {
            Store.Table t = f.t("wkpoints");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            String kw = q.s("keyword").toUpperCase();
            for (JSONObject w : t.all()) {
                if (Functions.str(w.get("WK_CD")).toUpperCase().contains(kw) || Functions.str(w.get("WK_NM")).contains(q.s("keyword"))) {
                    rows.add(w);
                }
            }
            return Reply.ok(Functions.obj("wkpointList", t.out(rows)));
        });
        f.list("pg.specialWorkAnt", "special_work_prices", "partImportList");

        // ---- warehouse-out requests
        f.on("kd.searchKrdsProList", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject r : f.t("krds_requests").find("MGTNO", q.s("MGTNO"))) {
                JSONObject o = f.t("krds_requests").out(r);
                JSONArray items = new JSONArray();
                for (Object i : o.getJSONArray("krdsIraiItem")) {
                    JSONObject item = (JSONObject) Store.copy(i);
                    item.remove("krdsDetail");
                    item.remove("krdsDetailAlloc");
                    items.add(item);
                }
                o.put("krdsIraiItem", items);
                list.add(o);
            }
            return Reply.ok(Functions.obj("krdsIraiProList", list));
        });
        f.on("kd.searchKrdsProDetail", q -> {
            JSONObject item = item(f, q);
            if (item == null) {
                return Reply.fail("没有找到出库详细信息");
            }
            JSONArray detail = new JSONArray();
            detail.add(Functions.obj("krdsDetail", Store.copy(WorkFunctions.array(item.get("krdsDetail"))),
                    "krdsDetailAlloc", Store.copy(WorkFunctions.array(item.get("krdsDetailAlloc")))));
            return Reply.ok(Functions.obj("krdsIraiProDetail", detail));
        });
        f.on("kd.deleteKrdsPro", q -> {
            JSONObject item = item(f, q);
            if (item == null) {
                return Reply.ok(new JSONObject()).sc("E886");
            }
            for (Object a : WorkFunctions.array(item.get("krdsDetailAlloc"))) {
                if (!Functions.str(((JSONObject) a).get("SHPTCOMPLTDATE")).isEmpty()) {
                    return Reply.ok(new JSONObject()).sc("E887");
                }
            }
            JSONObject request = f.t("krds_requests").first("KURADASINOIRAINO", q.s("KURADASINOIRAINO"));
            request.getJSONArray("krdsIraiItem").remove(item);
            if (request.getJSONArray("krdsIraiItem").isEmpty()) {
                f.t("krds_requests").rows.remove(request);
            }
            return Reply.ok(new JSONObject()).sc("E888");
        });

        // ---- parts received, used and returned
        f.on("pg.shptInfoList", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject s : f.t("shipments").find(Functions.where(q, "se_cd", "mgtno?", "shptno?", "acptDate?"))) {
                if (!"1".equals(Functions.str(s.get("received"))) && Functions.str(s.get("delivName")).contains(q.s("delivName"))) {
                    list.add(f.t("shipments").out(s));
                }
            }
            return Reply.ok(Functions.obj("shptList", list));
        });
        f.on("pg.shptResult", q -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (String no : q.s("shptnos").split(",")) {
                if (no.trim().isEmpty()) {
                    continue;
                }
                JSONObject s = f.t("shipments").first("shptno", no.trim(), "se_cd", q.s("se_cd"));
                if (s == null) {
                    return Reply.fail("出库单" + no.trim() + "不存在");
                }
                if ("1".equals(Functions.str(s.get("received")))) {
                    return Reply.fail("出库单" + no.trim() + "已接收");
                }
                found.add(s);
            }
            if (found.isEmpty()) {
                return Reply.fail("请选择出库单");
            }
            for (JSONObject s : found) {
                s.put("received", "1");
                s.put("receivedDate", Functions.now("yyyyMMdd"));
                for (Object o : WorkFunctions.array(s.get("detialModels"))) {
                    JSONObject d = (JSONObject) o;
                    Store.Table imports = f.t("part_imports");
                    JSONObject row = imports.first("mgtno", s.get("mgtno"), "se_cd", s.get("se_cd"), "partCode", d.get("partCode"));
                    if (row == null) {
                        row = imports.upsert(Functions.obj("mgtno", Functions.str(s.get("mgtno")), "se_cd", Functions.str(s.get("se_cd")),
                                "partCode", Functions.str(d.get("partCode")), "partName", Functions.str(d.get("partName")), "totalCount", 0, "useCount", 0));
                        JSONObject part = f.t("parts").first("PRTSNUM", d.get("partCode"));
                        row.put("price", part == null ? "" : Functions.str(part.get("DEM_UP")));
                        row.put("minPrice", part == null ? "" : Functions.str(part.get("PC_UP")));
                    }
                    row.put("totalCount", Functions.num(row.get("totalCount")) + Functions.num(d.get("partTotalCount")));
                }
            }
            return Reply.ok(Functions.obj("sc", "S800"));
        });
        f.on("pg.partsImport", q -> {
            Store.Table t = f.t("part_imports");
            return Reply.ok(Functions.obj("importState", locked(f, q) ? "0" : "1",
                    "partImportList", t.out(t.find("mgtno", q.s("mgtno"), "se_cd", q.s("se_cd")))));
        });
        f.on("pg.partsImportSub", q -> {
            if (locked(f, q)) {
                return Reply.ok(Functions.obj("importState", "0", "sc", ""));
            }
            for (Map<String, String> use : miniFormat(q.s("useDetail"))) {
                JSONObject row = f.t("part_imports").first("mgtno", q.s("mgtno"), "se_cd", q.s("se_cd"), "partCode", use.get("code"));
                if (row == null) {
                    return Reply.ok(Functions.obj("importState", "1", "sc", ""));
                }
                row.put("useCount", Math.min(Functions.num(use.get("useCount")), Functions.num(row.get("totalCount"))));
            }
            return Reply.ok(Functions.obj("importState", "1", "sc", "S910"));
        });
        f.on("pg.partApprovaReturn", q -> {
            Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
            for (JSONObject row : f.t("part_imports").find("se_cd", q.s("se_cd"))) {
                String mgtno = Functions.str(row.get("mgtno"));
                if (!orders.containsKey(mgtno)) {
                    orders.put(mgtno, f.t("part_returns").out(returnOrder(f, mgtno, q.s("se_cd"))));
                }
            }
            List<JSONObject> all = new ArrayList<JSONObject>(orders.values());
            int from = Math.max(0, q.i("firstRecord"));
            int to = Math.min(all.size(), q.p.containsKey("endRecord") ? q.i("endRecord") : all.size());
            JSONArray page = new JSONArray();
            for (int i = from; i < to; i++) {
                page.add(all.get(i));
            }
            return Reply.ok(Functions.obj("partReturnList", page));
        });
        f.on("pg.partReturnDetail", q -> {
            JSONObject order = returnOrder(f, q.s("mgtno"), q.s("se_cd"));
            JSONArray list = new JSONArray();
            for (JSONObject row : f.t("part_imports").find("mgtno", q.s("mgtno"), "se_cd", q.s("se_cd"))) {
                int total = Functions.num(row.get("totalCount"));
                int used = Functions.num(row.get("useCount"));
                JSONObject d = Functions.obj("partCode", Functions.str(row.get("partCode")), "partName", Functions.str(row.get("partName")),
                        "useCount", used, "partTotalCount", total,
                        "newShouldReturn", row.containsKey("newShouldReturn") ? Functions.num(row.get("newShouldReturn")) : total - used,
                        "newReturn", Functions.num(row.get("newReturn")),
                        "oldShouleReturn", row.containsKey("oldShouleReturn") ? Functions.num(row.get("oldShouleReturn")) : used,
                        "oldReturn", Functions.num(row.get("oldReturn")),
                        "newRemark", Functions.str(order.get("newRemark")), "oldRemark", Functions.str(order.get("oldRemark")));
                list.add(d);
            }
            return Reply.ok(Functions.obj("partReturnListDetial", list));
        });
        f.on("pg.returnSubmit", q -> {
            JSONObject order = returnOrder(f, q.s("mgtno"), q.s("se_cd"));
            if (Functions.num(order.get("newApprova")) == 3 && Functions.num(order.get("oldApprova")) == 3) {
                return Reply.ok(Functions.obj("importState", "0", "sc", ""));
            }
            for (Map<String, String> part : miniFormat(q.s("partobj"))) {
                JSONObject row = f.t("part_imports").first("mgtno", q.s("mgtno"), "se_cd", q.s("se_cd"), "partCode", part.get("partCode"));
                if (row != null) {
                    row.put("newShouldReturn", Functions.num(part.get("newShouleReturn")));
                    row.put("oldShouleReturn", Functions.num(part.get("oldShouleReturn")));
                    row.put("newReturn", Functions.num(part.get("newReturn")));
                    row.put("oldReturn", Functions.num(part.get("oldReturn")));
                }
            }
            order.put("newRemark", q.s("newREMARK"));
            order.put("oldRemark", q.s("oldREMARK"));
            order.put("approva", 1);
            order.put("newApprova", 2);
            order.put("oldApprova", 2);
            return Reply.ok(Functions.obj("importState", "1", "sc", "S900"));
        });
    }

    /** Stock of a part at a service station. */
    static int stock(Functions f, String ssCd, String prtsnum) {
        JSONObject s = f.t("stock").first("SS_CD", ssCd, "PRTSNUM", prtsnum);
        return s == null ? 0 : Functions.num(s.get("COUNT"));
    }

    /** The price multiplier of the tax rate ("1.13" for 13%). */
    private static String tax(Functions f) {
        return new BigDecimal(ChargeFunctions.taxRate(f)).movePointLeft(2).add(BigDecimal.ONE).toPlainString();
    }

    private static Reply searchParts(Functions f, Req q, String kind) {
        Store.Table t = f.t("parts");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : t.find("KIND", kind)) {
            if (like(p, "MODEL", q.s("MODEL")) && like(p, "PRTSNAME", q.s("PARTS_NAME")) && like(p, "SPEC", q.s("SPEC"))
                    && like(p, "PRTSNUM", q.s("PRTSNUM"))
                    && (q.s("FUNCTION_CD").isEmpty() || q.s("FUNCTION_CD").equals(p.get("FUNC_CD")))
                    && (q.s("CORPKBN").isEmpty() || Functions.str(p.get("CORPKBN")).isEmpty() || Functions.str(p.get("CORPKBN")).contains(q.s("CORPKBN")))) {
                rows.add(p);
            }
        }
        boolean over = rows.size() > MAX_PARTS;
        JSONArray out = t.out(over ? rows.subList(0, MAX_PARTS) : rows);
        for (Object o : out) {
            JSONObject p = (JSONObject) o;
            p.put("TRADESTK", String.valueOf(stock(f, q.s("SS_WHS_CD"), p.getString("PRTSNUM"))));
        }
        return Reply.ok(Functions.obj("partsInfo", Functions.obj("cntOverFlg", over ? "true" : "false", "tax", tax(f), "csModelCons", out)));
    }

    private static boolean like(JSONObject row, String column, String value) {
        return value.trim().isEmpty() || Functions.str(row.get(column)).toUpperCase().contains(value.trim().toUpperCase());
    }

    private static JSONObject item(Functions f, Req q) {
        JSONObject r = f.t("krds_requests").first("KURADASINOIRAINO", q.s("KURADASINOIRAINO"));
        if (r == null) {
            return null;
        }
        for (Object o : r.getJSONArray("krdsIraiItem")) {
            JSONObject i = (JSONObject) o;
            if (Functions.str(i.get("REPAIR_SBU_NO")).equals(q.s("REPAIR_SBU_NO"))
                    && (q.s("KURADASINO").isEmpty() || Functions.str(i.get("KURADASINO")).equals(q.s("KURADASINO")))) {
                return i;
            }
        }
        return null;
    }

    /** The return order of the parts a technician received for a job, made on first use. */
    private static JSONObject returnOrder(Functions f, String mgtno, String seCd) {
        Store.Table t = f.t("part_returns");
        JSONObject o = t.first("mgtno", mgtno, "se_cd", seCd);
        if (o == null) {
            o = Functions.obj("mgtno", mgtno, "se_cd", seCd, "approva", 0, "newApprova", 1, "oldApprova", 1, "newRemark", "", "oldRemark", "");
            JSONObject a = f.t("acceptances").first("MGTNO", mgtno);
            if (a != null) {
                o.put("delivId", Functions.str(a.get("DELIV_ID")));
                o.put("delivName", Functions.str(a.get("DELIV_NM")));
                o.put("delivAddr", Functions.str(a.get("DELIV_ADDR1")) + Functions.str(a.get("DELIV_ADDR2")));
            }
            JSONObject plan = f.t("work_plans").first("MGTNO", mgtno);
            o.put("CORRRANK", plan == null ? "" : Functions.str(plan.get("CORRRANK")));
            t.rows.add(o);
        }
        return o;
    }

    /** A technician may no longer change the used counts once the return is in approval or approved. */
    private static boolean locked(Functions f, Req q) {
        JSONObject o = f.t("part_returns").first("mgtno", q.s("mgtno"), "se_cd", q.s("se_cd"));
        return o != null && (Functions.num(o.get("approva")) == 1 || Functions.num(o.get("newApprova")) == 3);
    }

    /** "k:v,k:v;k:v,k:v;" (values may be in single quotes) as one map per record. */
    static List<Map<String, String>> miniFormat(String s) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (String record : s.split(";")) {
            if (record.trim().isEmpty()) {
                continue;
            }
            Map<String, String> m = new LinkedHashMap<String, String>();
            for (String field : record.split(",")) {
                int colon = field.indexOf(':');
                if (colon > 0) {
                    m.put(field.substring(0, colon).trim(), field.substring(colon + 1).trim().replace("'", ""));
                }
            }
            out.add(m);
        }
        return out;
    }
}
