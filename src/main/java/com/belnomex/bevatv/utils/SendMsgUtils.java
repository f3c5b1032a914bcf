/*
 * Sends messages to the client through BaseApplication.sendMsg, either as the bare command string
 * or as the command followed directly, with no separator, by the Gson JSON of a bean.
 */
package com.belnomex.bevatv.utils;

import com.belnomex.bevatv.base.BaseApplication;
import com.google.gson.Gson;

public class SendMsgUtils {

	public static void sendMsgCommand(String command, Object bean) {
		if (bean == null) {
			BaseApplication.getInstance().sendMsg(command);
		} else {
			Gson gson = new Gson();
			String msg = command + gson.toJson(bean);
			BaseApplication.getInstance().sendMsg(msg);
		}
	}

	public static void sendCanNotPushMusic() {
		BaseApplication.getInstance().sendMsg("503");
	}

	public static void sendCanPushMusic() {
		BaseApplication.getInstance().sendMsg("502");
	}

}
