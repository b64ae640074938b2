/*
 * Stand-in for the app's backend (NextdrbrServer): charge posting (pp.*), payment, receipt and
 * signature records (wk.*Pay/Cash/Receipt/Report), QR payment trades (ap.*, standing in for the
 * payment service), photos of a visit (wk.*Append*, wk.uploadWkPhoto), the invoice masters and
 * the print log.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class ChargeFunctions {

    static final int PAID = 2;
    static final int UNPAID = 1;

    private ChargeFunctions() {
    }

    static void register(final Functions f) {
        // ---- charge posting
        // the work results the seed holds have the drafts their submits would have made
        for (JSONObject result : f.t("work_results").all()) {
            draft(f, result, f.t("acceptances").first("MGTNO", result.get("MGTNO")));
        }
        f.on("pp.searchPpResult", q -> {
            JSONObject doc = f.t("pp_results").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"));
            JSONObject acpt = f.t("acceptances").first("MGTNO", q.s("MGTNO"));
            JSONObject plan = f.t("work_plans").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"));
            JSONArray list = new JSONArray();
            if (doc != null) {
                JSONObject out = f.t("pp_results").out(doc);
                // each unit's work lines also under JWKDataList, the JModel list that the print
                // screens (work report, paid receipt) read
                JSONArray models = (JSONArray) Store.copy(WorkFunctions.array(out.get("ppModelList")));
                for (Object m : models) {
                    ((JSONObject) m).put("JWKDataList", Store.copy(WorkFunctions.array(((JSONObject) m).get("ppWkList"))));
                }
                out.put("ppModelList", models);
                list.add(out);
            } else if (acpt != null && plan != null) {
                // no result posted yet: the order's own header, its lists empty, no STATUS
                list.add(Functions.obj("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "DELIV_NM", Functions.str(acpt.get("DELIV_NM")),
                        "ACPTDATE", Functions.str(acpt.get("ACPTDATE")), "VOTYKBN", Functions.str(plan.get("VOTYKBN")),
                        "ppModelList", new JSONArray(), "ppOtherAmtList", new JSONArray(), "ppCompressorList", new JSONArray()));
            }
            return Reply.ok(Functions.obj("ppResultInfo", list));
        });
        f.on("pp.submitPpResult", q -> {
            if (q.s("MGTNO").isEmpty() || q.s("BRNUM").isEmpty() || !q.p.containsKey("modelList")) {
                return Reply.fail("E112");
            }
            Store.Table t = f.t("pp_results");
            JSONObject doc = t.first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"));
            if (doc != null && Arrays.asList("4", "6", "7").contains(Functions.str(doc.get("STATUS")))) {
                return Reply.fail("该单已审核，不能修改");
            }
            JSONObject in = (JSONObject) Store.copy(q.p);
            JSONArray models = new JSONArray();
            for (Object o : WorkFunctions.array(in.remove("modelList"))) {
                JSONObject m = (JSONObject) o;
                m.put("ppWkList", WorkFunctions.array(m.remove("modelWkList")));
                m.put("ppDivList", WorkFunctions.array(m.remove("modelPrtsList")));
                m.put("PLC_NM", WorkFunctions.codeName(f, "SS032", Functions.str(m.get("PLC_CD"))));
                m.put("SITUATION_NM", WorkFunctions.codeName(f, "SS033", Functions.str(m.get("SITUATION_CD"))));
                m.put("PROG_NM", WorkFunctions.codeName(f, "1", Functions.str(m.get("PROG_CD"))));
                models.add(m);
            }
            in.put("ppModelList", models);
            in.put("ppOtherAmtList", WorkFunctions.array(in.remove("otherAmtList")));
            in.put("ppCompressorList", WorkFunctions.array(in.remove("pressorList")));
            in.put("PCKBN_NM", WorkFunctions.codeName(f, "SY035", q.s("PCKBN")));
            in.put("ONSITEFEE_NM", q.s("ONSITEFEE_NM").isEmpty() ? WorkFunctions.codeName(f, "NXG020", q.s("ONSITEFEE_CD")) : q.s("ONSITEFEE_NM"));
            in.put("TOI_NM", WorkFunctions.codeName(f, "NXG021", q.s("TOI_CD")));
            in.put("STATUS", "2");
            JSONObject acpt = f.t("acceptances").first("MGTNO", q.s("MGTNO"));
            if (doc == null && acpt != null) {
                // posted without a draft: the header the draft would have had
                in.put("DELIV_NM", Functions.str(acpt.get("DELIV_NM")));
                in.put("ACPTDATE", Functions.str(acpt.get("ACPTDATE")));
                in.put("TAXRATES", taxRate(f));
            }
            for (String k : new String[]{"appVersionName", "appVersionCode", "appUsrid", "USRID", "SCRID"}) {
                in.remove(k);
            }
            t.upsert(in);
            return Reply.ok(new JSONObject());
        });
        f.on("pp.makePrintImage", q -> print(f, q));
        f.on("pp.makePrintImageForPay", q -> print(f, q));
        f.on("kd.addPrintResults", q -> print(f, q));

        // ---- payment, receipt, signatures
        f.on("wk.getPay", q -> {
            JSONObject pay = f.t("payments").first("MGTNO", q.s("MGTNO"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
            JSONObject info = payInfo(f, pay);
            JSONObject posted = f.t("pp_results").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"));
            if ((pay == null || !pay.containsKey("PRICE")) && posted != null && !"1".equals(Functions.str(posted.get("STATUS")))) {
                // nothing settled yet: what is due is the visit's posted total
                double total = Double.parseDouble("0" + Functions.str(posted.get("STTL_DEMAMT_TAXINAMT")).replaceAll("[^0-9.]", ""));
                info.put("ALL_PRICE", total);
                info.put("PRICE", total);
            }
            return Reply.ok(Functions.obj("payInfo", info));
        });
        f.on("wk.submitPay", q -> submitPay(f, q, false));
        f.on("wk.submitCash", q -> submitPay(f, q, true));
        f.on("wk.submitPaySign", q -> {
            if (q.file == null) {
                return Reply.ok(new JSONObject()).sc("E1000");
            }
            JSONObject pay = payment(f, q);
            String path = "sign/pay/" + q.s("MGTNO") + "-" + q.s("MOBILIZEFREQ");
            f.store.putFile(path, q.file);
            pay.put("_SIGN", path);
            pay.put("CONFIRM_STATUS", q.i("CONFIRM_STATUS"));
            return Reply.ok(new JSONObject());
        });
        f.on("wk.submitReport", q -> {
            if (q.file == null) {
                return Reply.ok(new JSONObject()).sc("E1000");
            }
            String path = "sign/report/" + q.s("MGTNO") + "-" + q.s("MOBILIZEFREQ");
            f.store.putFile(path, q.file);
            JSONObject row = Functions.pick(q, "MGTNO", "MOBILIZEFREQ", "SE_CD", "PLAN_VISITDATE");
            row.put("CONFIRM_STATUS", q.i("CONFIRM_STATUS"));
            row.put("_SIGN", path);
            f.t("work_reports").upsert(row);
            return Reply.ok(new JSONObject());
        });
        f.on("wk.getReport", q -> {
            JSONObject r = f.t("work_reports").first("MGTNO", q.s("MGTNO"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
            JSONObject info = Functions.obj("CONFIRM_STATUS", 0);
            if (r != null) {
                info.put("CONFIRM_STATUS", Functions.num(r.get("CONFIRM_STATUS")));
                info.put("SIGN_DIGITAL", Functions.bytes(f.store.file(Functions.str(r.get("_SIGN")))));
            }
            return Reply.ok(Functions.obj("workreportInfo", info));
        });
        f.on("wk.submitReceipt", q -> {
            if (q.s("MGTNO").isEmpty()) {
                return Reply.fail("管理编号不能为空");
            }
            JSONObject row = (JSONObject) Store.copy(q.p);
            f.t("receipts").upsert(row);
            return Reply.ok(new JSONObject());
        });
        f.on("wk.getReceipt", q -> {
            Store.Table t = f.t("receipts");
            JSONObject r = t.first("MGTNO", q.s("MGTNO"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
            return Reply.ok(Functions.obj("receiptInfo", t.out(r == null ? new JSONObject() : r)));
        });

        // ---- invoice masters
        f.on("wk.getReceiptType", q -> {
            JSONObject r = f.t("receipt_types").first("CORPKBN", q.s("CORPKBN"));
            return Reply.ok(r == null ? "" : JSON.toJSONString(r.get("receiptTypes")));
        });
        f.on("wk.getAccount", q -> {
            Store.Table t = f.t("bank_accounts");
            List<JSONObject> rows = t.find(Functions.where(q, "CORPKBN", "TYPE", "IS_FREE"));
            if (rows.isEmpty()) {
                rows = t.find(Functions.where(q, "CORPKBN"));
            }
            return rows.isEmpty() ? Reply.fail("没有找到收款账户") : Reply.ok(Functions.obj("accountInfo", t.out(rows.get(0))));
        });
        f.on("wk.getCorpCustomer", q -> {
            Store.Table t = f.t("corp_customers");
            for (JSONObject c : t.all()) {
                if (!q.s("CUSTOMER").trim().isEmpty() && Functions.str(c.get("CUSTOMER_NM")).contains(q.s("CUSTOMER").trim())) {
                    return Reply.ok(Functions.obj("receiptCustInfo", t.out(c)));
                }
            }
            return Reply.fail("没有找到该客户");
        });
        f.on("wk.getOriginalJudgment", q -> {
            JSONObject j = f.t("original_judgment").first();
            return j == null ? Reply.fail("没有原价判定数据") : Reply.ok(f.t("original_judgment").out(j));
        });
        f.on("wk.getQrCode", q -> {
            JSONObject r = f.t("qr_code").first();
            return r == null ? Reply.fail("没有二维码") : Reply.ok(Functions.obj("QR_CODE", Functions.bytes(qrPng(Functions.str(r.get("TEXT"))))));
        });

        // ---- QR payment
        f.on("ap.getQRPayResult", q -> trade(f, q, true, 3));
        f.on("ap.getSandQr", q -> trade(f, q, false, 5));
        f.on("ap.blendPay", q -> trade(f, q, false, 3));
        f.on("ap.searchTrade", q -> {
            JSONObject tr = latestTrade(f, q);
            return tr == null ? Reply.fail("没有交易记录") : Reply.ok(Functions.obj("tradeInfo", f.t("trades").out(tr)));
        });
        f.on("ap.selSandRs", q -> {
            JSONObject tr = latestTrade(f, q);
            return tr == null ? Reply.fail("没有交易记录") : Reply.ok(Functions.obj("tradeInfo", f.t("trades").out(tr)));
        });
        f.on("ap.newSelSandRs", q -> {
            JSONObject tr = latestTrade(f, q);
            return tr == null ? Reply.fail("没有交易记录") : Reply.ok(Functions.obj("tradeInfo", f.t("trades").out(tr)));
        });

        // ---- photos of a visit
        f.on("wk.uploadWkPhoto", q -> {
            if (q.file == null) {
                return Reply.ok(new JSONObject()).sc("E1000");
            }
            Store.Table t = f.t("appends");
            if (t.first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "APPEND_KBN", q.s("APPEND_KBN")) != null) {
                return Reply.ok(new JSONObject()).sc("S116");
            }
            int no = 0;
            for (JSONObject a : t.find("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"))) {
                no = Math.max(no, Functions.num(a.get("APPENDNO")));
            }
            JSONObject row = Functions.pick(q, "MGTNO", "BRNUM", "APPEND_KBN", "GPS_LATITUDE", "GPS_LONGITUDE");
            row.put("APPENDNO", String.valueOf(no + 1));
            row.put("FILE_NAME", q.fileName);
            row.put("UPLOAD_DATE", Functions.now("yyyy-MM-dd HH:mm:ss"));
            String path = "append/" + q.s("MGTNO") + "-" + q.s("BRNUM") + "-" + (no + 1);
            f.store.putFile(path, q.file);
            row.put("_FILE", path);
            t.upsert(row);
            return Reply.ok(new JSONObject());
        });
        f.on("wk.searchAppendList", q -> {
            Store.Table t = f.t("appends");
            JSONArray list = t.out(t.find("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM")));
            for (Object o : list) {
                JSONObject a = (JSONObject) o;
                a.put("APPEND_KBN_NM", WorkFunctions.codeName(f, "NXG017", a.getString("APPEND_KBN")));
            }
            return Reply.ok(Functions.obj("appendList", list));
        });
        f.on("wk.searchAppendInfo", q -> {
            Store.Table t = f.t("appends");
            JSONObject a = t.first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "APPENDNO", q.s("APPENDNO"));
            if (a == null) {
                return Reply.fail("没有找到该照片");
            }
            JSONObject info = t.out(a);
            info.put("FILE_DATA", Functions.bytes(f.store.file(Functions.str(a.get("_FILE")))));
            return Reply.ok(Functions.obj("appendInfo", info));
        });
        f.on("wk.updateAppendByKey", q -> {
            JSONObject a = f.t("appends").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "APPENDNO", q.s("APPENDNO"));
            if (a == null) {
                return Reply.fail("没有找到该照片");
            }
            a.put("APPEND_KBN", q.s("APPEND_KBN"));
            return Reply.ok(new JSONObject());
        });
        f.on("wk.deleteAppendByKey", q -> {
            JSONObject a = f.t("appends").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "APPENDNO", q.s("APPENDNO"));
            if (a == null) {
                return Reply.fail("没有找到该照片");
            }
            f.store.removeFile(Functions.str(a.get("_FILE")));
            f.t("appends").rows.remove(a);
            return Reply.ok(new JSONObject());
        });
    }

    private static Reply print(Functions f, Req q) {
        JSONObject row = (JSONObject) Store.copy(q.p);
        row.put("FUNCTION_ID", q.fid);
        row.put("PRINT_TIME", Functions.now("yyyy-MM-dd HH:mm:ss"));
        f.t("print_log").rows.add(row);
        return Reply.ok(new JSONObject());
    }

    /** The payment of a visit, made when the first call about it comes. */
    private static JSONObject payment(Functions f, Req q) {
        Store.Table t = f.t("payments");
        JSONObject pay = t.first("MGTNO", q.s("MGTNO"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"));
        if (pay == null) {
            pay = t.upsert(Functions.pick(q, "MGTNO", "MOBILIZEFREQ", "SE_CD", "PLAN_VISITDATE"));
        }
        return pay;
    }

    private static JSONObject payInfo(Functions f, JSONObject pay) {
        JSONObject info = f.t("payments").out(pay == null ? new JSONObject() : pay);
        if (pay != null && pay.get("_SIGN") != null) {
            info.put("SIGN_DIGITAL", Functions.bytes(f.store.file(Functions.str(pay.get("_SIGN")))));
        }
        return info;
    }

    /** wk.submitPay / wk.submitCash: a paid payment keeps its method and state (sc E999). */
    private static Reply submitPay(Functions f, Req q, boolean cash) {
        JSONObject pay = payment(f, q);
        int method = q.i("TRADE_METHOD");
        int status = cash ? PAID : q.i("TRADE_STATUS");
        if (method == 3 || method == 5) {
            // a QR payment is paid only when the payment service reports its trade paid
            status = Functions.num(pay.get("TRADE_STATUS")) == PAID ? PAID : UNPAID;
        }
        if (Functions.num(pay.get("TRADE_STATUS")) == PAID && (method != Functions.num(pay.get("TRADE_METHOD")) || status != PAID)) {
            return Reply.ok(new JSONObject()).sc("E999");
        }
        pay.putAll(Functions.pick(q, "SE_CD", "PLAN_VISITDATE", "CORPKBN", "PAYER_NAME", "PAYER_PHONE", "TRADE_INFO"));
        pay.put("ALL_PRICE", q.d("ALL_PRICE"));
        pay.put("PRICE", q.d("PRICE"));
        pay.put("TRADE_METHOD", method);
        pay.put("TRADE_STATUS", status);
        if (method != 3 && method != 5) {
            // a QR trade left open no longer settles this payment
            pay.put("OUT_TRADE_NO", "");
            pay.put("TRADE_NO", "");
        }
        return Reply.ok(new JSONObject());
    }

    /**
     * ap.getQRPayResult / getSandQr / blendPay: a new unpaid trade and the QR the customer scans;
     * method is the payment's TRADE_METHOD for the service (3 Alipay or aggregate, 5 SAND).
     */
    private static Reply trade(Functions f, Req q, boolean image, int method) throws IOException, WriterException {
        JSONObject pay = payment(f, q);
        if (Functions.num(pay.get("TRADE_STATUS")) == PAID) {
            return Reply.ok(new JSONObject()).sc("E999");
        }
        if (q.d("PRICE") <= 0) {
            return Reply.fail("支付金额不正确");
        }
        Store.Table trades = f.t("trades");
        String no = "T" + Functions.now("yyyyMMdd") + String.format("%06d", f.store.next("OUT_TRADE_NO", trades.max("SEQ")));
        JSONObject tr = Functions.pick(q, "MGTNO", "SE_CD", "MOBILIZEFREQ", "CORPKBN", "PAYER", "PAYER_PHONE", "TRADE_INFO", "type");
        tr.put("PLAN_VIVISTDATE", q.s("PLAN_VISITDATE"));
        tr.put("OUT_TRADE_NO", no);
        tr.put("TRADE_NO", "");
        tr.put("PRICE", q.d("PRICE"));
        tr.put("ALL_PRICE", q.d("ALL_PRICE"));
        tr.put("TRADE_STATUS", UNPAID);
        tr.put("TRADE_METHOD", method);
        tr.put("SEQ", trades.rows.size() + 1);
        tr.put("_TIME", Functions.now("yyyyMMddHHmmssSSS"));
        trades.rows.add(tr);
        pay.putAll(Functions.pick(q, "SE_CD", "PLAN_VISITDATE", "CORPKBN", "PAYER_PHONE", "TRADE_INFO"));
        pay.put("PAYER_NAME", q.s("PAYER"));
        pay.put("PRICE", q.d("PRICE"));
        pay.put("ALL_PRICE", q.d("ALL_PRICE"));
        pay.put("OUT_TRADE_NO", no);
        pay.put("TRADE_METHOD", method);
        pay.put("TRADE_STATUS", UNPAID);
        // The QR carries only this text, and the trade becomes paid only through markTradePaid.
        // With the payment service itself, the service hands back its own code, and the payer's
        // app pays that code.
        String text = "nextdrbr-pay:" + no + ":" + q.d("PRICE");
        f.server.log("trade " + no + " for " + q.s("MGTNO") + " waits for payment of " + q.d("PRICE"));
        if (image) {
            JSONObject info = f.t("trades").out(tr);
            info.put("QR", Functions.bytes(qrPng(text)));
            return Reply.ok(Functions.obj("tradeInfo", info));
        }
        return Reply.ok(Functions.obj("qrurl", text, "tradeInfo", f.t("trades").out(tr)));
    }

    private static JSONObject latestTrade(Functions f, Req q) {
        JSONObject latest = null;
        for (JSONObject tr : f.t("trades").find("MGTNO", q.s("MGTNO"), "MOBILIZEFREQ", q.s("MOBILIZEFREQ"))) {
            if (latest == null || Functions.num(tr.get("SEQ")) > Functions.num(latest.get("SEQ"))) {
                latest = tr;
            }
        }
        return latest;
    }

    /** The payment service reports the trade paid: the trade and its visit's payment become paid. */
    static boolean markTradePaid(Functions f, String outTradeNo) {
        JSONObject tr = f.t("trades").first("OUT_TRADE_NO", outTradeNo);
        if (tr == null) {
            return false;
        }
        tr.put("TRADE_STATUS", PAID);
        // The service's trade number is made here from the app's own number by swapping the
        // leading T for P, so T…000042 gives P…000042. A payment service assigns its own number
        // instead.
        tr.put("TRADE_NO", "P" + outTradeNo.substring(1));
        JSONObject pay = f.t("payments").first("MGTNO", tr.get("MGTNO"), "MOBILIZEFREQ", tr.get("MOBILIZEFREQ"));
        if (pay != null && outTradeNo.equals(pay.get("OUT_TRADE_NO"))) {
            pay.put("TRADE_STATUS", PAID);
            pay.put("TRADE_METHOD", tr.get("TRADE_METHOD"));
            pay.put("TRADE_NO", tr.get("TRADE_NO"));
        }
        f.server.log("trade " + outTradeNo + " paid");
        return true;
    }

    /** A PNG of the QR code of a text. */
    static byte[] qrPng(String text) throws WriterException, IOException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The tax rate in percent ("13"), from the tax_rates master. */
    static String taxRate(Functions f) {
        return Functions.str(f.t("tax_rates").first().get("TAXRATES"));
    }

    /**
     * The charge draft (pp_results, STATUS "1") made from a submitted work result, or refreshed
     * while it is still a draft: the machines with the parts used.
     */
    static void draft(Functions f, JSONObject result, JSONObject acpt) {
        Store.Table t = f.t("pp_results");
        JSONObject doc = t.first("MGTNO", result.get("MGTNO"), "BRNUM", result.get("BRNUM"));
        if (doc != null && !"1".equals(Functions.str(doc.get("STATUS")))) {
            return;
        }
        JSONObject d = doc == null ? new JSONObject(true) : doc;
        d.put("MGTNO", Functions.str(result.get("MGTNO")));
        d.put("BRNUM", Functions.str(result.get("BRNUM")));
        d.put("STATUS", "1");
        d.put("TAXRATES", taxRate(f));
        d.put("FINALWKD", Functions.str(result.get("WK_DATE")));
        if (acpt != null) {
            d.put("DELIV_NM", Functions.str(acpt.get("DELIV_NM")));
            d.put("ACPTDATE", Functions.str(acpt.get("ACPTDATE")));
        }
        JSONObject plan = f.t("work_plans").first("MGTNO", result.get("MGTNO"));
        if (plan != null) {
            d.put("VOTYKBN", Functions.str(plan.get("VOTYKBN")));
        }
        JSONArray models = new JSONArray();
        double all = 0;
        for (JSONObject m : WorkFunctions.models(f, result)) {
            JSONObject pm = Functions.obj("REPAIR_MODEL_ID", Functions.str(m.get("REPAIR_MODEL_ID")), "REPAIR_SBU_NO", Functions.str(m.get("REPAIR_SBU_NO")),
                    "MODEL", Functions.str(m.get("MODEL")), "MN", Functions.str(m.get("MN")), "VOL", "1", "SETUPPL", Functions.str(m.get("SETUPPL")),
                    "INOUT_KBN", Functions.str(m.get("INOUT_KBN")), "DELIVERYM", Functions.str(m.get("DELIVERYM")),
                    "PLC_CD", Functions.str(m.get("RS_PLC_CD")), "PLC_NM", Functions.str(m.get("ERROR_LOC")),
                    "SITUATION_CD", Functions.str(m.get("RS_SITUATION_CD")), "SITUATION_NM", Functions.str(m.get("SYMPTOM_STATUS")),
                    "PROG_CD", Functions.str(m.get("RS_PROG_CD")), "PROG_NM", Functions.str(m.get("PROG_STATUS")),
                    "MIDCLASS_CD", Functions.str(m.get("RS_MIDCLASS_CD")));
            JSONArray div = new JSONArray();
            double sum = 0;
            for (Object o : WorkFunctions.array(m.get("partsList"))) {
                JSONObject part = (JSONObject) o;
                int qty = Functions.num(part.get("QTY"));
                if (qty <= 0) {
                    continue;
                }
                JSONObject master = f.t("parts").first("PRTSNUM", part.get("PRTSNUM"));
                double up = Double.parseDouble("0" + Functions.str(part.get("DEM_UP")).replaceAll("[^0-9.]", ""));
                sum += up * qty;
                JSONObject row = Functions.obj("LINENUM", String.valueOf(div.size() + 1), "PRTSNUM", Functions.str(part.get("PRTSNUM")),
                        "VOL", String.valueOf(qty), "MIN_PRICE", "", "DEMAMT_TAXINAMT", money(up * qty),
                        "DIV_NM", Functions.str(part.get("PRTSNAME")), "SPEC_NM", Functions.str(part.get("SPEC")), "RA_KBN", "0", "RA_TYPE_NM", "");
                for (String k : new String[]{"STK_TREATKBN", "HALFGDSKBN", "FUNC_CD", "LCLPARTSFLG", "INITKBN", "STGSUPKBN", "PC_UP"}) {
                    row.put(k, master == null ? "" : Functions.str(master.get(k)));
                }
                row.put("DEM_UP", Functions.str(part.get("DEM_UP")));
                div.add(row);
            }
            pm.put("DIV_STTL_DEMAMT_TAXINAMT", money(sum));
            pm.put("WK_STTL_DEMAMT_TAXINAMT", "0");
            pm.put("RA_STTL_DEMAMT_TAXINAMT", "0");
            pm.put("ppDivList", div);
            pm.put("ppWkList", new JSONArray());
            models.add(pm);
            all += sum;
        }
        d.put("ppModelList", models);
        d.put("ALL_DIV_STTL_DEMAMT_TAXINAMT", money(all));
        d.put("ALL_WK_STTL_DEMAMT_TAXINAMT", "0");
        d.put("ALL_RA_STTL_DEMAMT_TAXINAMT", "0");
        d.put("STTL_DEMAMT_TAXINAMT", money(all));
        if (!d.containsKey("ppOtherAmtList")) {
            d.put("ppOtherAmtList", new JSONArray());
        }
        if (!d.containsKey("ppCompressorList")) {
            d.put("ppCompressorList", new JSONArray());
        }
        if (doc == null) {
            t.rows.add(d);
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
