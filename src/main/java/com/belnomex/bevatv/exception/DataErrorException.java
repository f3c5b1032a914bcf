/*
 * Checked exception for bad response data; CourseManager uses the default "data is null" form when
 * a body carries no data.
 */
package com.belnomex.bevatv.exception;

public class DataErrorException extends Exception {

    public DataErrorException() {
        super("data is null");
    }

    public DataErrorException(String msg) {
        super(msg);
    }

    public DataErrorException(int code, String msg) {
        super(code+" "+msg);
    }
}
