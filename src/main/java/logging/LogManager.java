/*
 * Hands out TaggedLogger instances cached by their set of tags, and offers an untagged error call.
 * The level switches are computed once, at class load, from the provider's minimum level for the
 * untagged case, so configuration changes after that are not seen here. getLogger turns the tags
 * into an unmodifiable set, so the same tags in any order or with duplicates share one logger.
 * Null and empty tags both map to the untagged logger.
 */
package logging;

import org.tinylog.format.MessageFormatter;
import org.tinylog.format.AdvancedMessageFormatter;
import org.tinylog.provider.LoggingProvider;
import org.tinylog.provider.ProviderRegistry;
import org.tinylog.configuration.Configuration;
import org.tinylog.Level;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class LogManager {
    private static final MessageFormatter sink = new AdvancedMessageFormatter(Configuration.getLocale(), Configuration.isEscapingEnabled());

    private static final LoggingProvider logger = ProviderRegistry.getLoggingProvider();
    /**
     * True when the untagged minimum level is at or below TRACE. For example, a minimum of INFO
     * makes this false while infoEnabled stays true.
     */
    private static final boolean traceEnabled = isEnabled(LogLevel.TRACE);
    private static final boolean debugEnabled = isEnabled(LogLevel.DEBUG);
    private static final boolean infoEnabled = isEnabled(LogLevel.INFO);
    private static final boolean warnEnabled = isEnabled(LogLevel.WARN);
    private static final boolean errorEnabled = isEnabled(LogLevel.ERROR);

    private static final TaggedLogger nullLogger = new TaggedLogger((String) null);
    private static final ConcurrentMap<Set<String>, TaggedLogger> loggers = new ConcurrentHashMap<>();

    static {
        // Seeds the cache so that a lookup of the set {null} returns the shared untagged logger
        // instead of creating a new one. getLogger produces that set for tags such as ("") or
        // (null, "").
        loggers.put(toTagSet((String) null), nullLogger);
    }

    public static void error(Object message) {
        if (errorEnabled) {
            // Depth 2 is the stack depth the provider uses to locate the calling code. The nulls
            // leave the tag, throwable, formatter and arguments unset.
            logger.log(2, null, Level.ERROR, null, null, message, null);
        }
    }

    private static boolean isEnabled(LogLevel level) {
        // Asks the provider for the minimum level with no tag and compares ordinals. This relies
        // on LogLevel and the provider's Level declaring levels in the same order.
        return LogManager.logger.getMinimumLevel(null).ordinal() <= level.ordinal();
    }

    public static TaggedLogger getLogger(String tag) {
        if (tag == null || tag.isEmpty()) {
            return nullLogger;
        } else {
            return getLogger(new String[]{tag});
        }
    }

    public static TaggedLogger getLogger(String... tags) {
        if (tags == null || tags.length == 0) {
            return nullLogger;
        } else {
            Set<String> tagSet = toTagSet(tags);
            ConcurrentMap<Set<String>, TaggedLogger> loggersMap = LogManager.loggers;
            // Get-or-create without locking: a plain get first avoids building a TaggedLogger when
            // the set is already cached.
            TaggedLogger logger = loggersMap.get(tagSet);
            if (logger == null) {
                logger = new TaggedLogger(tagSet);
                // If another thread stored a logger for the same set between the get and
                // putIfAbsent, that logger wins and the new one is dropped. This keeps one
                // instance per tag set.
                TaggedLogger existing = loggersMap.putIfAbsent(tagSet, logger);
                if (existing != null) {
                    logger = existing;
                }
            }
            return logger;
        }
    }

    private static Set<String> toTagSet(String... tags) {
        Set<String> tagSet = new HashSet<>();
        for (String tag : tags) {
            // Empty strings are folded into null, so "" and null count as the same untagged entry.
            if (tag == null || tag.isEmpty()) {
                tag = null;
            }
            tagSet.add(tag);
        }
        // The set cannot change after it is used as a cache key, since a changed key would break
        // hash lookups.
        return Collections.unmodifiableSet(tagSet);
    }
}
