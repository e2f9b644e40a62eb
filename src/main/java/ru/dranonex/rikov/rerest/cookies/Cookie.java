package ru.dranonex.rikov.rerest.cookies;

/**
 * One cookie, kept as the Set-Cookie header value it came from. That body is what the settings
 * store saves and what new Cookie(body) reads back.
 */
public class Cookie {

    private String body;
    private String name;

    public Cookie(String body) {
        setBody(body);
    }

    private void setBody(String body) {
        this.body = body;
        String pair = toString();
        int equalsIndex = pair.indexOf('=');
        name = (equalsIndex < 0 ? pair : pair.substring(0, equalsIndex)).trim();
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    /**
     * Takes over the other cookie when its header value differs, and says whether it did.
     */
    public boolean updateIfNotEquals(Cookie cookie) {
        if (body.equals(cookie.body)) return false;
        setBody(cookie.body);
        return true;
    }

    /**
     * The name=value pair, without the attributes that follow it, as a Cookie header sends it.
     */
    @Override
    public String toString() {
        return body.split(";", 2)[0].trim();
    }
}
