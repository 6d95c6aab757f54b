/*
 * Wraps the subscriber's UserModel, which GlobalUserPool.putAll caches when a fan list is stored.
 */
package kr.co.weltalio.amasia.model;

/**
 * One subscriber of the current publisher.
 */
public class FanModel {
    private UserModel user;

    public UserModel getUser() {
        return user;
    }
}
