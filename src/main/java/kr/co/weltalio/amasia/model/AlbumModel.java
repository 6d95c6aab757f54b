/*
 * Holds one album as the server sends it and turns its images JSON into the pictures the screens
 * page through. The images-based getters parse images afresh on every call, so nothing parsed is
 * cached. Fields the server leaves unset fall back to derived values: status becomes READY, thumb
 * the first picture, totalCount the picture count, maxCount a limit by type and premium, and
 * userId the embedded user's id.
 */
package kr.co.weltalio.amasia.model;

import java.io.Serializable;

import kr.co.weltalio.amasia.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's album. images holds JSON text, as the upload screens send it: a photo album has an
 * array of image URLs, a video album one VideoModel object, and a premium video album an array of
 * VideoModel objects.
 */
public class AlbumModel implements Serializable {
    /**
     * Review state of an album. A missing status counts as READY.
     */
    public enum Status {
        READY,
        WAITING,
        REJECTED
    }

    /**
     * An album counts as new for one day after it was created.
     */
    private static final long NEW_PERIOD_MILLIS = 24L * 60 * 60 * 1000;

    private long id;
    private String userId;
    private UserModel user;
    private String images;
    private String thumb;
    /**
     * "video" for video albums; anything else is a photo album.
     */
    private String type;
    private int pin;
    private int likeCount;
    private int totalCount;
    private int maxCount;
    private Status status;
    private boolean isPremium;
    private boolean isDeleted;
    /**
     * Server timestamp text; DateUtil both formats it for display and parses it to millis for
     * isNew.
     */
    String createdAt;

    /**
     * Day of creation; "" when createdAt is null.
     */
    public String getFormattedCreatedDay() {
        if (createdAt == null) return "";
        return DateUtil.format(createdAt, DateUtil.dayPattern());
    }

    public long getId() {
        return id;
    }

    /**
     * The pictures to page through: the image URLs of a photo album, the thumbnail of each video of
     * a video album. Empty when images is missing.
     */
    public String[] getImages() {
        // A video album's pictures are its videos' thumbnails, so a premium album with three video
        // objects gives three thumbnail URLs, in array order.
        if (isVideo()) {
            VideoModel[] videos = getVideos();
            String[] thumbs = new String[videos.length];
            for (int i = 0; i < videos.length; i++) {
                thumbs[i] = videos[i].getThumbURL();
            }
            return thumbs;
        }
        try {
            // A photo album such as ["u1","u2"] gives {"u1","u2"}; a null images makes the parse
            // throw and ends in the catch with an empty array.
            JSONArray array = new JSONArray(images);
            String[] urls = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                urls[i] = array.getString(i);
            }
            return urls;
        } catch (JSONException | NullPointerException e) {
            // A single URL that is not JSON is the only picture.
            return images == null || images.isEmpty() ? new String[0] : new String[]{images};
        }
    }

    /**
     * A video album holds one video unless it is premium; premium videos come as an array.
     */
    private VideoModel[] getVideos() {
        if (images == null) return new VideoModel[0];
        try {
            // An array such as [{...},{...}] becomes one VideoModel per item, built from the
            // item's JSON text; a plain non-array object makes JSONArray throw, and the whole text
            // then becomes the single video.
            JSONArray array = new JSONArray(images);
            VideoModel[] videos = new VideoModel[array.length()];
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                videos[i] = new VideoModel(item instanceof JSONObject ? item.toString() : String.valueOf(item));
            }
            return videos;
        } catch (JSONException e) {
            return new VideoModel[]{new VideoModel(images)};
        }
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * How many pictures the album may hold: 9 photos, 1 video, and for premium albums 50 photos or 6
     * videos, unless the server states it.
     */
    public int getMaxCount() {
        // Only a positive server value wins; 0 means unset, so a premium video album with maxCount
        // 0 reports 6 and a plain photo album reports 9.
        if (maxCount > 0) return maxCount;
        if (isVideo()) return isPremium ? 6 : 1;
        return isPremium ? 50 : 9;
    }

    public int getPin() {
        return pin;
    }

    public Status getStatus() {
        return status == null ? Status.READY : status;
    }

    /**
     * The album's cover: the server's thumb, else the first picture.
     */
    public String getThumb() {
        // An empty thumb is treated like a missing one, so the cover then falls back to the first
        // picture, or null when there are none.
        if (thumb != null && !thumb.isEmpty()) return thumb;
        String[] pictures = getImages();
        return pictures.length > 0 ? pictures[0] : null;
    }

    /**
     * The number of pictures, as the server counts it, else as images holds them.
     */
    public int getTotalCount() {
        // A totalCount of 0 is read as unset, so the count is then rebuilt by parsing images.
        return totalCount > 0 ? totalCount : getImages().length;
    }

    public UserModel getUser() {
        return user;
    }

    public String getUserId() {
        // The album's own userId is preferred; the embedded user's id is used only when that field
        // is null.
        if (userId == null && user != null) return user.getUserId();
        return userId;
    }

    /**
     * The first (for a plain video album, the only) video; null when the album has none.
     */
    public VideoModel getVideoModel() {
        return getVideoModel(0);
    }

    /**
     * The video at index of a premium video album; null when there is none at that index.
     */
    public VideoModel getVideoModel(int index) {
        VideoModel[] videos = getVideos();
        // An out-of-range index gives null instead of throwing; for example index 1 of a plain
        // video album, which holds one video, returns null.
        return index >= 0 && index < videos.length ? videos[index] : null;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * True within one day of createdAt, by the device clock.
     */
    public boolean isNew() {
        if (createdAt == null) return false;
        // Elapsed device time since createdAt; a createdAt later than the device clock gives a
        // negative difference and so also counts as new.
        return System.currentTimeMillis() - DateUtil.parseMillis(createdAt) < NEW_PERIOD_MILLIS;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isVideo() {
        // Comparing on the literal means a null or unknown type counts as a photo album.
        return "video".equals(type);
    }
}
