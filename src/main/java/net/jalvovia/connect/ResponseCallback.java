/*
 * Receives an OkHttp Response, or the Request and IOException on failure.
 */
package net.jalvovia.connect;

import java.io.IOException;
import okhttp3.Request;
import okhttp3.Response;

public interface ResponseCallback {
    void onFailure(Request request, IOException e);

    void onRequest(Response response) throws IOException;
}
