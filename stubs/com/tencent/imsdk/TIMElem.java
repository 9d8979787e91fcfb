/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a message element. */
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
