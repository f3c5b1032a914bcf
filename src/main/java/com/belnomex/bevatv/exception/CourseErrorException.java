/*
 * Checked exception for course failures; the code-and-message constructor joins them as "code
 * message".
 */
package com.belnomex.bevatv.exception;

public class CourseErrorException extends Exception {

    public CourseErrorException() {
        super("course is error");
    }

    public CourseErrorException(String msg) {
        super(msg);
    }

    public CourseErrorException(int code, String msg) {
        super(code + " " + msg);
    }
}
