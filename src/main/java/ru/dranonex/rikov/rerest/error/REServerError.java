/*
 * Reports a server failure as a plain IOException carrying no message.
 */
package ru.dranonex.rikov.rerest.error;

import java.io.IOException;

/**
 * A 5xx answer.
 */
public class REServerError extends IOException {

    public REServerError() {
        super();
    }
}
