/*
 * Empty root type of all request descriptions.
 */
package com.dravazo.devicesinfo.request;

public abstract class BaseRequest {
}
