/*
 * Keeps one shared map from user id to UserModel behind a singleton created on first use. Every
 * public method is synchronized, so threads reading and filling the cache do not race. putAll
 * walks server lists of mixed model types, takes out each embedded member and stores it under that
 * member's own id, so a later get returns the last copy stored.
 */
package kr.co.weltalio.amasia.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of members by user id. Lists fetched from the server are put here, so the
 * screens see one up-to-date copy of each member; the newest copy put replaces the older one.
 */
public class GlobalUserPool {
    /**
     * Created by the first getInstance call and kept for the life of the process; reset empties it
     * but never replaces it.
     */
    private static GlobalUserPool instance;

    private final Map<String, UserModel> users = new HashMap<>();

    /**
     * Synchronized on the class so two threads calling at once cannot create two pools.
     */
    public static synchronized GlobalUserPool getInstance() {
        if (instance == null) {
            instance = new GlobalUserPool();
        }
        return instance;
    }

    /**
     * The cached member, or null when the id was never put.
     */
    public synchronized UserModel get(String userId) {
        return users.get(userId);
    }

    /**
     * A null user is ignored.
     */
    public synchronized void put(String userId, UserModel user) {
        // A null id is dropped as well, so no null key ever enters the map.
        if (userId == null || user == null) return;
        users.put(userId, user);
    }

    /**
     * Puts the members held by each item: members themselves, or the member inside an album,
     * purchased album, fan, following, subscription (its publisher), chat row (both sides) or
     * recommendation. Items of other types and items without a member are skipped.
     */
    public synchronized void putAll(Iterable<?> items) {
        // A null list is a no-op.
        if (items == null) return;
        for (Object item : items) {
            if (item instanceof UserModel) {
                putUser((UserModel) item);
            } else if (item instanceof AlbumModel) {
                putUser(((AlbumModel) item).getUser());
            } else if (item instanceof PurchasedAlbumModel) {
                AlbumModel album = ((PurchasedAlbumModel) item).getAlbum();
                if (album != null) putUser(album.getUser());
            } else if (item instanceof FanModel) {
                putUser(((FanModel) item).getUser());
            } else if (item instanceof FollowingModel) {
                putUser(((FollowingModel) item).getUser());
            } else if (item instanceof PublishModel) {
                // The publisher's member is read directly from its user field.
                putUser(((PublishModel) item).user);
            } else if (item instanceof SubscribeModel) {
                PublishModel publisher = ((SubscribeModel) item).getPublisher();
                if (publisher != null) putUser(publisher.user);
            } else if (item instanceof ChatListModel) {
                // Both sides of a chat row are stored; a side that is null is skipped by putUser.
                putUser(((ChatListModel) item).maleJoin);
                putUser(((ChatListModel) item).femaleJoin);
            } else if (item instanceof RecommendUser) {
                putUser(((RecommendUser) item).user);
            }
        }
    }

    /**
     * putUser is only called from putAll, which already holds the lock, and put takes the same
     * monitor again, which Java's reentrant locks allow; a member whose id is null is dropped by
     * put.
     */
    private void putUser(UserModel user) {
        if (user != null) put(user.getUserId(), user);
    }

    /**
     * Empties the cache, e.g. when another account signs in.
     */
    public synchronized void reset() {
        // After a reset, get returns null for every id until lists are stored again.
        users.clear();
    }
}
