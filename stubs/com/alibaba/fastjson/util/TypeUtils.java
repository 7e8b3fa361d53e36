// Stand-in for the JSON library's value conversions that TpTracker calls, written here.
package com.alibaba.fastjson.util;

public class TypeUtils {
    /**
     * Null, empty text and "null" give null; a Boolean as it is; the number 1 or 0 and the text
     * "true", "false", "1" or "0" (any case) their boolean. Anything else throws.
     */
    public static Boolean castToBoolean(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // A number other than 0 or 1 throws here, whereas fastjson returns intValue() == 1 for any
        // number, and its failure is a JSONException.
        String text = value instanceof Number ? String.valueOf(((Number) value).intValue()) : value.toString().trim();
        if (text.isEmpty() || text.equalsIgnoreCase("null")) {
            return null;
        }
        if (text.equalsIgnoreCase("true") || text.equals("1")) {
            return Boolean.TRUE;
        }
        if (text.equalsIgnoreCase("false") || text.equals("0")) {
            return Boolean.FALSE;
        }
        throw new IllegalArgumentException("can not cast to boolean, value : " + value);
    }

    /** Null gives null; any other value its toString. */
    public static String castToString(Object value) {
        return value == null ? null : value.toString();
    }
}
