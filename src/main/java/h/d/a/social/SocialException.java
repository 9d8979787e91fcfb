/*
 * Immutable code-and-message pair passed to listeners to report social login failures; it is not a
 * Throwable, so it cannot be thrown.
 */
package h.d.a.social;

/**
 * 通用社交账号异常
 */
public class SocialException {
    public final int code;
    public final String message;

    public SocialException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return ("SocialException{code=" + code +
                ", msg='" + message + '\'' +
                '}');
    }
}
