/*
 * Interface through which a caller returns a publish strategy and a play strategy, each chosen
 * from a boolean flag.
 */
package com.zego.chatroom.callback;

import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus;

public interface ZegoChatroomStreamStrategyCallback
{
	ZegoLiveStreamStrategyStatus onMakePublishStrategy(boolean isAppeal);

	ZegoLiveStreamStrategyStatus onMakePlayStrategy(boolean isAppeal);
}
