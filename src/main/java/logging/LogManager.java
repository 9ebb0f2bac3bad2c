package logging;

import appender.Appender;
import appender.DefaultAppender;
import provider.Logger2;
import provider.LoggerProvider;
import config.LogConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class LogManager {
    private static final Appender sink = new DefaultAppender(LogConfig.getFormatSetting(), LogConfig.getOutputSetting());

    private static final Logger2 logger = LoggerProvider.getLogger();
    private static final boolean traceEnabled = isEnabled(LogLevel.TRACE);
    private static final boolean debugEnabled = isEnabled(LogLevel.DEBUG);
    private static final boolean infoEnabled = isEnabled(LogLevel.INFO);
    private static final boolean warnEnabled = isEnabled(LogLevel.WARN);
    private static final boolean errorEnabled = isEnabled(LogLevel.ERROR);

    private static final TaggedLogger nullLogger = new TaggedLogger((String) null);
    private static final ConcurrentMap<Set<String>, TaggedLogger> loggers = new ConcurrentHashMap<>();

    static {
        loggers.put(toTagSet((String) null), nullLogger);
    }

    public static void error(Object message) {
        if (errorEnabled) {
            logger.log(2, null, LogLevel.ERROR, null, null, message, null);
        }
    }

    private static boolean isEnabled(LogLevel level) {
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
            TaggedLogger logger = loggersMap.get(tagSet);
            if (logger == null) {
                logger = new TaggedLogger(tagSet);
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
            if (tag == null || tag.isEmpty()) {
                tag = null;
            }
            tagSet.add(tag);
        }
        return Collections.unmodifiableSet(tagSet);
    }
}
