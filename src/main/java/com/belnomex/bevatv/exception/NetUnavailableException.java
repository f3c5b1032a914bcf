/*
 * Checked exception ConfigManager emits instead of requesting when no network is available.
 */
package com.belnomex.bevatv.exception;

public class NetUnavailableException extends Exception{

    public NetUnavailableException() {
        super("network is unavailable");
    }
}
