/*
 * Small helpers for building strings of comma-separated question-mark placeholders.
 */
package s0;

public final class StringUtil {
  public static final java.lang.String[] EMPTY_STRING_ARRAY = new java.lang.String[0];

  public static final void appendPlaceholders(StringBuilder builder, int count) {
    int i = 0;
    while (true) {
      // A count of 3 appends "?,?,?"; a zero or negative count appends nothing.
      if (i >= count) {
        return;
      }
      builder.append("?");
      // No comma is added after the last placeholder.
      if (i < count - 1) {
        builder.append(",");
      }
      i++;
    }
  }

  public static final java.lang.StringBuilder newStringBuilder() {
    return new java.lang.StringBuilder();
  }
}
