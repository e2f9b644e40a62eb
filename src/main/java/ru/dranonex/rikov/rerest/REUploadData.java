/*
 * Describes a file to upload; uploadFile takes the form filename and the JSON response and error
 * listeners from it.
 */
package ru.dranonex.rikov.rerest;

import org.json.JSONObject;

public interface REUploadData {

    String getId();

    String getPath();

    String getName();

    String getFileType();

    long getSize();

    long getTransferredBytes();

    boolean isUploaded();

    long getTotalSize();

    REOnResponseListener<JSONObject> getOnResponseListener();

    REOnErrorListener getOnErrorListener();
}
