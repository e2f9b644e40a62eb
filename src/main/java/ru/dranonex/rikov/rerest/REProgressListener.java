package ru.dranonex.rikov.rerest;

/**
 * Listener for load progress
 */
public interface REProgressListener
{
    /**
     * Reports how many bytes have been copied so far against the expected total.
     */
    public void onProgress(long bytesCopied, long bytesTotal);
}
