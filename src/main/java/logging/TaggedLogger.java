/*
 * Logs one message once for each tag in its set, filtered per level. At construction, each tag's
 * minimum level is fetched from the provider and the passing tags are stored per level, with a
 * boolean per level for a quick skip. Filtering is therefore fixed when the logger is built. For
 * example, a logger with tags {a, b}, where only a allows INFO, writes an info message once, under
 * tag a.
 */
package logging;

import org.tinylog.format.MessageFormatter;
import org.tinylog.format.AdvancedMessageFormatter;
import org.tinylog.configuration.Configuration;
import org.tinylog.Level;
import org.tinylog.provider.LoggingProvider;
import org.tinylog.provider.ProviderRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TaggedLogger
{
    private static final MessageFormatter sink = new AdvancedMessageFormatter(Configuration.getLocale(), Configuration.isEscapingEnabled());

    private static final LoggingProvider logger = ProviderRegistry.getLoggingProvider();
    private final Set<String> names;
    private final Set<String> traceTags, debugTags, infoTags, warnTags, errorTags;
    private final boolean hasTrace, hasDebug, hasInfo, hasWarn, hasError;

    /**
     * Builds the untagged logger: a one-element set holding the given name, which may be null.
     */
    TaggedLogger(String name) {
        this(Collections.singleton(name));
    }

    TaggedLogger(Set<String> tags) {
        this.names = Collections.unmodifiableSet(tags);
        this.traceTags = filterTags(tags, LogLevel.TRACE);
        this.debugTags = filterTags(tags, LogLevel.DEBUG);
        this.infoTags = filterTags(tags, LogLevel.INFO);
        this.warnTags = filterTags(tags, LogLevel.WARN);
        this.errorTags = filterTags(tags, LogLevel.ERROR);

        // These flags let error, info and trace return at once when no tag passes that level,
        // without iterating the set.
        this.hasTrace = !this.traceTags.isEmpty();
        this.hasDebug = !this.debugTags.isEmpty();
        this.hasInfo = !this.infoTags.isEmpty();
        this.hasWarn = !this.warnTags.isEmpty();
        this.hasError = !this.errorTags.isEmpty();
    }

    private static Set<String> filterTags(Set<String> tags, LogLevel level) {
        Set<String> filtered = new HashSet<>();
        for (String tag : tags) {
            if (isTagEnabled(tag, level)) {
                filtered.add(tag);
            }
        }
        return Collections.unmodifiableSet(filtered);
    }

    /**
     * A tag whose minimum level is WARN passes WARN and ERROR but not INFO.
     */
    private static boolean isTagEnabled(String tag, LogLevel level) {
        return TaggedLogger.logger.getMinimumLevel(tag).ordinal() <= level.ordinal();
    }

    public void error(Object message) {
        if (this.hasError) {
            // Each passing tag gets its own provider call, so a message that reaches three tags is
            // written three times.
            for (String tag : errorTags) {
                logger.log(2, tag, Level.ERROR, null, null, message, null);
            }
        }
    }

    public void info(Object message) {
        if (this.hasInfo) {
            for (String tag : infoTags) {
                logger.log(2, tag, Level.INFO, null, null, message, null);
            }
        }
    }

    public void trace(Object message) {
        if (this.hasTrace) {
            for (String tag : traceTags) {
                logger.log(2, tag, Level.TRACE, null, null, message, null);
            }
        }
    }
}
