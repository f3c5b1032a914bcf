/*
 * Reads the whole body, parses it as one JSON object and copies the code into a new entity.
 */
package com.dravazo.devicesinfo.parser;

import com.dravazo.devicesinfo.entity.BaseEntity;
import com.dravazo.devicesinfo.entity.GetDvicesCodeEntity;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Parses the device-code answer {"devicesCode": "..."}; a missing key gives an empty code.
 */
public class GetDevicesCodeParser extends BaseParser {

	@Override
	public BaseEntity executeToObject(InputStream in) throws Exception {
		if (in == null) {
			return null;
		}
		// A body that is not a JSON object throws JSONException to the caller.
		JSONObject json = new JSONObject(readString(in));
		GetDvicesCodeEntity entity = new GetDvicesCodeEntity();
		entity.setDevicesCode(json.optString("devicesCode"));
		return entity;
	}
}
