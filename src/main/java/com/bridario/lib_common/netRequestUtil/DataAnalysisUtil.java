/*
 * Wraps fastjson's parseObject and parseArray and catches every Exception, so callers check for
 * null instead of handling errors.
 */
package com.bridario.lib_common.netRequestUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 解析，空文本或无法解析时返回 null
 */
public class DataAnalysisUtil {

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToArrayList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
