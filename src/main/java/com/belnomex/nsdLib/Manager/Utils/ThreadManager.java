package com.belnomex.nsdLib.Manager.Utils;

/**
 * The app's thread pool (com.belnomex.bevatv.net.ThreadManager) under the name this library uses.
 */
public class ThreadManager extends com.belnomex.bevatv.net.ThreadManager {
}
