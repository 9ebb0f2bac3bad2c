/*
 * Static helpers used by the collector classes: bounded line reading, upper-case hex encoding,
 * secure random filling, reflective no-argument calls, string joining and path building. The
 * methods hold no state and can be called in any order. SdkPreferences pairs fillSecureRandom with
 * toHex to build keys. DeviceUtils uses PathUtils with readLineLimited to read a one-line kernel
 * file.
 */
package app.device2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

public class CommonUtils {

    /**
     * Reads characters until the first character of the platform line separator or the end of the
     * stream. The separator is consumed but not returned, and an empty stream gives an empty
     * string. A line that reaches sizeLimit characters throws: with limit 256, a 255-character
     * line passes and a 256-character one fails.
     */
    static String readLineLimited(BufferedReader stream, int sizeLimit) throws IOException {
        StringBuilder b = new StringBuilder();
        String separator = System.getProperty("line.separator");
        int c;
        while ((c = stream.read()) != -1) {
            if (separator.charAt(0) == c) {
                break;
            }
            b.append((char)c);
            if (b.length() >= sizeLimit) {
                throw new IOException("string are oversize by limit " + sizeLimit);
            }
        }
        return b.toString();
    }

    public static String toHex(byte[] b) {
        int len = b.length;
        StringBuilder result = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            // Masking turns a signed byte such as -1 into 255, so it prints as FF rather than as a
            // negative hex string.
            int value = b[i] & 0xff;
            // Pads single-digit values so each byte always gives two characters; for example, 10
            // becomes "0a" and then "0A" after upper-casing.
            if (value < 16) {
                result.append('0');
            }
            result.append(Integer.toHexString(value));
        }
        return result.toString().toUpperCase();
    }

    /**
     * Returns true only when a non-empty array was filled. A null or empty array, or an
     * unavailable algorithm, leaves the array unchanged and returns false.
     */
    public static boolean fillSecureRandom(byte[] b) {
        boolean result = false;
        if (b != null && b.length != 0) {
            try {
                SecureRandom r = SecureRandom.getInstance("SHA1PRNG");
                r.nextBytes(b);
                result = true;
            } catch (NoSuchAlgorithmException ex) {
            }
        }
        return result;
    }

    /**
     * Finds a public no-argument method by name, inherited ones included, and returns its result.
     * It returns null when the method is absent or inaccessible, or when it throws. A method that
     * itself returns null looks the same to the caller.
     */
    public static Object invokeNoArgMethod(Object instance, String name){
        try {
            return instance.getClass().getMethod(name).invoke(instance);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            return null;
        }
    }

    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            // Checking the builder length keeps the separator off the front. Because of this, an
            // empty first item also drops the next separator: ["", "b"] joined with "," gives "b".
            if (sb.length() != 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    static class PathUtils {

        /**
         * Each segment is prefixed with the separator, so the path always starts with one:
         * ("proc", "sys") gives /proc/sys on Unix-like systems. A trailing separator is added when
         * requested. No arguments give "" or just the separator.
         */
        static String buildPath(boolean addLastSeparator, String... args) {
            StringBuilder sb = new StringBuilder();
            for (String item : args) {
                sb.append(File.separator).append(item);
            }
            if (addLastSeparator) {
                sb.append(File.separator);
            }
            return sb.toString();
        }

        static String joinPath(String... paths) {
            return buildPath(false, paths);
        }
    }
}
