package stubserver;

/**
 * An error answer: HTTP status plus the envelope {"code": code, "msg": msg}.
 * Codes the app treats specially: 401 (session invalid: the app logs out), 1060 (forced logout),
 * 5004 (maintenance). Other business errors use 400 with their own code.
 */
public class ApiError extends RuntimeException {
    public final int status;
    public final int code;

    public ApiError(int status, int code, String msg) {
        super(msg);
        this.status = status;
        this.code = code;
    }

    public static ApiError bad(int code, String msg) {
        return new ApiError(400, code, msg);
    }

    public static ApiError notFound(String msg) {
        return new ApiError(404, 404, msg);
    }

    public static ApiError unauthorized() {
        return new ApiError(401, 401, "请先登录");
    }
}
