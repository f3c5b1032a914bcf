/*
 * Maps a server error code to its local message by scanning every ErrorEnum value; the first match
 * wins.
 */
package com.letv.tvos.paysdk.utils;

import com.letv.tvos.paysdk.constant.ErrorEnum;

public class ErrorUtils {

	/**
	 * The local message for a server error code of ErrorEnum; any other code keeps the server's
	 * message.
	 */
	public static String convertToLocalErrorMessage(String errorCode, String errorMessage) {
		for (ErrorEnum error : ErrorEnum.values()) {
			if (error.getErrorCode().equals(errorCode)) {
				return error.getLocalErrorMessage();
			}
		}
		// A code that matches no ErrorEnum value keeps the server's own message.
		return errorMessage;
	}
}
