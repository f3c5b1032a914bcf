package com.belnomex.nsdLib.Manager.Utils;

import com.belnomex.bevatv.net.NetWorkUtil;

/**
 * NetWorkUtil's network checks under the name this library uses.
 */
public class NetworkUtils extends NetWorkUtil {
}
