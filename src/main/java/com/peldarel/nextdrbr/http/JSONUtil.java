/*
 * Static helpers that read the server's JSON envelope: a "code" flag, a "data" object holding the
 * payload, optional "token" and "queryFlg" fields, and "sc" or "fc" strings for success and error
 * codes. Each helper builds an org.json object from the string, checks the envelope, then reads
 * the wanted field or re-serializes the wanted part and hands it to fastjson to bind into model
 * classes. Several helpers let a missing nested key throw JSONException from getJSONObject, while
 * a false code or rejected input gives null or a default.
 */
package com.peldarel.nextdrbr.http;

import com.alibaba.fastjson.JSON;
import com.makeapp.javase.lang.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json等格式解析类
 */
public class JSONUtil {
    /**
     * 解析数组
     */
    public static <T> List<T> parseArray(Class<T> cls, String jsonStr, String attr) throws JSONException {
        // Here code is compared as the string "true", and the array is read from data.<attr>.
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null && jsonObject.has("code") && StringUtil.equals("true", jsonObject.getString("code"))) {
            return JSON.parseArray(jsonObject.optJSONObject("data").getJSONArray(attr).toString(), cls);
        } else {
            return null;
        }
    }

    public static <T> List<T> parseArray(Class<T> cls, String jsonStr, String repairInfo, String attr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        // getBoolean accepts a JSON true or the string "true" in any case and throws for other
        // values; the array is taken from data.<repairInfo>.<attr>, so RecordFragment's call reads
        // data.repairInfo.repairInfo.
        if (jsonObject != null && jsonObject.has("code") && jsonObject.getBoolean("code") && jsonObject.has("data")) {
            return JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject(repairInfo).getJSONArray(attr).toString(), cls);
        } else {
            return null;
        }
    }

    public static <T> T parseObject(Class<T> cls, String jsonStr, String name) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null && jsonObject.has("code")) {
            if (jsonObject.getBoolean("code")) {
                // With a name the object is data.<name>; with null the whole data object is bound.
                if (name != null) {// 非必选参数
                    return JSON.parseObject(jsonObject.getJSONObject("data").getJSONObject(name).toString(), cls);
                } else {
                    return JSON.parseObject(jsonObject.getJSONObject("data").toString(), cls);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static <E> E getObject(E e, String jsonStr, String name) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null && jsonObject.has("code")) {
            if (jsonObject.getBoolean("code")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (name != null) {// 非必选参数
                    // Returns fastjson's untyped JSONObject cast to E; the argument e only fixes
                    // E, and a null name gives null.
                    return (E) JSON.parseObject(data.getJSONObject(name).toString());
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static String getString(String jsonStr, String attr) throws JSONException {
        // Null when there is no code key or attr is null, an empty string when code is false,
        // otherwise the data.<attr> value.
        String code = null;
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null && jsonObject.has("code")) {
            if (jsonObject.getBoolean("code")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (attr != null) {// 非必选参数
                    code = data.getString(attr).toString();
                }
            } else {
                code = "";
            }

        }
        return code;
    }

    public static boolean code(String jsonStr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        // Missing input or a missing code key counts as false.
        if (jsonObject != null && jsonObject.has("code")) {
            return jsonObject.getBoolean("code");
        } else {
            return false;
        }
    }

    public static String token(String jsonStr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null && jsonObject.has("token")) {
            return jsonObject.getString("token");
        }
        // An absent token yields an empty string, never null.
        return "";

    }

    public static String queryFlg(String jsonStr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null && jsonObject.has("queryFlg")) {
            return jsonObject.getString("queryFlg");
        } else {
            // Without a queryFlg key the flag defaults to "1".
            return "1";
        }
    }

    public static String imageNetPath(String jsonStr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null) {
            // data must exist here; only its reporterImgInfo string is returned, null when absent.
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.has("reporterImgInfo")) {
                return data.getString("reporterImgInfo");
            }
        }

        return null;
    }

    public static String getOKCode(String jsonStr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null) {
            // The sc code is mapped to a message by getBussness, so codes it does not list give
            // null.
            String code = jsonObject.getString("sc");
            if (code == null)
                return null;
            if (jsonObject.has("sc")) {
                if (!StringUtil.equals("", code))
                    return getBussness(code);
            }
        }
        return null;
    }

    public static String getErrorCode(String jsonStr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null) {
            // Same as getOKCode but for fc, mapped through getError.
            String code = jsonObject.getString("fc");
            if (jsonObject.has("fc")) {
                if (!StringUtil.equals("", code))
                    return getError(code);
            }
        }
        return null;
    }

    public static String getErrorStr(String jsonStr) throws JSONException {
        JSONObject jsonObject = getJsonObject(jsonStr);
        if (jsonObject != null) {
            // Returns the raw fc code, or null when it is empty.
            String code = jsonObject.getString("fc");
            if (jsonObject.has("fc")) {
                if (!StringUtil.equals("", code))
                    return code;
            }
        }
        return null;
    }

    private static JSONObject getJsonObject(String jsonStr) throws JSONException {
        // Input rejected by StringUtil.isValid yields null, which callers answer with null, false
        // or their default value; malformed text instead throws JSONException from the
        // constructor.
        if (StringUtil.isValid(jsonStr)) {
            return new JSONObject(jsonStr);
        } else
            return null;
    }

    /**
     * Maps the listed S codes to success messages; any other code gives null.
     */
    private static String getBussness(String code) {
        if (StringUtil.equals("S101", code))
            return "注册成功";
        else if (StringUtil.equals("S102", code))
            return "新增修理机器成功！";
        else if (StringUtil.equals("S103", code))
            return "新增作业结果成功！";
        else if (StringUtil.equals("S104", code))
            return "更新预定成功！";
        else if (StringUtil.equals("S108", code))
            return "更新受理信息成功！";
        else if (StringUtil.equals("S109", code))
            return "更新作业结果成功！";
        else if (StringUtil.equals("S110", code))
            return "绑定二维码成功！";
        return null;
    }

    /**
     * Maps the listed E codes to error messages; codes not listed, such as E103, give null.
     */
    private static String getError(String code) {
        if (StringUtil.equals("E101", code))
            return "没有取得相应的机器信息！";
        else if (StringUtil.equals("E102", code))
            return "没有找到相应的作业预定内容！";
        else if (StringUtil.equals("E104", code))
            return "用户未注册！";
        else if (StringUtil.equals("E105", code))
            return "密码不正确!";
        else if (StringUtil.equals("E106", code))
            return "没有找到相应的受理信息内容！";
        else if (StringUtil.equals("E107", code))
            return "没有找到相应的作业结果内容！";
        else if (StringUtil.equals("E111", code))
            return "作业结果提交信息不足！";
        else if (StringUtil.equals("E112", code))
            return "计上提交信息不足，请确认软件是否是最新版本。";
        return null;
    }
}
