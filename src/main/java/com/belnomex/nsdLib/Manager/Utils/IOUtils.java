package com.belnomex.nsdLib.Manager.Utils;

/**
 * com.belnomex.bevatv.utils.IOUtils under the name this library uses.
 */
public class IOUtils extends com.belnomex.bevatv.utils.IOUtils {
}
