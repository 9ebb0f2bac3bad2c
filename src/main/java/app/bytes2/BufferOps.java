/*
 * Reads a line out of an f_2 buffer and matches option prefixes against its bytes. The buffer's
 * data is reached through x_2 nodes, starting at buffer.a and following f. readUtf8Line takes a
 * line length the caller already knows and consumes the terminator too. selectPrefix walks an
 * int-array trie from options.m() across the nodes without calling skip. selectPrefix$default
 * replaces selectTruncated with false when bit 2 of mask is set.
 */
package app.bytes2;

import app.bytes.b_2;
import app.bytes.f_2;
import app.bytes.t_2;
import app.bytes.x_2;

public final class BufferOps {

    /**
     * getHexDigits hands out this same array instance, so every caller shares it.
     */
    private static final byte[] hexDigits = b_2.a("0123456789abcdef");

    public static final byte[] getHexDigits() {
        return hexDigits;
    }

    // Reads the line of `newline` bytes and skips its terminator, including a preceding '\r'.
    public static final String readUtf8Line(f_2 buffer, long newline) {
        String str;
        // The guard keeps nonEmptyLine from becoming -1 when the terminator is the first byte;
        // such an empty line skips only one byte.
        if (newline > 0) {
            long nonEmptyLine = newline - 1;
            // A 13 (carriage return) right before the newline is left out of the string and
            // skipped with it: for "ab\r\n" with newline 3, d0 gets 2 and skip gets 2.
            if (buffer.n(nonEmptyLine) == (byte) 13) {
                str = buffer.d0(nonEmptyLine);
                buffer.skip(2L);
                return str;
            }
        }
        str = buffer.d0(newline);
        buffer.skip(1L);
        return str;
    }

    /**
     * Walks the options trie over the buffered bytes. Returns the index of the matched option or -1;
     * when the buffer runs out first and {@code selectTruncated} is set, returns -2.
     */
    public static final int selectPrefix(f_2 buffer, t_2 options, boolean selectTruncated) {
        int defaultValue;

        x_2 head = buffer.a;
        if (head == null) {
            // With no head there is nothing to match, so the result is truncation when asked for,
            // otherwise no match.
            return selectTruncated ? -2 : -1;
        } else {
            x_2 s;
            byte[] data;
            int pos = 0;
            int limit = 0;
            s = head;
            data = head.a;
            pos = s.b;
            limit = s.c;

            int trieIndex = 0;
            int result = -1;

            loop:
            while (true) {
                // Each node in options.m() starts with a header (prefixIndex) and then an option
                // value (-1 for none); cursor then points at the node's bytes.
                int node = trieIndex;
                int valueIndex = node + 1;
                int prefixIndex = options.m()[node];
                int cursor = valueIndex + 1;
                int value = options.m()[valueIndex];
                // The last value seen along the path is kept, so a shorter option still wins when
                // a longer one mismatches later.
                if (value != -1)
                    result = value;
                // s is null only when input ended exactly at the end of an edge, so the value just
                // read is the best match and reading must stop.
                if (s == null)
                    break loop;

                // A negative header is a run of -prefixIndex bytes that must all match in order,
                // followed by one next-node entry: for -3, three bytes then the entry.
                if (prefixIndex < 0) {
                    int trieLimit = cursor + prefixIndex * -1;
                    while (true) {
                        int b = data[pos++] & 255;
                        int triePos = cursor;
                        cursor = triePos + 1;
                        if (b != options.m()[triePos])
                            return result;
                        boolean exhaustedTrie = cursor == trieLimit;
                        if (pos == limit) {
                            x_2 current = s;
                            s = current.f;
                            pos = s.b;
                            data = s.a;
                            limit = s.c;
                            if (s == buffer.a) {
                                // Input ran out partway through the run, which counts as
                                // truncation, not as a mismatch.
                                if (!exhaustedTrie)
                                    break loop;
                                s = null;
                            }
                        }
                        if (exhaustedTrie) {
                            trieIndex = options.m()[cursor];
                            break;
                        }
                    }
                } else {
                    // A non-negative header lists prefixIndex candidate bytes, each with its
                    // next-node entry prefixIndex slots later; one input byte is compared against
                    // them in turn.
                    int b = data[pos++] & 255;
                    int edgeLimit = cursor + prefixIndex;
                    //noinspection DuplicatedCode
                    while (true) {
                        if (cursor == edgeLimit) {
                            return result;
                        }
                        if (b == options.m()[cursor]) {
                            trieIndex = options.m()[cursor + prefixIndex];
                            if (pos == limit) {
                                x_2 current = s;
                                s = current.f;
                                pos = s.b;
                                data = s.a;
                                limit = s.c;
                                if (s == buffer.a)
                                    s = null;
                            }
                            break;
                        } else {
                            cursor++;
                            continue;
                        }
                    }
                }
                // Entries of zero or more are final option indices; negative ones are negated node
                // offsets, so -12 continues at index 12.
                if (trieIndex >= 0) {
                    return trieIndex;
                } else
                    trieIndex = -trieIndex;
            }

            // Reached only when input ended: selectTruncated gives -2, otherwise the longest
            // complete match or -1.
            if (selectTruncated) {
                defaultValue = -2;
            } else {
                defaultValue = result;
            }
            return defaultValue;
        }
    }

    public static int selectPrefix$default(f_2 buffer, t_2 options, boolean selectTruncated, int mask, Object handler) {
        // Bit value 2 in mask forces false: mask 2 with true gives false, and mask 0 passes the
        // argument through.
        return selectPrefix(buffer, options, (mask & 2) != 0 ? false : selectTruncated);
    }

}
