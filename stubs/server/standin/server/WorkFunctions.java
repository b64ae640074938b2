/*
 * Stand-in for the app's backend (NextdrbrServer): work plans, acceptances, work results and the
 * customer's machines (wk.* visits and results, dv.*).
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkFunctions {

    static final String[] PLAN_KEY = {"SS_CD", "SWSAREANO", "VISITEXPTDATE", "SE_CD", "SUBNUM"};
    static final String[] MEASUREMENTS = {"INDOOR_EMIST_BEFORE", "INDOOR_INHLAT_BEFORE", "INDOOR_EMIST_AFTER", "INDOOR_INHLAT_AFTER",
            "OUTDOOR_OUTT_BEFORE", "OUTDOOR_EMIST_BEFORE", "OUTDOOR_INHLAT_BEFORE", "OUTDOOR_VOLTAGE_BEFORE", "OUTDOOR_CURRENT_BEFORE",
            "OUTDOOR_LOWVOL_BEFORE", "OUTDOOR_HIGHVOL_BEFORE", "OUTDOOR_OUTT_AFTER", "OUTDOOR_EMIST_AFTER", "OUTDOOR_INHLAT_AFTER",
            "OUTDOOR_VOLTAGE_AFTER", "OUTDOOR_CURRENT_AFTER", "OUTDOOR_LOWVOL_AFTER", "OUTDOOR_HIGHVOL_AFTER"};

    private WorkFunctions() {
    }

    static void register(final Functions f) {
        // ---- plans and acceptances
        f.list("wk.getWorkPlan", "work_plans", "planList",
                "PLN_VISITDATE>VISITEXPTDATE?", "PLN_MAINPER_SE_CD>SE_CD?", "SS_CD?", "MGTNO?");
        f.on("wk.getCurrentAcpt", q -> {
            JSONObject a = f.t("acceptances").first("MGTNO", q.s("MGTNO"));
            if (a == null) {
                return Reply.fail("没有找到相应的受理信息内容");
            }
            JSONObject out = f.t("acceptances").out(a);
            // the app sends no SWSAREANO here: the visit is this order's plan row of that day
            JSONObject plan = f.t("work_plans").first("MGTNO", q.s("MGTNO"), "SS_CD", q.s("SS_CD"),
                    "VISITEXPTDATE", q.s("VISITEXPTDATE"), "SE_CD", q.s("SE_CD"), "SUBNUM", q.s("SUBNUM"));
            if (plan != null) {
                out.put("COMPLTKBN", Functions.str(plan.get("ACTION_STATUS")));
            }
            return Reply.ok(Functions.obj("acptInfo", out));
        });
        f.on("wk.updateAcptConnectInfo", q -> {
            JSONObject a = f.t("acceptances").first("MGTNO", q.s("MGTNO"));
            if (a == null) {
                return Reply.fail("没有找到相应的受理信息内容");
            }
            a.putAll(Functions.pick(q, "DELIV_ID", "CONTACT_ID", "DELIV_NM", "DELIV_DEPTNMPS_NM", "DELIV_ADDR2", "DELIV_TELNO", "DELIV_MOBILENO"));
            // the plan rows show the customer too
            for (JSONObject p : f.t("work_plans").find("MGTNO", q.s("MGTNO"))) {
                p.putAll(Functions.pick(q, "DELIV_NM", "DELIV_DEPTNMPS_NM"));
            }
            return Reply.ok(new JSONObject());
        });
        f.on("wk.updateActionPlanStart", q -> {
            JSONObject p = plan(f, q);
            if (p == null) {
                return Reply.fail("E102");
            }
            p.put("ACTION_STATUS", "1");
            p.put("TEL_CONTACT", q.s("TEL_CONTACT_FLG"));
            p.putAll(Functions.pick(q, "START_TIME", "START_GPS_LATITUDE", "START_GPS_LONGITUDE"));
            return Reply.ok(new JSONObject());
        });
        f.on("wk.updateActionPlanCancel", q -> {
            JSONObject p = plan(f, q);
            if (p == null) {
                return Reply.fail("E102");
            }
            p.put("ACTION_STATUS", "0");
            return Reply.ok(new JSONObject());
        });
        f.on("wk.updateActionPlanEnd", q -> {
            JSONObject p = plan(f, q);
            if (p == null) {
                return Reply.fail("E102");
            }
            endPlan(f, p, q.p);
            return Reply.ok(new JSONObject());
        });
        f.on("wk.getWorkingCount", q -> {
            int n = f.t("work_plans").find("SE_CD", q.s("SE_CD"), "VISITEXPTDATE", q.s("VISITEXPTDATE"), "ACTION_STATUS", "1").size();
            return Reply.ok(Functions.obj("count", String.valueOf(n)));
        });
        f.on("wk.getCurrentTime", q -> Reply.ok(Functions.obj("curDay", Functions.now("yyyy-MM-dd HH:mm:ss"))));
        f.list("wk.getFaultProgList", "codes", "faultProgList", "JUDGE_FLG");

        // ---- work results
        f.on("wk.submitWorkResult", q -> submitWorkResult(f, q));
        f.on("wk.submitWorkResultNoNet", q -> submitWorkResult(f, q));
        f.on("wk.getNowWorkResult", q -> {
            JSONObject r = f.t("work_results").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
            if (r == null) {
                return Reply.fail("没有找到相应的作业结果内容");
            }
            JSONObject info = f.t("work_results").out(r);
            info.put("repairInfo", f.t("work_result_models").out(models(f, r)));
            return Reply.ok(Functions.obj("repairInfo", info));
        });
        f.on("wk.updateWorkResultNote", q -> {
            JSONObject r = f.t("work_results").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
            if (r == null) {
                return Reply.fail("没有找到相应的作业结果内容");
            }
            r.putAll(Functions.pick(q, "SS_COMM", "WKNOTE", "PARTS_AMT", "WORK_AMT", "ONSITEFEE_AMT", "DISC_AMT", "STTL_SUM"));
            for (Object o : array(q.p.get("repairModelList"))) {
                JSONObject m = (JSONObject) o;
                for (JSONObject row : models(f, r)) {
                    if (Functions.str(row.get("REPAIR_MODEL_ID")).equals(m.getString("REPAIR_MODEL_ID"))
                            && Functions.str(row.get("REPAIR_SBU_NO")).equals(m.getString("REPAIR_SBU_NO"))) {
                        row.put("STR_NOTE", Functions.str(m.get("STR_NOTE")));
                    }
                }
            }
            return Reply.ok(new JSONObject());
        });
        f.on("wk.getLatestRepair", q -> {
            List<JSONObject> results = f.t("work_results").find("DELIV_ID", q.s("DELIV_ID"));
            if (results.isEmpty()) {
                return Reply.fail("没有找到相应的作业结果内容");
            }
            JSONObject latest = results.get(0);
            for (JSONObject r : results) {
                if ((Functions.str(r.get("WK_DATE")) + pad(r.get("MOBILIZEFREQ"))).compareTo(Functions.str(latest.get("WK_DATE")) + pad(latest.get("MOBILIZEFREQ"))) > 0) {
                    latest = r;
                }
            }
            JSONObject info = Functions.obj("WK_DATE", Functions.str(latest.get("WK_DATE")), "VISIT_CNT", String.valueOf(results.size()),
                    "MGTNO", Functions.str(latest.get("MGTNO")), "SE_NM", Functions.str(latest.get("SE_NM")));
            info.put("repairInfo", f.t("work_result_models").out(models(f, latest)));
            return Reply.ok(Functions.obj("repairInfo", info));
        });
        f.on("wk.getAllRepairByDelivId", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject r : f.t("work_results").find("DELIV_ID", q.s("DELIV_ID"))) {
                for (JSONObject m : f.t("work_result_models").out(models(f, r)).toJavaList(JSONObject.class)) {
                    m.put("ACPTDATE", Functions.str(r.get("ACPTDATE")));
                    m.put("RS_WKDATE", Functions.str(r.get("WK_DATE")));
                    list.add(m);
                }
            }
            return Reply.ok(Functions.obj("repairList", list));
        });
        f.on("wk.submitModelStatusResult", q -> {
            JSONObject m = f.t("repair_models").first("REPAIR_MODEL_ID", q.s("REPAIR_MODEL_ID"));
            if (m == null) {
                return Reply.fail("E101");
            }
            m.putAll(Functions.pick(q, "MODEL", "MN", "REPAIR_NO", "CPLUNFKBN", "REQUIRED_KBN", "INOUT_KBN"));
            m.putAll(Functions.pick(q, MEASUREMENTS));
            return Reply.ok(new JSONObject());
        });

        // ---- dv.*: the customer's machines
        f.list("dv.getModelListByDelivId", "repair_models", "modelList", "DELIV_ID");
        f.on("dv.queryRepairModelId", q -> {
            Store.Table t = f.t("repair_models");
            return Reply.ok(Functions.obj("modelList", t.out(t.find(Functions.where(q, "delivId>DELIV_ID", "repreModel>MODEL?", "repreMn>MN?")))));
        });
        f.on("dv.getModelListByRepairNo", q -> {
            Store.Table t = f.t("repair_models");
            return Reply.ok(Functions.obj("modelList", t.out(t.find(Functions.where(q, "REPAIR_NO", "DELIV_ID?")))));
        });
        f.get("dv.findDelivModelById", "repair_models", "modelInfo", "没有取得相应的机器信息", "REPAIR_MODEL_ID", "REPAIR_SBU_NO");
        f.on("dv.addDelivModel", q -> {
            if (f.t("model_types").first("MODEL", q.s("MODEL")) == null) {
                return Reply.fail("无该机种，请重新查询");
            }
            Store.Table t = f.t("repair_models");
            int sbu = 0;
            for (JSONObject m : t.find("DELIV_ID", q.s("DELIV_ID"))) {
                sbu = Math.max(sbu, Functions.num(m.get("REPAIR_SBU_NO")));
            }
            JSONObject row = Functions.pick(q, "MODEL", "MN", "DELIVERYM", "INOUT_KBN", "SETUPPL", "DELIV_ID", "REPAIR_NO", "IS_OWN_LIT");
            row.put("REPAIR_MODEL_ID", String.valueOf(f.store.next("REPAIR_MODEL_ID", t.max("REPAIR_MODEL_ID"))));
            row.put("REPAIR_SBU_NO", String.valueOf(sbu + 1));
            row.put("IS_OWN_LIT", q.i("IS_OWN_LIT"));
            t.upsert(row);
            return Reply.ok(Functions.obj("REPAIR_MODEL_ID", row.getString("REPAIR_MODEL_ID"), "REPAIR_SBU_NO", row.getString("REPAIR_SBU_NO")));
        });
        f.on("dv.updateDelivModel", q -> {
            JSONObject m = f.t("repair_models").first("REPAIR_MODEL_ID", q.s("REPAIR_MODEL_ID"), "REPAIR_SBU_NO", q.s("REPAIR_SBU_NO"));
            if (m == null) {
                return Reply.fail("E101");
            }
            if (f.t("model_types").first("MODEL", q.s("MODEL")) == null) {
                return Reply.fail("无该机种，请重新查询");
            }
            m.putAll(Functions.pick(q, "MODEL", "MN", "DELIVERYM", "INOUT_KBN", "SETUPPL", "DELIV_ID", "REPAIR_NO"));
            m.put("IS_OWN_LIT", q.i("IS_OWN_LIT"));
            return Reply.ok(new JSONObject());
        });
        f.on("dv.bindRepairNo", q -> {
            JSONObject m = f.t("repair_models").first("REPAIR_MODEL_ID", q.s("REPAIR_MODEL_ID"));
            if (m == null) {
                return Reply.fail("E101");
            }
            m.put("REPAIR_NO", repairNo(q.s("REPAIR_NO")));
            return Reply.ok(new JSONObject());
        });
        f.on("dv.searchModelType", q -> searchModelType(f, q));
        f.on("kd.searchModelType", q -> searchModelType(f, q));
    }

    /** The repair number in a scanned QR text ("…RNO=123…" or the bare number). */
    static String repairNo(String scanned) {
        int at = scanned.indexOf("RNO=");
        if (at < 0) {
            return scanned.trim();
        }
        String rest = scanned.substring(at + 4);
        int end = rest.indexOf('&');
        return (end < 0 ? rest : rest.substring(0, end)).trim();
    }

    private static Reply searchModelType(Functions f, Req q) {
        String kw = q.s("keyword").toUpperCase();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : f.t("model_types").all()) {
            if (Functions.str(m.get("MODEL")).toUpperCase().contains(kw) || Functions.str(m.get("DISPKW")).toUpperCase().contains(kw)) {
                rows.add(m);
            }
        }
        return Reply.ok(Functions.obj("modelTypeList", f.t("model_types").out(rows)));
    }

    static JSONObject plan(Functions f, Req q) {
        return f.t("work_plans").first("SS_CD", q.s("SS_CD"), "SWSAREANO", q.s("SWSAREANO"), "VISITEXPTDATE", q.s("VISITEXPTDATE"),
                "SE_CD", q.s("SE_CD"), "SUBNUM", q.s("SUBNUM"));
    }

    private static String pad(Object n) {
        return String.format("%05d", Functions.num(n));
    }

    /** The rows of work_result_models that belong to a work result. */
    static List<JSONObject> models(Functions f, JSONObject result) {
        return f.t("work_result_models").find("MGTNO", result.get("MGTNO"), "BRNUM", result.get("BRNUM"), "MOBILIZEFREQ", result.get("MOBILIZEFREQ"));
    }

    /** A list parameter, sent as a JSON array or as JSON text. */
    static JSONArray array(Object v) {
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        String s = Functions.str(v).trim();
        return s.startsWith("[") ? (JSONArray) JSON.parse(s, Feature.OrderedField) : new JSONArray();
    }

    /** The name of a code of one JUDGE_FLG list ("" when unknown). */
    static String codeName(Functions f, String flg, String cd) {
        if ("1".equals(flg)) {
            // the progress list is keyed by PROG_CD
            JSONObject c = f.t("codes").first("JUDGE_FLG", flg, "PROG_CD", cd);
            return c == null ? "" : Functions.str(c.get("PROG_NM"));
        }
        JSONObject c = f.t("codes").first("JUDGE_FLG", flg, "DISCR_CD", cd);
        return c == null ? "" : Functions.str(c.get("DISCR_NM"));
    }

    /** Ends a visit: its state, end time and place, and for a revisit the next visit's plan. */
    static void endPlan(Functions f, JSONObject plan, JSONObject p) {
        String state = Functions.str(p.get("COMPLTKBN"));
        if (!state.isEmpty()) {
            plan.put("ACTION_STATUS", state);
        }
        for (String k : new String[]{"END_TIME", "END_GPS_LONGITUDE", "END_GPS_LATITUDE"}) {
            if (p.containsKey(k)) {
                plan.put(k, Functions.str(p.get(k)));
            }
        }
        String next = Functions.str(p.get("NEXT_VISITEXPTDATE"));
        if ("2".equals(state) && !next.isEmpty()) {
            plan.put("NEXT_VISITEXPTDATE", next);
            String se = Functions.str(p.get("NEXT_SE_CD")).isEmpty() ? Functions.str(plan.get("SE_CD")) : Functions.str(p.get("NEXT_SE_CD"));
            Store.Table plans = f.t("work_plans");
            int sub = 0;
            for (JSONObject o : plans.find("SS_CD", plan.get("SS_CD"), "SWSAREANO", plan.get("SWSAREANO"), "VISITEXPTDATE", next, "SE_CD", se)) {
                sub = Math.max(sub, Functions.num(o.get("SUBNUM")));
            }
            JSONObject n = (JSONObject) Store.copy(plan);
            for (String k : new String[]{"START_TIME", "START_GPS_LATITUDE", "START_GPS_LONGITUDE", "END_TIME", "END_GPS_LONGITUDE", "END_GPS_LATITUDE"}) {
                n.remove(k);
            }
            n.put("VISITEXPTDATE", next);
            n.put("SE_CD", se);
            n.put("SUBNUM", String.valueOf(sub + 1));
            n.put("NEXT_VISITEXPTDATE", "");
            n.put("ACTION_STATUS", "0");
            n.put("TEL_CONTACT", "0");
            n.put("MOBILIZEFREQ", String.valueOf(Functions.num(plan.get("MOBILIZEFREQ")) + 1));
            String from = Functions.str(p.get("PLN_TIMEFROM"));
            String to = Functions.str(p.get("PLN_TIMETO"));
            n.put("WORK_PLAN_TIME", from.isEmpty() && to.isEmpty() ? "" : from + "-" + to);
            plans.rows.add(n);
        }
    }

    /** wk.submitWorkResult(NoNet): the result with its machines and parts, the visit's end, the charge draft and the parts request. */
    private static Reply submitWorkResult(Functions f, Req q) {
        JSONObject p = q.p;
        if (q.s("MGTNO").isEmpty() || q.s("BRNUM").isEmpty()) {
            return Reply.fail("E111");
        }
        JSONObject plan = plan(f, q);
        if (plan == null) {
            return Reply.fail("E102");
        }
        JSONObject acpt = f.t("acceptances").first("MGTNO", q.s("MGTNO"));
        JSONObject result = new JSONObject(true);
        for (String k : p.keySet()) {
            if (!"repairModelList".equals(k)) {
                result.put(k, p.get(k));
            }
        }
        result.put("WK_DATE", q.s("RS_WKDATE"));
        // the name goes back as the app holds it: URL-encoded as us.login sent it
        result.put("SE_NM", Functions.decode(q.s("RS_RICP_SE_NM")));
        result.put("VISIT_CNT", q.s("MOBILIZEFREQ"));
        if (q.s("DELIV_ID").isEmpty()) {
            result.put("DELIV_ID", Functions.str(plan.get("DELIV_ID")));
        }
        if (acpt != null && q.s("ACPTDATE").isEmpty()) {
            result.put("ACPTDATE", Functions.str(acpt.get("ACPTDATE")));
        }
        Store.Table results = f.t("work_results");
        JSONObject old = results.first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
        if (old != null) {
            f.t("work_result_models").rows.removeAll(models(f, old));
            results.rows.remove(old);
        }
        results.upsert(result);

        JSONArray wanted = new JSONArray();
        for (Object o : array(p.get("repairModelList"))) {
            JSONObject m = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("MGTNO", q.s("MGTNO"));
            row.put("BRNUM", q.s("BRNUM"));
            row.put("MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
            row.putAll(m);
            row.put("MODEL", Functions.str(m.get("RS_MODEL")));
            row.put("MN", Functions.str(m.get("RS_MN")));
            row.put("STR_NOTE", Functions.str(m.get("RS_COMM")));
            row.put("ERROR_LOC", codeName(f, "SS032", Functions.str(m.get("RS_PLC_CD"))));
            row.put("SYMPTOM_STATUS", codeName(f, "SS033", Functions.str(m.get("RS_SITUATION_CD"))));
            row.put("PROG_STATUS", codeName(f, "1", Functions.str(m.get("RS_PROG_CD"))));
            f.t("work_result_models").rows.add(row);
            // the machine keeps what the visit found
            JSONObject machine = f.t("repair_models").first("REPAIR_MODEL_ID", m.get("REPAIR_MODEL_ID"));
            if (machine != null) {
                for (String k : new String[]{"REPAIR_NO", "SETUPPL", "DELIVERYM", "CPLUNFKBN", "INOUT_KBN", "REQUIRED_KBN"}) {
                    if (m.containsKey(k) && m.get(k) != null) {
                        machine.put(k, Functions.str(m.get(k)));
                    }
                }
                for (String k : MEASUREMENTS) {
                    if (m.containsKey(k) && m.get(k) != null) {
                        machine.put(k, Functions.str(m.get(k)));
                    }
                }
            }
            for (Object po : array(m.get("partsList"))) {
                JSONObject part = (JSONObject) po;
                // QTY is what the technician applied for; NEED_QTY holds the stock the app looked up
                if (Functions.num(part.get("QTY")) > 0) {
                    JSONObject item = (JSONObject) Store.copy(part);
                    item.put("REPAIR_SBU_NO", Functions.str(m.get("REPAIR_SBU_NO")));
                    item.put("REPRE_MODEL", Functions.str(m.get("RS_MODEL")));
                    item.put("REPRE_NM", Functions.str(m.get("RS_MN")));
                    item.put("SETUPPL", Functions.str(m.get("SETUPPL")));
                    wanted.add(item);
                }
            }
        }
        endPlan(f, plan, p);
        if (acpt != null && !q.s("COMPLTKBN").isEmpty()) {
            acpt.put("COMPLTKBN", q.s("COMPLTKBN"));
        }
        ChargeFunctions.draft(f, result, acpt);
        request(f, q.s("MGTNO"), q.s("SE_CD"), wanted);
        return Reply.ok(new JSONObject());
    }

    /** A warehouse-out request for the parts a work result applies for (QTY), one item per machine. */
    static void request(Functions f, String mgtno, String seCd, JSONArray wanted) {
        if (wanted.isEmpty()) {
            return;
        }
        Store.Table t = f.t("krds_requests");
        String no = "IR" + String.format("%08d", f.store.next("KURADASINOIRAINO", t.max("KURADASINOIRAINO")));
        Map<String, JSONObject> items = new LinkedHashMap<String, JSONObject>();
        for (Object o : wanted) {
            JSONObject part = (JSONObject) o;
            String sbu = Functions.str(part.get("REPAIR_SBU_NO"));
            JSONObject item = items.get(sbu);
            if (item == null) {
                item = Functions.obj("REPAIR_SBU_NO", sbu, "REPRE_MODEL", Functions.str(part.get("REPRE_MODEL")), "REPRE_NM", Functions.str(part.get("REPRE_NM")),
                        "SETUPPL", Functions.str(part.get("SETUPPL")), "KURADASINO", "KD" + no.substring(2) + sbu, "status", "0",
                        "krdsDetail", new JSONArray(), "krdsDetailAlloc", new JSONArray());
                items.put(sbu, item);
            }
            item.getJSONArray("krdsDetail").add(Functions.obj("LINENO", String.valueOf(item.getJSONArray("krdsDetail").size() + 1),
                    "PRTSNUM", Functions.str(part.get("PRTSNUM")), "VOL", Functions.str(part.get("QTY")), "SUB_STR", "",
                    "HKAT_STATUS", "0", "DIV_NM", Functions.str(part.get("PRTSNAME")), "SPEC_NM", Functions.str(part.get("SPEC"))));
        }
        JSONArray list = new JSONArray();
        list.addAll(items.values());
        t.rows.add(Functions.obj("KURADASINOIRAINO", no, "MGTNO", mgtno, "SE_CD", seCd, "REQUESTDATE", Functions.now("yyyyMMdd"), "krdsIraiItem", list));
    }
}
