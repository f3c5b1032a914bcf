/*
 * Abstract source of a response body stream; each subclass implements the method for its kind of
 * request, and callers read the returned stream.
 */
package com.dravazo.devicesinfo.net;

import com.dravazo.devicesinfo.exception.ServiceException;

import java.io.InputStream;

/**
 * getGetResponse serves GET connectors, getResponse POST connectors.
 */
public abstract class BaseHttpGetConnector {

	public abstract InputStream getGetResponse() throws Exception;

	public abstract InputStream getResponse() throws ServiceException;
}
