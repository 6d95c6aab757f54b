/*
 * Turns a Proxy and an OkHttp Response into a Request, with plain and secure variants.
 */
package net.jalvovia.connect;

import java.io.IOException;
import okhttp3.Request;
import okhttp3.Response;
import java.net.Proxy;

public interface ProxyConnector {
  Request openConnection(Proxy proxy, Response response) throws IOException;
  Request openSecureConnection(Proxy proxy, Response response) throws IOException;
}
