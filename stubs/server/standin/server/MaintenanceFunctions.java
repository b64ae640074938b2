/*
 * Stand-in for the app's backend (NextdrbrServer): maintenance check sheets (pr.*) — the problem
 * and basic-info trees, the problems and counts a technician records for a job, its photos and
 * the on-site proposal.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MaintenanceFunctions {

    /** TYPE and NO of the one proposal row of a job. */
    static final String PROPOSAL = String.valueOf(Integer.MAX_VALUE);

    private MaintenanceFunctions() {
    }

    static void register(final Functions f) {
        f.on("pr.list", q -> Reply.ok(tree(f.t("pr_problem_tree"), "ID", "PARENT_ID")));
        f.on("pr.getEtc", q -> Reply.ok(tree(f.t("pr_basic_tree"), "DISCR_CD", "CHARITEM1")));
        f.on("pr.save", q -> {
            f.t("pr_problems").delete("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"));
            for (Object o : WorkFunctions.array(q.p.get("problemList"))) {
                JSONObject p = (JSONObject) o;
                f.t("pr_problems").rows.add(Functions.obj("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"),
                        "PROBLEM_ID", Functions.str(p.get("PROBLEM_ID")), "PARENT_ID", Functions.str(p.get("PARENT_ID")), "TITLE", Functions.str(p.get("TITLE"))));
            }
            return Reply.ok(new JSONObject());
        });
        f.on("pr.planProblem", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject p : f.t("pr_problems").find("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"))) {
                a.add(Functions.obj("PROBLEM_ID", p.getString("PROBLEM_ID")));
            }
            return Reply.ok(a);
        });
        f.on("pr.addBc", q -> {
            f.t("pr_counts").delete("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"));
            for (Object o : WorkFunctions.array(q.p.get("crewList"))) {
                JSONObject c = (JSONObject) o;
                f.t("pr_counts").rows.add(Functions.obj("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"),
                        "DISCR_CD", Functions.str(c.get("MSTDISCR_CD")), "NAME", Functions.str(c.get("NAME")), "COUNT", String.valueOf(Functions.num(c.get("COUNT")))));
            }
            return Reply.ok(new JSONObject());
        });
        f.on("pr.selectBc", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject c : f.t("pr_counts").find("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"))) {
                a.add(Functions.obj("DISCR_CD", c.getString("DISCR_CD"), "COUNT", c.getString("COUNT")));
            }
            return Reply.ok(a);
        });
        f.on("pr.uploadBaoyangImage", q -> {
            Store.Table t = f.t("pr_images");
            JSONObject row = q.s("id").isEmpty() ? null : t.first("ID", q.s("id"));
            if (row == null && q.file == null) {
                return Reply.fail("图片上传失败");
            }
            if (row == null) {
                row = Functions.obj("ID", String.valueOf(f.store.next("prImage", t.max("ID"))));
                t.rows.add(row);
            }
            row.put("MGTNO", q.s("mgtno"));
            row.put("BRNUM", q.s("brnum"));
            row.put("TYPE", q.s("type"));
            row.put("NO", q.s("no"));
            row.put("DESCRIPTION", q.s("description"));
            if (q.file != null) {
                String path = "pr/" + row.getString("ID");
                f.store.putFile(path, q.file);
                row.put("_FILE", path);
            }
            return Reply.ok(Functions.obj("ID", row.getString("ID")));
        });
        f.on("pr.selectBaoyangFile", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject r : f.t("pr_images").find("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"))) {
                if (!PROPOSAL.equals(r.getString("TYPE"))) {
                    JSONObject o = f.t("pr_images").out(r);
                    o.put("FILE_DATA", Functions.bytes(f.store.file(Functions.str(r.get("_FILE")))));
                    a.add(o);
                }
            }
            return Reply.ok(a);
        });
        f.on("pr.delBaoyangFile", q -> {
            JSONObject r = f.t("pr_images").first("ID", q.s("id"));
            if (r == null) {
                return Reply.fail("图片不存在");
            }
            f.store.removeFile(Functions.str(r.get("_FILE")));
            f.t("pr_images").rows.remove(r);
            return Reply.ok(new JSONObject());
        });
        f.on("pr.addProposal", q -> {
            Store.Table t = f.t("pr_images");
            JSONObject row = t.first("MGTNO", q.s("mgtno"), "BRNUM", q.s("brnum"), "TYPE", PROPOSAL);
            if (row == null) {
                row = Functions.obj("ID", String.valueOf(f.store.next("prImage", t.max("ID"))), "MGTNO", q.s("mgtno"), "BRNUM", q.s("brnum"),
                        "TYPE", PROPOSAL, "NO", PROPOSAL);
                t.rows.add(row);
            }
            row.put("DESCRIPTION", q.s("description"));
            return Reply.ok(Functions.obj("ID", row.getString("ID")));
        });
        f.on("pr.selectProposal", q -> {
            JSONArray a = new JSONArray();
            JSONObject row = f.t("pr_images").first("MGTNO", q.s("MGTNO"), "BRNUM", q.s("BRNUM"), "TYPE", PROPOSAL);
            if (row != null) {
                a.add(Functions.obj("ID", row.getString("ID"), "DESCRIPTION", Functions.str(row.get("DESCRIPTION"))));
            }
            return Reply.ok(a);
        });
    }

    /** The rows of a flat table as a tree: each row's children under "parentList". */
    static JSONArray tree(Store.Table t, String id, String parent) {
        JSONArray roots = new JSONArray();
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject r : t.all()) {
            all.add(t.out(r));
        }
        for (JSONObject r : all) {
            JSONArray children = new JSONArray();
            for (JSONObject c : all) {
                if (r.getString(id).equals(c.getString(parent))) {
                    children.add(c);
                }
            }
            r.put("parentList", children);
            if (r.getString(parent) == null || r.getString(parent).isEmpty()) {
                roots.add(r);
            }
        }
        return roots;
    }
}
