/*
 * Plain read-only record: category names the group, title the question and content the answer
 * text, all as the server sends them.
 */
package kr.co.weltalio.amasia.model;

/**
 * One question of the FAQ, grouped by category.
 */
public class FaqModel {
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
