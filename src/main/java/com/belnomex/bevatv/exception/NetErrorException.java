/*
 * Checked exception CourseManager raises when a response body itself is null.
 */
package com.belnomex.bevatv.exception;

public class NetErrorException extends Exception {

    public NetErrorException() {
        super("bean is null");
    }
}
