/*
 * Its only state is the code, which callers read back through getMessage.
 */
package com.dravazo.devicesinfo.exception;

/**
 * Carries an error code such as "E0000605" as its message.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String code) {
		super(code);
	}
}
