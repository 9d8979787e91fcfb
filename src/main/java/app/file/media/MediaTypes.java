package app.file.media;

import java.util.HashMap;

/**
 * Media types by upper-case file extension: video types are numbered 21..25, image types 31..35
 * (the numbering of the platform's media file table), each with its MIME type.
 */
public final class MediaTypes {

    public static final class MediaType {
        public final int fileType;
        public final String mimeType;

        public MediaType(int fileType, String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
    }

    public static final HashMap<String, MediaType> FILE_TYPE_MAP = new HashMap<>();

    private static void add(String extension, int fileType, String mimeType) {
        FILE_TYPE_MAP.put(extension, new MediaType(fileType, mimeType));
    }

    static {
        add("MP4", 21, "video/mp4");
        add("M4V", 22, "video/mp4");
        add("3GP", 23, "video/3gpp");
        add("3GPP", 23, "video/3gpp");
        add("3G2", 24, "video/3gpp2");
        add("3GPP2", 24, "video/3gpp2");
        add("WMV", 25, "video/x-ms-wmv");
        add("JPG", 31, "image/jpeg");
        add("JPEG", 31, "image/jpeg");
        add("GIF", 32, "image/gif");
        add("PNG", 33, "image/png");
        add("BMP", 34, "image/x-ms-bmp");
        add("WBMP", 35, "image/vnd.wap.wbmp");
    }

    private MediaTypes() {
    }
}
