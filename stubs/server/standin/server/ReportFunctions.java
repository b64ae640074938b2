/*
 * Stand-in for the app's backend (NextdrbrServer): inspection reports (rt.*) — the report
 * documents with their guarantee and check-item lists, their images and the PDF made when a report
 * is committed, and the masters the report screens pick from.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers handlers for the rt.* calls on the shared Functions registry, and at registration also
 * stores a PDF for each seeded report that has a pdfPath but no stored file. Each report document
 * keeps baseInfo, guaranteeList and checkItemList together; saving replaces all three and stamps
 * the report id on every row, while reads pass each part through its own table's out() so unset
 * columns get their defaults. Lookups go by reporterId or, when that is blank, by mgtNo, and a
 * report that is not found gets a fresh template unless its non-blank management number has no
 * acceptance row.
 */
final class ReportFunctions {

    /** rt.downloadPDF answers a PDF in pieces of this size (a one-page report takes two). */
    static final int PDF_CHUNK = 512;

    private ReportFunctions() {
    }

    static void register(final Functions f) {
        // the PDFs of the seeded reports that were committed before the server started
        for (JSONObject r : f.t("reports").all()) {
            String path = Functions.str(r.getJSONObject("baseInfo").get("pdfPath"));
            if (!path.isEmpty() && f.store.file(path) == null) {
                f.store.putFile(path, pdf(r.getJSONObject("baseInfo")));
            }
        }
        f.list("rt.getAreaList", "areas", "list");
        f.list("rt.getOfficeList", "offices", "list", "areaId>bareaId?");
        f.list("rt.getDealerList", "dealers", "dealerList", "officeId?");
        f.list("rt.getSpecialModeList", "special_models", "list");
        f.on("rt.getAreaAndOffice", q -> {
            JSONObject r = f.t("user_area_office").first("userId", q.s("userId"));
            return r == null ? Reply.fail("没有该用户的区域信息") : Reply.ok(Functions.obj("csAreaAndOffice", f.t("user_area_office").out(r)));
        });
        f.on("rt.getWorkLeaderTel", q -> {
            String name = decode(q.s("workLeaderName"));
            Store.Table t = f.t("work_leaders");
            return Reply.ok(Functions.obj("list", t.out(t.find(Functions.where(q, "officeId?")).stream()
                    .filter(r -> name.equals(r.get("workLeaderName"))).collect(java.util.stream.Collectors.toList()))));
        });
        f.on("rt.getReportIDList", q -> reportIds(f, q, "1"));
        f.on("rt.getNoYuDingReportIDList", q -> reportIds(f, q, "0"));
        f.on("rt.getReporterIdByMgtNo", q -> {
            JSONObject r = byMgtNo(f, q.s("mgtNo"));
            JSONObject id = Functions.obj("reporterID", "", "mgtId", q.s("mgtNo"), "prjName", "", "guidanceDate", "");
            if (r != null) {
                JSONObject base = r.getJSONObject("baseInfo");
                id = Functions.obj("reporterID", base.getString("reporterId"), "mgtId", base.getString("mgtNo"),
                        "prjName", Functions.str(base.get("prjName")), "guidanceDate", Functions.str(base.get("guiDate")));
            }
            return Reply.ok(Functions.obj("reporterId", id));
        });
        f.on("rt.getReportInfo", q -> {
            JSONObject r = q.s("reporterID").trim().isEmpty() ? byMgtNo(f, q.s("mgtNo")) : byId(f, q.s("reporterID"));
            if (r == null) {
                // a report started without a work order (no mgtNo) gets the empty template
                JSONObject acpt = f.t("acceptances").first("MGTNO", q.s("mgtNo"));
                if (acpt == null && !q.s("mgtNo").trim().isEmpty()) {
                    return Reply.fail("台账号码不存在");
                }
                JSONObject base = f.t("report_base").out(new JSONObject());
                base.put("mgtNo", q.s("mgtNo"));
                base.put("approveStatus", "10");
                base.put("homeBusinessFlg", q.s("homeBusinessFlg"));
                if (acpt != null) {
                    base.put("workAddress", Functions.str(acpt.get("DELIV_ADDR1")) + Functions.str(acpt.get("DELIV_ADDR2")));
                }
                // a report number picked from the reserved ones is the new report's number
                JSONObject reserved = f.t("report_ids").first("reporterID", q.s("reporterID").trim());
                if (reserved != null) {
                    base.put("reporterId", reserved.getString("reporterID"));
                    base.put("prjName", Functions.str(reserved.get("prjName")));
                }
                return Reply.ok(Functions.obj("reporterInfo", Functions.obj("baseInfo", base, "guaranteeList", new JSONArray(),
                        "checkItemList", template(f, q.s("mgtNo"), ""))));
            }
            JSONObject base = f.t("report_base").out(r.getJSONObject("baseInfo"));
            JSONArray checks = "1".equals(q.s("isCheckItemClearFlg")) ? template(f, base.getString("mgtNo"), base.getString("reporterId"))
                    : rows(f, "report_check_items", r.getJSONArray("checkItemList"));
            return Reply.ok(Functions.obj("reporterInfo", Functions.obj("baseInfo", base,
                    "guaranteeList", rows(f, "report_guarantees", r.getJSONArray("guaranteeList")), "checkItemList", checks)));
        });
        f.on("rt.saveReporterInfo", q -> {
            JSONObject model = q.p.getJSONObject("reporterInfoModel");
            if (model == null || model.getJSONObject("baseInfo") == null) {
                return Reply.fail("报告内容不足");
            }
            JSONObject base = model.getJSONObject("baseInfo");
            String id = Functions.str(base.get("reporterId")).trim();
            JSONObject doc = id.isEmpty() ? null : byId(f, id);
            if (doc == null) {
                if (id.isEmpty()) {
                    id = "RP" + Functions.now("yyyyMM") + String.format("%05d", f.store.next("reporterId", f.t("reports").max("reporterId")));
                }
                doc = Functions.obj("reporterId", id);
                f.t("reports").rows.add(doc);
            }
            base.remove("id");
            base.put("reporterId", id);
            JSONArray guarantees = WorkFunctions.array(model.get("guaranteeList"));
            JSONArray checks = WorkFunctions.array(model.get("checkItemList"));
            for (Object o : concat(guarantees, checks)) {
                ((JSONObject) o).remove("id");
                ((JSONObject) o).put("reporterId", id);
            }
            doc.put("mgtNo", base.getString("mgtNo"));
            doc.put("baseInfo", base);
            doc.put("guaranteeList", guarantees);
            doc.put("checkItemList", checks);
            return Reply.ok(Functions.obj("reporterId", id));
        });
        f.on("rt.commitReporterInfo", q -> {
            JSONObject r = byId(f, q.s("reporterId"));
            if (r == null) {
                return Reply.fail("报告不存在");
            }
            JSONObject base = r.getJSONObject("baseInfo");
            base.put("approveStatus", "20");
            String path = "/report/pdf/" + q.s("reporterId") + ".pdf";
            f.store.putFile(path, pdf(base));
            base.put("pdfPath", path);
            return Reply.ok(new JSONObject());
        });
        f.on("rt.deleteReportInfo", q -> {
            JSONObject r = byId(f, q.s("reporterID"));
            if (r == null) {
                return Reply.fail("报告不存在");
            }
            f.t("reports").rows.remove(r);
            return Reply.ok(new JSONObject());
        });
        f.on("rt.deleteCheckProjectInfo", q -> {
            JSONObject r = q.s("reporterID").trim().isEmpty() ? byMgtNo(f, q.s("mgtNo")) : byId(f, q.s("reporterID"));
            if (r == null) {
                return Reply.fail("报告不存在");
            }
            r.put("guaranteeList", new JSONArray());
            r.put("checkItemList", new JSONArray());
            return Reply.ok(new JSONObject());
        });
        f.on("rt.uploadImage", q -> {
            JSONObject r = byId(f, q.s("reportId"));
            String path = "";
            if ("1".equals(q.s("modifyType"))) {
                byte[] image = q.s("imageByteArray").getBytes(StandardCharsets.ISO_8859_1);
                if (image.length == 0) {
                    return Reply.fail("图片内容为空");
                }
                path = "/report/img/" + f.store.next("reportImage", 0) + ".jpg";
                f.store.putFile(path, image);
            }
            if (!q.s("imageNetPath").isEmpty()) {
                f.store.removeFile(q.s("imageNetPath"));
            }
            if (r != null) {
                if ("1".equals(q.s("isCommentImg"))) {
                    r.getJSONObject("baseInfo").put("imgNetPath" + q.s("commentImgNo"), path);
                } else {
                    for (Object o : r.getJSONArray("checkItemList")) {
                        JSONObject c = (JSONObject) o;
                        if (q.s("grpId").equals(c.get("grpId")) && q.s("grpRsFlg").equals(c.get("grpRsFlg")) && "1".equals(c.get("grpFlg"))) {
                            c.put("grpNetRsImage", path);
                        }
                    }
                }
            }
            return Reply.ok(Functions.obj("reporterImgInfo", path));
        });
        f.on("rt.downloadImage", q -> {
            byte[] b = f.store.file(q.s("imagePath"));
            return b == null ? Reply.fail("图片不存在") : Reply.ok(Functions.obj("byteContent", Functions.obj("byteContent", Functions.bytes(b))));
        });
        f.on("rt.downloadPDF", q -> {
            byte[] b = f.store.file(q.s("pdfPath"));
            if (b == null) {
                return Reply.fail("PDF不存在");
            }
            int max = Math.max(1, (b.length + PDF_CHUNK - 1) / PDF_CHUNK);
            int index = Math.max(1, Math.min(max, q.i("currentIndex")));
            byte[] chunk = Arrays.copyOfRange(b, (index - 1) * PDF_CHUNK, Math.min(b.length, index * PDF_CHUNK));
            return Reply.ok(Functions.obj("byteContent", Functions.obj("byteContent", Functions.bytes(chunk),
                    "maxCount", String.valueOf(max), "currentIndex", String.valueOf(index))));
        });
        f.on("rt.getReportList", q -> {
            JSONArray list = new JSONArray();
            int all = 0, fresh = 0, approving = 0, approved = 0, rejected = 0;
            for (JSONObject r : f.t("reports").all()) {
                JSONObject b = f.t("report_base").out(r.getJSONObject("baseInfo"));
                String day = b.getString("guiDate").replace("-", "");
                if (!q.s("userId").equals(b.getString("userId"))
                        || (!q.s("from").isEmpty() && day.compareTo(q.s("from")) < 0) || (!q.s("to").isEmpty() && day.compareTo(q.s("to")) > 0)
                        || !b.getString("mgtNo").contains(q.s("mgtId")) || !b.getString("dealerName").contains(q.s("dealerName"))
                        || !b.getString("workshop").contains(q.s("workshop"))
                        || (!q.s("dealer").isEmpty() && !q.s("dealer").equals(b.get("dealerId")))
                        || (!q.s("bareaId").isEmpty() && !q.s("bareaId").equals(b.get("bareaId")))
                        || (!q.s("officeId").isEmpty() && !q.s("officeId").equals(b.get("officeId")))) {
                    continue;
                }
                String status = b.getString("approveStatus");
                all++;
                if ("10".equals(status)) {
                    fresh++;
                } else if ("50".equals(status)) {
                    approved++;
                } else if ("90".equals(status)) {
                    rejected++;
                } else {
                    approving++;
                }
                list.add(Functions.obj("mngNo", b.getString("mgtNo"), "cgrCode", b.getString("reporterId"), "projectName", b.getString("prjName"),
                        "dealerName", b.getString("dealerName"), "workShop", b.getString("workshop"), "workDate", b.getString("guiDate"),
                        "status", status, "pdfUrl", b.getString("pdfPath")));
            }
            return Reply.ok(Functions.obj("allCount", String.valueOf(all), "newCount", String.valueOf(fresh), "approvedCount", String.valueOf(approved),
                    "approvingCount", String.valueOf(approving), "rejectCount", String.valueOf(rejected), "listData", list));
        });
    }

    private static Reply reportIds(Functions f, Req q, String reserved) {
        Store.Table t = f.t("report_ids");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : t.find("seCd", q.s("seCd"), "reserved", reserved)) {
            // an id already used by another report is not offered again
            JSONObject used = byId(f, Functions.str(r.get("reporterID")));
            if (used == null || Functions.str(r.get("reporterID")).equals(q.s("reporterID"))) {
                rows.add(r);
            }
        }
        return Reply.ok(Functions.obj("list", t.out(rows)));
    }

    private static JSONObject byId(Functions f, String id) {
        return id.trim().isEmpty() ? null : f.t("reports").first("reporterId", id.trim());
    }

    private static JSONObject byMgtNo(Functions f, String mgtNo) {
        return mgtNo.trim().isEmpty() ? null : f.t("reports").first("mgtNo", mgtNo.trim());
    }

    /** The check items of a new report: the template rows for its management number. */
    private static JSONArray template(Functions f, String mgtNo, String reporterId) {
        JSONArray a = f.t("report_check_items").out(f.t("check_item_template").all());
        for (Object o : a) {
            ((JSONObject) o).put("mgtId", mgtNo);
            ((JSONObject) o).put("reporterId", reporterId);
        }
        return a;
    }

    private static JSONArray rows(Functions f, String table, JSONArray stored) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (Object o : stored == null ? new JSONArray() : stored) {
            l.add((JSONObject) o);
        }
        return f.t(table).out(l);
    }

    private static List<Object> concat(JSONArray a, JSONArray b) {
        List<Object> l = new ArrayList<Object>(a);
        l.addAll(b);
        return l;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A one-page PDF that names the report (made when the report is committed). */
    static byte[] pdf(JSONObject base) {
        String text = "Report " + ascii(base.getString("reporterId")) + "  MGTNO " + ascii(base.getString("mgtNo"))
                + "  rank " + ascii(Functions.str(base.get("rank"))) + "  date " + ascii(Functions.str(base.get("guiDate")));
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            sb.append(String.format("%010d 00000 n \n", o));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] b = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    private static String ascii(String s) {
        return s == null ? "" : s.replaceAll("[^ -~]", "?").replace("(", "[").replace(")", "]").replace("\\", "/");
    }
}
