package h.d.a.social;

import java.io.Serializable;

/**
 * What a social platform hands back after sign-in: the account's ids and public profile, plus the
 * token or code the app's server checks.
 */
public class AuthInfo2 implements Serializable {

    public String unionId;
    public String openId;
    public String nickname;
    /** 1 male, 2 female, 0 unknown. */
    public int gender;
    public String avatar;
    public String address;
    public String accessToken;
    /** Token of the platforms that sign in by token alone (Facebook, Google). */
    public String token;
    /** Authorisation code (WeChat) the server exchanges for a token. */
    public String code;
    /** Authorisation code of the Douyin sign-in. */
    public String authCode;

    public AuthInfo2(String unionId, String openId, String nickname, int gender, String avatar,
                     String address, String accessToken) {
        this.unionId = unionId;
        this.openId = openId;
        this.nickname = nickname;
        this.gender = gender;
        this.avatar = avatar;
        this.address = address;
        this.accessToken = accessToken;
    }
}
