package app.stories

import android.content.Context

/**
 * Ids of the stories the user has already opened, kept in SharedPreferences. StoriesAdapter reads
 * them to put viewed stories last and draw them without the ring; StoriesActivity adds the ids seen
 * when it closes.
 */
class StoryPrefs {
    companion object {
        private const val PREFS_NAME = "stories_prefs"
        private const val KEY_VIEWED_IDS = "viewed_story_ids"

        @JvmStatic
        fun getViewedIds(context: Context): Set<String> {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet(KEY_VIEWED_IDS, emptySet())!!.toSet()
        }

        @JvmStatic
        fun saveSeenStories(context: Context, vararg ids: String) {
            val viewed = getViewedIds(context) + ids
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putStringSet(KEY_VIEWED_IDS, viewed)
                .apply()
        }
    }
}
