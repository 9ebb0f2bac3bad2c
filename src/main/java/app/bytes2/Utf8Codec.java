/*
 * Converts a code-point position in a UTF-8 byte array into a count of UTF-16 chars and parses
 * single hex digits, both through public wrappers over private helpers. countUtf8Chars decodes
 * each sequence by hand. It stops at the target position or at the first sequence it refuses.
 * commonWrite forwards the byte array from i_2 into an f_2 buffer, and getHexChars exposes a
 * lowercase digit table.
 */
package app.bytes2;

import app.bytes.f_2;
import app.bytes.i_2;

public final class Utf8Codec {

    // Integer constants
    private static final int UTF8_REPLACEMENT_CODE_POINT = 65533;

    // Hex digits
    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * beginIndex counts code points, not bytes. For the bytes of "aé" (61 C3 A9), 1 gives 1 and 2
     * gives 2, and a refused sequence before the index gives -1.
     */
    public static final int countCodePoints(byte[] $this$countCodePoints, int beginIndex) {
        return countUtf8Chars($this$countCodePoints, beginIndex);
    }


    /**
     * Accepts 0-9, a-f and A-F, returning 0 to 15, and throws IllegalArgumentException for
     * anything else.
     */
    public static final int parseHexDigit(char c) {
        return decodeHexDigit(c);
    }

    /**
     * Returns the number of UTF-16 chars before the code point at {@code targetCodePoints}, or -1 if a
     * malformed sequence, U+FFFD or a control character other than '\n' and '\r' comes first.
     */
    private static final int countUtf8Chars(byte[] $this$countUtf8Chars, int targetCodePoints) {
        // i walks bytes, codePointCount counts decoded code points and chars counts UTF-16 units;
        // only chars is returned.
        int length = $this$countUtf8Chars.length;
        int i = 0;
        int codePointCount = 0;
        int chars = 0;


        while (i < length) {
            byte byte0 = $this$countUtf8Chars[i];
            // ASCII characters.
            if (byte0 >= 0) {
                // The target check runs before validation, so a sequence that would be refused
                // still serves as the stopping point when it sits exactly at targetCodePoints.
                if (codePointCount++ == targetCodePoints)
                    return chars;
                // For a non-negative byte this refuses 0-31 except '\n' (10) and '\r' (13), and
                // also 127.
                if (byte0 != 10 && byte0 != 13 && (byte0 >= 0 && 31 >= byte0 || 127 <= byte0 && 159 >= byte0)
                        || byte0 == UTF8_REPLACEMENT_CODE_POINT) {
                    return -1;
                }
                chars++;

                ++i;
                pointLoop:
                {
                    // Handles a run of ASCII bytes in a tight loop until a byte with the high bit
                    // set appears.
                    while (i < length) {

                        byte0 = $this$countUtf8Chars[i];
                        // Leave the ASCII run at the first non-ASCII byte.
                        if (byte0 < 0)
                            break pointLoop;
                        i++;
                        if (codePointCount++ == targetCodePoints) {
                            return chars;
                        }
                        if (byte0 != 10 && byte0 != 13 && (byte0 >= 0 && 31 >= byte0 || 127 <= byte0 && 159 >= byte0)
                                || byte0 == UTF8_REPLACEMENT_CODE_POINT) {
                            return -1;
                        }
                        chars += (byte0 >= 65536 ? 2 : 1);
                    }
                    // Reached when the array ends inside an ASCII run; the outer condition then
                    // fails and chars is returned.
                    continue;
                }
            }
            // 0b110xxxxx
            if ((byte0 >> 5) == -2) {

                // Expect room for another byte
                if (length <= i + 1) {
                    // A lead byte whose continuation bytes would run past the array's end is
                    // refused unless it is the target.
                    if (codePointCount++ == targetCodePoints)
                        return chars;
                    return -1;
                } else {
                    int expectedCodePoint = (byte0) << (1 * 6);
                    byte byte1 = $this$countUtf8Chars[i + 1];
                    if (((byte1 & 0xC0) == 0x80)) {
                        // XOR cancels the sign-extension bits of both bytes, and 0xF80 strips the
                        // marker bits: for C3 A9, 0xFFFFF0C0 ^ 0xFFFFFFA9 is 0xF69, and ^ 0xF80
                        // leaves 0xE9.
                        expectedCodePoint ^= byte1 ^ 0xF80;
                        // Values below 0x80 come from overlong forms such as C1 BF, which decodes
                        // to 0x7F.
                        if (expectedCodePoint < 0x80) {
                            if (codePointCount++ == targetCodePoints)
                                return chars;
                            // Reject overlongs as invalid
                            return -1;
                        } else {
                            if (codePointCount++ == targetCodePoints)
                                return chars;
                            // 2 bytes translates to 1 char max 0x07FF
                            if (expectedCodePoint != 10 && expectedCodePoint != 13
                                    && (expectedCodePoint >= 0 && 31 >= expectedCodePoint || 127 <= expectedCodePoint && 159 >= expectedCodePoint)
                                    || expectedCodePoint == UTF8_REPLACEMENT_CODE_POINT) {
                                return -1;
                            }
                            chars += (expectedCodePoint >= 65536 ? 2 : 1);

                            i += 2;
                            continue;
                        }
                    } else {
                        // Expected byte1 to be 0b10xxxxxx
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    }
                }

                // 0b1110xxxx
            } else if ((byte0 >> 4) == -2) {
                // Expect room for 2 more bytes
                if (length <= i + 2) {
                    if (codePointCount++ == targetCodePoints)
                        return chars;
                    return -1;
                } else {
                    int expectedCodePoint = (byte0) << (2 * 6);
                    byte byte1 = $this$countUtf8Chars[i + 1];
                    if (((byte1 & 0xC0) == 0x80)) {
                        ;
                    } else {
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    }
                    expectedCodePoint = expectedCodePoint ^ (byte1 << (1 * 6));
                    byte byte2 = $this$countUtf8Chars[i + 2];
                    if (((byte2 & 0xC0) == 0x80)) {
                        ;
                    } else {
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    }
                    // The constant clears the marker and leftover sign bits: for E2 82 AC the XORs
                    // give 0xFFFE3F2C, and ^ 0xFFFE1F80 yields 0x20AC.
                    expectedCodePoint = expectedCodePoint ^ byte2 ^ 0xFFFE1F80;

                    if (expectedCodePoint < 0x800) {
                        // Reject overlongs as invalid
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    } else if ((expectedCodePoint >= 0xD800) && (expectedCodePoint <= 0xDFFF)) {
                        // Reject UTF-16 surrogates
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    } else {
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        // A well-formed EF BF BD decodes to 65533 and is refused here.
                        if (expectedCodePoint != 10 && expectedCodePoint != 13
                                && (expectedCodePoint >= 0 && 31 >= expectedCodePoint || 127 <= expectedCodePoint && 159 >= expectedCodePoint)
                                || expectedCodePoint == UTF8_REPLACEMENT_CODE_POINT) {
                            return -1;
                        }
                        // Once surrogates are excluded, three-byte values stay below 0x10000, so
                        // this adds one unit.
                        chars += (expectedCodePoint >= 65536 ? 2 : 1);
                        i += 3;
                        continue;
                    }

                }

                // 0b11110xxx
            } else if ((byte0 >> 3) == -2) {
                // Expect room for 3 more bytes
                if (length <= i + 3) {
                    if (codePointCount++ == targetCodePoints)
                        return chars;
                    return -1;
                } else {
                    int expectedCodePoint = (byte0) << (3 * 6);
                    byte byte1 = $this$countUtf8Chars[i + 1];
                    if (((byte1 & 0xC0) == 0x80)) {
                        ;
                    } else {
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    }
                    expectedCodePoint = expectedCodePoint ^ (byte1 << (2 * 6));
                    byte byte2 = $this$countUtf8Chars[i + 2];
                    if (((byte2 & 0xC0) == 0x80)) {
                        ;
                    } else {
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    }
                    expectedCodePoint = expectedCodePoint ^ (byte2 << (1 * 6));
                    byte byte3 = $this$countUtf8Chars[i + 3];
                    if (((byte3 & 0xC0) == 0x80)) {
                        ;
                    } else {
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    }
                    // This uses the same cancelling scheme with a four-byte mask: F0 9F 98 80
                    // gives 0x39E980 before this step and 0x1F600 after it.
                    expectedCodePoint = expectedCodePoint ^ byte3 ^ 0x381F80;

                    if (expectedCodePoint > 0x10FFFF) {
                        // 4 bytes from UTF8 can encode up to 0x10FFFF.
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;

                    } else if ((expectedCodePoint >= 0xD800) && (expectedCodePoint <= 0xDFFF)) {
                        // Reject UTF-16 surrogates
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    } else if (expectedCodePoint < 0x10000) {
                        // Reject overlongs as invalid
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        return -1;
                    } else {
                        if (codePointCount++ == targetCodePoints)
                            return chars;
                        if (expectedCodePoint != 10 && expectedCodePoint != 13
                                && (expectedCodePoint >= 0 && 31 >= expectedCodePoint || 127 <= expectedCodePoint && 159 >= expectedCodePoint)
                                || expectedCodePoint == UTF8_REPLACEMENT_CODE_POINT) {
                            return -1;
                        }
                        // Accepted four-byte values are at least 0x10000, so each adds a surrogate
                        // pair of two chars.
                        chars += (expectedCodePoint >= 65536 ? 2 : 1);
                        i += 4;
                        continue;
                    }
                }

            } else {
                // Any other lead byte, a stray continuation 0x80-0xBF or 0xF8-0xFF, is refused
                // unless it is the target.
                if (codePointCount++ == targetCodePoints)
                    return chars;
                return -1;
            }
        }
        // Running off the end means the target lies at or past the last code point, so the full
        // char count is returned.
        return chars;
    }

    /**
     * Passes the array from i() to buffer.write along with the caller's offset and byteCount.
     */
    public static final void commonWrite(i_2 $this$commonWrite, f_2 buffer, int offset, int byteCount) {
        buffer.write($this$commonWrite.i(), offset, byteCount);
    }

    private static final int decodeHexDigit(char c) {
        int base;
        if ('0' > c || '9' < c) {
            if (('a' > c || 'f' < c) && ('A' > c || 'F' < c)) {
                throw new IllegalArgumentException("Unexpected hex digit: " + c);
            }

            // Both letter cases share one formula, picking 'A' or 'a' as the base by comparing c
            // with 'a': 'C' gives 'C' - 'A' + 10 = 12, and so does 'c'.
            base = c - ((int) 'a' > ((int) c) ? 'A' : 'a') + 10;
        } else {
            return c - '0';
        }
        return base;
    }

    /**
     * Returns the shared array itself, so a caller's change is seen by every later user.
     */
    public static final char[] getHexChars() {
        return hexChars;
    }
}
