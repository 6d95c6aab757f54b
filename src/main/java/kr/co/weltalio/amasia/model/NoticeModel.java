/*
 * Holds one notice's category, title and content as read-only values; nothing in the class sets
 * them, and the getters return them as stored.
 */
package kr.co.weltalio.amasia.model;

/**
 * One notice of the notice board, grouped by category.
 */
public class NoticeModel {
    private String category;
    private String title;
    private String content;

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
