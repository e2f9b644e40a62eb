/*
 * Callback that receives a single response of type T through on().
 */
package ru.dranonex.rikov.rebase;

public interface RECommonResponseListener<T> {
    void on(T response);
}
