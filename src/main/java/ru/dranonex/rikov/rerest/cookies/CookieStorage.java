package ru.dranonex.rikov.rerest.cookies;

/**
 * Keeps the cookies held in memory across runs.
 */
public interface CookieStorage {

    void clear();

    void load();

    void save();
}
