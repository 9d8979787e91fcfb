/*
 * Callback interface with four no-argument hooks for SDK setup: before init, on init success, on
 * init failure, and after uninit.
 */
package com.zego.chatroom.callback;

public interface ZegoSDKInitCallback
{
	public void onPreInit();

	public void onInitComplete();

	public void onInitFailed();

	public void onUnInitComplete();
}
