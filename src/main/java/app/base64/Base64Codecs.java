/*
 * Builds four Jackson Base64Variant codecs once, when the class loads. Three share the standard
 * alphabet with '=' padding and differ only in line length: 76, 64, or Integer.MAX_VALUE. The
 * fourth is an unpadded URL-safe alphabet.
 */
package app.base64;

import com.fasterxml.jackson.core.Base64Variant;

public final class Base64Codecs {

  /** MIME-mode Base64 codec. */
  public static final Base64Variant MIME;

  /** MIME-mode Base64 codec minus line feeds. */
  public static final Base64Variant MIME_NO_LINEFEEDS;

  /** PEM-mode Base64 codec. */
  public static final Base64Variant PEM;

  /** URL-safe Base64 codec. */
  public static final Base64Variant URL_SAFE;

  static {
    MIME = new Base64Variant("MIME",
                           "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/",
                           true,
                           '=',
                           76);

    // Keeps MIME's alphabet and padding. A line length of Integer.MAX_VALUE means encoded output
    // in practice never gets a line break.
    MIME_NO_LINEFEEDS = new Base64Variant(MIME,
                                        "MIME-NO-LINEFEEDS",
                                        Integer.MAX_VALUE);

    PEM = new Base64Variant(MIME,
        "PEM",
        true,
        '=',
        64);

    StringBuilder us = new StringBuilder(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
    // Replaces '+' with '-' and '/' with '_'. The other 62 alphabet positions stay as in MIME.
    us.setCharAt(us.indexOf("+"), '-');
    us.setCharAt(us.indexOf("/"), '_');

    // Padding is off, so encoded output ends without padding characters.
    URL_SAFE = new Base64Variant("MODIFIED-FOR-URL",
                                        us.toString(),
                                        false,
                                        '\0',
                                        Integer.MAX_VALUE);
  }

  public static Base64Variant getMimeNoLinefeeds() {
    return MIME_NO_LINEFEEDS;
  }
}
