/*
 * Base for parsers that turn a response stream into an entity; readString gives subclasses the
 * whole body as one string.
 */
package com.dravazo.devicesinfo.parser;

import com.dravazo.devicesinfo.entity.BaseEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public abstract class BaseParser {

	/**
	 * Returns null for a null stream (a response without a body).
	 */
	public abstract BaseEntity executeToObject(InputStream in) throws Exception;

	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	protected String readString(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads in 1 KB chunks; the finally closes the stream even when a read throws.
		byte[] buff = new byte[1024];
		int len;
		try {
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
