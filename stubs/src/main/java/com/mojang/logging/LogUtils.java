// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

public class LogUtils {
    /** A logger named after the calling class; info and above go to stderr. */
    public static Logger getLogger() {
        // Uses the caller's simple class name, stderr and fixed levels (trace and debug off); the
        // game's logger uses the full name and configured levels.
        return new StderrLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getSimpleName());
    }

    private static final class StderrLogger extends LegacyAbstractLogger {
        StderrLogger(String name) {
            this.name = name;
        }

        @Override
        public boolean isTraceEnabled() {
            return false;
        }

        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public boolean isWarnEnabled() {
            return true;
        }

        @Override
        public boolean isErrorEnabled() {
            return true;
        }

        @Override
        protected String getFullyQualifiedCallerName() {
            return null;
        }

        @Override
        protected void handleNormalizedLoggingCall(Level level, Marker marker, String pattern, Object[] args, Throwable throwable) {
            System.err.println("[" + level + "] " + name + ": " + MessageFormatter.basicArrayFormat(pattern, args));
            if (throwable != null) throwable.printStackTrace();
        }
    }
}
