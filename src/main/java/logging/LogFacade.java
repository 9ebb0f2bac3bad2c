/*
 * Forwards each tagged log call to a single SimpleLogger, which is obtained once from
 * LoggerProvider when the class loads.
 */
package logging;

import provider.LoggerProvider;
import provider.SimpleLogger;

public final class LogFacade
{
    private static final SimpleLogger delegate = LoggerProvider.getLogger().getSimpleLogger();

    public static void log(String tag, Object message) {
        LogFacade.delegate.log(tag, message);
    }
}
