/*
 * Marks a not-found failure as an IOException carrying no message or response.
 */
package ru.dranonex.rikov.rerest.error;

import java.io.IOException;

/**
 * A 404 answer.
 */
public class RENotFoundError extends IOException {

    public RENotFoundError() {
        super();
    }
}
