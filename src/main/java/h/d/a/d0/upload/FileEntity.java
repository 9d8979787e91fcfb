/*
 * Describes one file to upload: its path, a generated name, a category and an extension chosen
 * from the requested type, the scene string and an optional record config. BaseUploadTask builds
 * the default object key from fileName and fileFormat, so the extension chosen here decides the
 * uploaded key's suffix.
 */
package h.d.a.d0.upload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.hash.HashUtils;
import app.image.BitmapUtils;

public class FileEntity {

    /**
     * 文件路径
     */
    public final String filePath;

    /**
     * 文件名称
     */
    public final String fileName;

    /**
     * 文件类型 , image, video, music,res
     */
    public final String fileType;
    /**
     * 特殊文件类型
     */
    public String specialFileType;


    /**
     * 文件格式（后缀名）
     */
    public final String fileFormat;

    /**
     * 文件场景
     */
    public final String fileScene;

    @Nullable
    public UploadRecordConfig recordConfig;

    public FileEntity(@NonNull String filePath, @NonNull String type, @NonNull String scene) {
        this.filePath = filePath;
        this.fileScene = scene;
        // The name is A followed by a hash of the current nanoTime, so two entities for the same
        // path get different names whenever their nanoTime values differ.
        fileName = "A" + HashUtils.hash(String.valueOf(System.nanoTime()), true);

        // Type matching ignores case; a type that matches no branch ends up as res with the txt
        // extension.
        if ("image".equalsIgnoreCase(type)) {
            fileType = "image";
            // The extension comes from the file's detected image type: jpg, png, gif and webp are
            // kept, and any other returned value becomes jpg.
            String imageType = BitmapUtils.getImageType(filePath);
            if ("jpg".equalsIgnoreCase(imageType))
                fileFormat = "jpg";
            else if ("png".equalsIgnoreCase(imageType))
                fileFormat = "png";
            else if ("gif".equalsIgnoreCase(imageType))
                fileFormat = "gif";
            else if ("webp".equalsIgnoreCase(imageType))
                fileFormat = "webp";
            else fileFormat = "jpg";
        } else if ("video".equalsIgnoreCase(type)) {
            // Video and music always get the fixed mp4 and m4a extensions, whatever the file
            // actually is.
            fileType = "video";
            fileFormat = "mp4";
        } else if ("music".equalsIgnoreCase(type)) {
            fileType = "music";
            fileFormat = "m4a";
        }else if ("res".equalsIgnoreCase(type)) {
            fileType = "res";
            // endsWith is case-sensitive, so only a path ending in lowercase .zip gets zip;
            // anything else, including .ZIP, is labelled log.
            if (filePath.endsWith(".zip")) {
                fileFormat = "zip";
            } else {
                fileFormat = "log";
            }
        } else if ("res".equalsIgnoreCase(type)) {
            fileType = "res";
            fileFormat = "acv";
        } else {
            fileType = "res";
            fileFormat = "txt";
        }
    }

    @Override
    public String toString() {
        // fileModule is always printed as the literal common and has no backing field.
        return "FileEntity{" +
                "filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", specialFileType='" + specialFileType + '\'' +
                ", fileFormat='" + fileFormat + '\'' +
                ", fileScene='" + fileScene + '\'' +
                ", fileModule='common'" +
                ", uploadRecordConfig=" + recordConfig +
                '}';
    }
}
