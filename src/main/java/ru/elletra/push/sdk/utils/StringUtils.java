/*
 * Stateless, independent string helpers: null-tolerant joining and comparison, building
 * vendor-prefixed token arrays, Gson parsing of JSON lists and maps, reading errorDescription from
 * a JSON body, and ASCII title-casing.
 */
package ru.elletra.push.sdk.utils;

import android.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.Gson;

import org.json.JSONObject;

public class StringUtils {
    public static String nullToString(String value) {
        return value == null ? "null" : value;
    }

    public static String joinNonEmpty(String[] args) {
        // Null and empty entries are dropped, so {"a", null, "", "b"} gives "a|b", and an empty
        // array gives "".
        return Stream.of(args)
                .filter(s -> (s != null && !s.isEmpty()))
                .collect(Collectors.joining("|"));
    }

    /**
     * The result is false whenever either side is null or empty, so ("", "") is false; otherwise
     * it is plain equals.
     */
    public static boolean equalsIfPresent(String obj1, String obj2) {
        return !(obj1 == null
                || obj1.isEmpty()
                || obj2 == null
                || obj2.isEmpty()
        ) && obj1.equals(obj2);
    }

    public static String[] buildVendorTokens(String googleToken, String huaweiToken, String xiaomiToken) {
        // Tokens are always added in the order google, huawei, xiaomi: ("g1", null, "x1") gives
        // ["google:g1", "xiaomi:x1"], and all-empty input gives an empty array.
        List<String> result = new ArrayList<>();
        if (googleToken != null && !googleToken.isEmpty()) result.add("google:" + googleToken);
        if (huaweiToken != null && !huaweiToken.isEmpty()) result.add("huawei:" + huaweiToken);
        if (xiaomiToken != null && !xiaomiToken.isEmpty()) result.add("xiaomi:" + xiaomiToken);
        return result.toArray(new String[0]);
    }

    public static List<String> parseStringList(String value) {
        // Null input gives null rather than an empty list, and malformed JSON throws from Gson.
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        Type listType = new com.google.gson.reflect.TypeToken<List<String>>() {}.getType();
        return gson.fromJson(value, listType);
    }

    public static Map<String, String> parseStringMap(String value) {
        // Null input gives null, as in parseStringList.
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        Type mapType = new com.google.gson.reflect.TypeToken<Map<String, String>>() {}.getType();
        return gson.fromJson(value, mapType);
    }

    public static String extractErrorDescription(String inStr) {
        // res starts as "" and keeps that value if the JSON is invalid or has no errorDescription
        // key; the failure is only logged.
        String res = "";
        try {
            JSONObject jObject  = new JSONObject(inStr);
            res = jObject.getString("errorDescription");

        } catch (Exception ex) {
            Log.e("getErrorDescription", "error" + ex.getMessage());
        }
        return res;
    }

    // Upper-cases the first ASCII letter of each space-separated word and lower-cases the other ASCII letters.
    public static String toTitleCase(String s) {
        final char[] buffer = s.toCharArray();
        for (int i = 0; i < s.length(); i++) {
            final char ch = buffer[i];
            // Only a space separates words, so "hELLO wORLD" becomes "Hello World", but a letter
            // after a tab is not capitalised; a null s throws at toCharArray.
            final boolean startsWord = ch != ' ' && (i == 0 || buffer[i - 1] == ' ');
            if (startsWord) {
                if (ch >= 'a' && ch <= 'z') {
                    buffer[i] = (char) (ch - 'a' + 'A');
                }
            } else if (ch >= 'A' && ch <= 'Z') {
                buffer[i] = (char) (ch - 'A' + 'a');
            }
        }
        return new String(buffer);
    }
}
