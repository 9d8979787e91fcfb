/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x); declaration order as in the SDK. */
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Invalid, Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
