/*
 * Produces lowercase hex MD5 digests of strings and files, and builds a request signature from a
 * map. getSign joins its entries into one string and passes it to getStringMD5. getStringMD5 and
 * getFileMD5 both finish with toHexString, which turns each digest byte into two characters.
 */
package com.belnomex.bevatv.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

public class MD5Util {

	/**
	 * Lookup table indexed by a nibble value from 0 to 15, so the output is lowercase.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 生成签名
	 * 
	 * @param oldMap
	 * @return
	 */
	public static String getSign(Map<String,String> oldMap)
    {

           //签名前的原文串:
        int size = oldMap.size();
           String[] keyArray = new String[size];
           int index = 0;
           StringBuffer pairBuffer = new StringBuffer();
           for (Map.Entry<String, String> entry : oldMap.entrySet()) {
               // Key and value are joined with no separator, so the sort below orders whole
               // key+value strings; for {b=1, a=2} the text hashed is "a2b1".
               keyArray[index] = entry.getKey()+entry.getValue();
               index++;
           }
           //将数组按照字典顺序正向排序
           Arrays.sort(keyArray);
           for (int i=0; i<size; i++){
               pairBuffer.append(keyArray[i]);
           }

           return getStringMD5(pairBuffer.toString());
    }

	public static String toHexString(byte[] bb) {
		StringBuilder sb = new StringBuilder(bb.length * 2);

		for (int i = 0; i < bb.length; i++) {
			// Masking before the unsigned shift keeps negative bytes from sign-extending; byte
			// 0xAB gives 'a' then 'b'.
			sb.append(HEX_DIGITS[(bb[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[bb[i] & 0xf]);
		}
		return sb.toString();
	}

	public static String getStringMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently under different charsets.
			md.update(str.getBytes());
			return toHexString(md.digest());

		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}

		// Reached only if MD5 is unavailable; the caller then gets the input text back rather than
		// a digest.
		return str;
	}

	public static String getFileMD5(File fp) {
		MessageDigest digest = null;
		InputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(fp);
			// Reads in 1024-byte chunks and stops when read returns 0 or -1.
			while ((len = in.read(buffer, 0, 1024)) > 0) {
				digest.update(buffer, 0, len);
			}
			in.close();
			return toHexString(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing file, a read error or an unavailable algorithm all yield an empty string.
		return "";
	}
}
