/*
 * Value object for a URI with start and end positions. Equality and hashing use all three fields,
 * and uri must be non-null for equals and hashCode.
 */
package app.exo.cache;

import app.util.strings.MessageFormatter;

public class PlaySource {
    public final String uri;
    public long start;
    public long end;

    public PlaySource(String uri, long start, long end) {
        this.uri = uri;
        this.start = start;
        // Every end of zero or less becomes Long.MIN_VALUE, so sources built with end 0 and end -5
        // compare equal.
        this.end = end <= 0 ? Long.MIN_VALUE : end;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof PlaySource)) return false;

        PlaySource source = (PlaySource) o;
        return uri.equals(source.uri)
            && start == source.start
            && end == source.end;
    }

    @Override
    public int hashCode() {
        int result = uri.hashCode();
        result = 31 * result + (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = MessageFormatter.newBuilderWith("PlaySource{");
        sb.append("uri='").append(uri).append('\'');
        sb.append(", start=").append(start);
        sb.append(", end=").append(end);
        sb.append('}');
        return sb.toString();
    }
}
