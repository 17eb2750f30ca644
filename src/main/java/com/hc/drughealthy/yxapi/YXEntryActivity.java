/*
 * Activity that receives messages from the Yixin client by overriding the message callback of the
 * ShareSDK Yixin handler activity.
 */
package com.hc.drughealthy.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

	/**
	 * 接收易信客户端发过来的消息YXMessage
	 */
	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
		// TODO 这里写发送过来的消息处理
	}

}
