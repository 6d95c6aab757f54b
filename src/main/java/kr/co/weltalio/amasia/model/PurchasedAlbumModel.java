/*
 * Holds an album purchase with a 48-hour (2880-minute) viewing window counted from purchasedAt.
 * Remaining time and expiry are worked out against a clock value the caller passes in. status is
 * stored as a raw string, and Status.byString turns such a string into the enum.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;

import com.ncanvas.daytalk.R;

import java.io.Serializable;

import kr.co.weltalio.amasia.util.DateUtil;

public class PurchasedAlbumModel implements Serializable {
    public enum Status {
        PURCHASED,
        LOCK,
        EXPIRED;

        /**
         * Matches only the exact uppercase names and returns null for any other string; a null
         * value throws NullPointerException in the switch.
         */
        public static Status byString(String value) {
            switch(value) {
                case "PURCHASED":
                    return PURCHASED;
                case "LOCK":
                    return LOCK;
                case "EXPIRED":
                    return PurchasedAlbumModel.Status.EXPIRED;
            }
            return null;
        }
    }
    private long albumId;
    private AlbumModel album;
    private long id;
    private String status;

    private boolean isLiked;
    private String purchasedAt;


    private String createdAt;

    public AlbumModel getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    private long getDueMins(long currentTimeMillis) {
        // Elapsed time is truncated to whole minutes: 5,430,000 ms gives 90.
        long diff = currentTimeMillis - DateUtil.parseMillis(purchasedAt);
        return diff / 1000 / 60;
    }

    public String getDueTime(long currentTimeMillis, Context context) {
        // Remaining minutes are 2880 minus the elapsed minutes. Above 60 they are shown as whole
        // hours, so 2790 gives "46h". From 60 down they are shown as minutes with the literal
        // suffix, so 60 gives "60분" and a past deadline gives a negative number. The text is then
        // put into the open_album_remain_time string.
        long remain = 60 * 48 - getDueMins(currentTimeMillis);
        String dueTime = String.valueOf(remain) + "분";
        if (remain > 60) {
            dueTime = String.valueOf(remain/60) + "h";
        }
        return String.format(context.getString(R.string.open_album_remain_time), dueTime);
    }

    public String getDueTimeSimple(long currentTimeMillis, Context context) {
        // Same calculation as getDueTime, formatted with the memberview_purchase_album_remain_time
        // string instead.
        long remain = 60 * 48 - getDueMins(currentTimeMillis);
        String dueTime = String.valueOf(remain) + "분";
        if (remain > 60) {
            dueTime = String.valueOf(remain/60) + "h";
        }
        return String.format(context.getString(R.string.memberview_purchase_album_remain_time), dueTime);
    }

    public long getId() {
        return id;
    }

    public String getPurchasedAt() {
        return purchasedAt;
    }

    public String getStatus() {
        return status;
    }

    public boolean isExpired(long currentTimeMillis) {
        // True once 2880 or more whole minutes have passed since purchasedAt.
        return (60 * 48 - getDueMins(currentTimeMillis)) <= 0;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isNew() {
        // Delegates to album, so album must be set.
        return album.isNew();
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setPurchasedAt(String purchasedAt) {
        this.purchasedAt = purchasedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
