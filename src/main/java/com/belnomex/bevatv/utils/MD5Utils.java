package com.belnomex.bevatv.utils;

/**
 * The name the G1 code uses for MD5Util; its members are MD5Util's.
 */
public class MD5Utils extends MD5Util {
}
