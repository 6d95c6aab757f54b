/*
 * Holds one OkHttp Route in a package-private field that starts null.
 */
package net.jalvovia.connect;

public final class RouteHolder {

    okhttp3.Route delegate;

    public RouteHolder() {
    }
}
