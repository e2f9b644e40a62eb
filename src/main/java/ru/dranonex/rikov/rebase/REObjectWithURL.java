/*
 * Contract for objects that carry a URL string that can be read and replaced.
 */
package ru.dranonex.rikov.rebase;

public interface REObjectWithURL {
    String getUrl();

    void setUrl(String url);
}
