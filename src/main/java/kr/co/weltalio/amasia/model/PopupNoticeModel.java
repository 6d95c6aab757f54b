/*
 * Read-only pop-up notice data: an id, an image address and an optional link.
 */
package kr.co.weltalio.amasia.model;

/**
 * A notice shown as a pop-up image after login; tapping the image opens link when there is one.
 */
public class PopupNoticeModel {
    private int id;
    private String image;
    private String link;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public boolean hasLink() {
        // Both null and an empty string count as no link, e.g. "" gives false.
        return link != null && !link.isEmpty();
    }
}
