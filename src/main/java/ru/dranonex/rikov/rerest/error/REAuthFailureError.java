package ru.dranonex.rikov.rerest.error;

import java.io.IOException;

/**
 * A 401 or 403 answer, with the MESSAGE of its body. An IOException, so it reaches the error
 * listener as itself.
 */
public class REAuthFailureError extends IOException {

    public REAuthFailureError(String message) {
        super(message);
    }
}
