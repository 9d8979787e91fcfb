package app.util.strings;

/** String builders; MessageFormatter names the shared formatter object. */
public final class StringFormat {

    public static final app.util.strings.MessageFormatter MessageFormatter = app.util.strings.MessageFormatter.INSTANCE;

    private StringFormat() {
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder(text == null ? "" : text);
    }
}
