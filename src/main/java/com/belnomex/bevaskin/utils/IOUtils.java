package com.belnomex.bevaskin.utils;

/**
 * com.belnomex.bevatv.utils.IOUtils under the name this library uses.
 */
public class IOUtils extends com.belnomex.bevatv.utils.IOUtils {
}
