/*
 * Holds one static map shared by every screen of the process. Putting a key that is already
 * present replaces its machine but keeps the key's first place in the order.
 */
package com.peldarel.nextdrbr.util;

import com.peldarel.nextdrbr.model.SaveModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The machines entered for the current order, held in memory until they are confirmed together.
 * The key is REPAIR_MODEL_ID + REPAIR_SBU_NO. The map keeps insertion order, so the confirm list
 * shows the machines in the order they were entered.
 */
public class DakinPerefrenceUtil {

    public static Map<String, SaveModel> saveMap = new LinkedHashMap<String, SaveModel>();

    private DakinPerefrenceUtil() {
    }
}
