/*
 * Decides from an error code whether a reconnect should follow: a fixed set of codes returns true,
 * and every other code returns false.
 */
package com.zego.chatroom.constants;

public class ZegoReconnectCode {

    public static boolean reconnectWithCode(int code) {

        // All listed cases fall through to a single return true, so adding a code takes only
        // another case label; zero or negative codes return false.
        switch (code) {
            case 50001002:
            case 60001001:
            case 60001003:
            case 60001004:
            case 60001005:
            case 10000105:

            case 12200203:
            case 12102001:
            case 12102002:
            case 12200006:
            case 11000404:
            case 21200007:
            case 31200007:
            case 51200007:
            case 81200007:
            case 21200028:
            case 31200028:
            case 51200028:
            case 81200028:
            case 81200060:
            case 12200102:
            case 12200100:
            case 12200101:
            case 12200106:
            case 12200001:

                return true;

            default:
                return false;
        }
    }
}
