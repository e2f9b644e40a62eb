package ru.dranonex.rikov.rerest.error;

import java.io.IOException;

import okhttp3.Response;

/**
 * Any other failing answer, with the response and its body's ERROR_TYPE and MESSAGE.
 */
public class REResponseError extends IOException {

    private final Response response;
    private final String type;

    public REResponseError(Response response, String type, String message) {
        super(message);
        this.response = response;
        this.type = type;
    }

    public Response getResponse() {
        return response;
    }

    public String getType() {
        return type;
    }
}
