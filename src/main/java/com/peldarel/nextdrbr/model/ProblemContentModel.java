/*
 * Gson target for saved maintenance problems; data is a list whose entries hold only a problem ID.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * 已保存的保养问题 (pr.planProblem)
 * data : [{"PROBLEM_ID":""}]
 */
public class ProblemContentModel extends BaseModel<List<ProblemContentModel.DataBean>> {

    public static class DataBean {

        private String PROBLEM_ID;

        public String getPROBLEM_ID() {
            return PROBLEM_ID;
        }
    }
}
