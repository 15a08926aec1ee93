// Stand-in for the video SDK's runtime exception.
package com.brameren.system;

public class PhenixRuntimeException extends RuntimeException {

    public PhenixRuntimeException(String message) {
        super(message);
    }
}
