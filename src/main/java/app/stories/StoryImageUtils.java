package app.stories;

import android.content.Context;
import android.net.Uri;

import com.beltetro.android.api.pojo.response.Image;

import app.util.AppUtils;

/** Picks the image link of a story for the current theme. */
public final class StoryImageUtils {
    private StoryImageUtils() {
    }

    /**
     * The dark variant when the device is in night mode and the story has one, otherwise the
     * regular link.
     */
    public static Uri getImageUri(Image image, Context context) {
        String link = image.getLink();
        if (AppUtils.isDarkTheme(context) && image.getLinkDark() != null) {
            link = image.getLinkDark();
        }
        return Uri.parse(link);
    }
}
