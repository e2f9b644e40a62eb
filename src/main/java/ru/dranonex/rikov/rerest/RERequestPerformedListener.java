/*
 * Callback with no arguments that tells the caller a request was performed.
 */
package ru.dranonex.rikov.rerest;

public interface RERequestPerformedListener
{
    public void onRequestPerformed();
}
