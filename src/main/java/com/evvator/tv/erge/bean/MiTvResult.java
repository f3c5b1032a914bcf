/*
 * Wraps a payment answer's status code in a nested result object.
 */
package com.evvator.tv.erge.bean;

/**
 * The answer of the Xiaomi TV payment; result.code 0 means paid.
 */
public class MiTvResult {
	/**
	 * Null until set, so check getResult() for null before calling getCode().
	 */
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
		private int code;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
	}
}
