package com.belnomex.bevaskin.utils;

import com.belnomex.bevatv.utils.MD5Util;

/**
 * MD5Util's digests (getFileMD5: lowercase hex, "" on failure) under the name this library uses.
 */
public class MD5Utils extends MD5Util {
}
