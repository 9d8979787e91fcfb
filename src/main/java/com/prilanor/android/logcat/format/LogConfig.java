/*
 * Holds the five strings a printed log block is framed with and compares configs by value. Two
 * instances built from the same strings are therefore interchangeable in equality checks and as
 * hash keys.
 */
package com.prilanor.android.logcat.format;

import androidx.annotation.NonNull;

import java.util.Objects;

/** How a printed log block is framed: header, line indent, line footer, suffix and line break. */
public class LogConfig {
    /**
     * Holds the same five strings as DefaultLogConfig, so the two are equal under equals.
     */
    public static final LogConfig DEFAULT = new LogConfig("", "", "\n", "\n", "\n");

    @NonNull
    private final String header;
    @NonNull
    private final String indent;
    @NonNull
    private final String footer;
    @NonNull
    private final String suffix;
    @NonNull
    private final String lineBreak;

    public LogConfig(@NonNull String header, @NonNull String indent, @NonNull String footer,
                     @NonNull String suffix, @NonNull String lineBreak) {
        this.header = header;
        this.indent = indent;
        this.footer = footer;
        this.suffix = suffix;
        this.lineBreak = lineBreak;
    }

    @NonNull
    public String getHeader() {
        return header;
    }

    @NonNull
    public String getIndent() {
        return indent;
    }

    @NonNull
    public String getFooter() {
        return footer;
    }

    @NonNull
    public String getSuffix() {
        return suffix;
    }

    @NonNull
    public String getLineBreak() {
        return lineBreak;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof test rather than a class check, so a subclass such as DefaultLogConfig
        // equals a plain LogConfig holding the same strings.
        if (!(o instanceof LogConfig)) {
            return false;
        }
        LogConfig that = (LogConfig) o;
        // The constructor takes only non-null strings, so no null checks are made here; hashCode
        // hashes the same five fields to stay consistent with this.
        return header.equals(that.header) && indent.equals(that.indent) && footer.equals(that.footer)
                && suffix.equals(that.suffix) && lineBreak.equals(that.lineBreak);
    }

    @Override
    public int hashCode() {
        return Objects.hash(header, indent, footer, suffix, lineBreak);
    }
}
