/*
 * A static map from upload session id to task, shared by the whole process;
 * ForwardingUploadListener removes an entry whenever its upload ends.
 */
package h.d.a.d0.upload;

import java.util.HashMap;
import java.util.Map;

import app.log2.Logger;

public final class TaskRegistry {

    public static final Logger logger = new Logger(TaskRegistry.class.getSimpleName(), null);

    /**
     * 文件上传注册中心
     */
    public static final Map<String, BaseUploadTask> registry = new HashMap<>();
}
