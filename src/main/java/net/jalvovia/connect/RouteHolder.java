package net.jalvovia.connect;

public final class RouteHolder {

    /**
     * Package-private and null until assigned.
     */
    net.jalvovia.connect.internal.RouteDelegate delegate;

    public RouteHolder() {
    }
}
