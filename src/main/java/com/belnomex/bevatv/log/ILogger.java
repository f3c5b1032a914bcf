/*
 * Logging contract: an open/close lifecycle, a level-tagged println, and one tag-and-message
 * shortcut per level.
 */
package com.belnomex.bevatv.log;

public interface ILogger {

	void open();

	void close();

	void println(int level, String tag, String message);

	void v(String tag, String message);

	void i(String tag, String message);

	void w(String tag, String message);

	void e(String tag, String message);

	void d(String tag, String message);
}
