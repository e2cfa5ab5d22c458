package com.norbetro.print.openfire;

/**
 * Callback that ChatService passes to XMPPManager.sendMessage to report a send's final state.
 */
public interface OnChatMessageSendDoneListener {

	/**
	 * 信息发送结束
	 *
	 * @param state 发送状态
	 */
	void onSendMessageDone(String state);
}
