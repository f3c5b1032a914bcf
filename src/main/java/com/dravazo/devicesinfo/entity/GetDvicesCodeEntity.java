/*
 * Holds the device code that GetDevicesCodeParser reads from the server's answer.
 */
package com.dravazo.devicesinfo.entity;

public class GetDvicesCodeEntity extends BaseEntity {

	private String devicesCode;

	public String getDevicesCode() {
		return devicesCode;
	}

	public void setDevicesCode(String devicesCode) {
		this.devicesCode = devicesCode;
	}
}
