/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): receives new messages. */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
