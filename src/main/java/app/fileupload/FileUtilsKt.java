/*
 * Static helpers for content Uris: a display name, a byte count, and the whole content as a Base64
 * string. readUriToBase64 opens the stream and delegates to readStreamToBase64, and getFileSize
 * reads the entire stream only to count its bytes. Checked I/O exceptions leave these helpers
 * undeclared, through rethrow.
 */
package app.fileupload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Objects;

public final class FileUtilsKt {
    /**
     * Copies the stream into memory in 8 KB chunks and encodes it with NO_WRAP, so no line breaks
     * appear; the stream is not closed here.
     */
    public static final String readStreamToBase64(InputStream inputStream) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    return Base64.encodeToString(result.toByteArray(), Base64.NO_WRAP);
                }
                result.write(buffer, 0, bytesRead);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final String getFileName(Context context, Uri uri) {
        String result = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_display_name");
                    if (index >= 0) {
                        result = cursor.getString(index);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            Objects.requireNonNull(result);
            String str = result;
            int cut = str.lastIndexOf('/');
            if (cut != -1) {
                result = str.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Counts bytes by reading the whole stream in 1 KB chunks, so the cost grows with file size;
     * returns 0 when the resolver gives no stream.
     */
    public static final long getFileSize(Context context, Uri fileUri) {
        try {
            long size = 0;
            InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    size += read;
                }
                inputStream.close();
            }
            return size;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final String readUriToBase64(Context context, Uri fileUri) {
        try {
            try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
                Objects.requireNonNull(inputStream);
                return readStreamToBase64(inputStream);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
