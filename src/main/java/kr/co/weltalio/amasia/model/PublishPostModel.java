/*
 * Holds one published post and converts it into a MessageModel, whose sender and receiver depend
 * on the session user's gender. Read state is not kept in the object: it lives in AppPreferences
 * under a key made from the author and the creation time.
 */
package kr.co.weltalio.amasia.model;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.util.AppPreferences;

public class PublishPostModel {
    private String type;
    private String message;
    private String createdAt;
    private String userId;

    public PublishPostModel(String type, String message, String createdAt, String userId) {
        this.type = type;
        this.message = message;
        this.createdAt = createdAt;
        this.userId = userId;
    }

    /**
     * Keeps the input order and converts each post through MessageModel(PublishPostModel).
     */
    public static List<MessageModel> convertToMessageModel(List<PublishPostModel> auxList) {
        List<MessageModel> messageModelList = new ArrayList<>();
        for (PublishPostModel auxModel : auxList) {
            messageModelList.add(convertToMessageModel(auxModel));
        }
        return messageModelList;
    }

    public static MessageModel convertToMessageModel(PublishPostModel auxModel) {
        return new MessageModel(auxModel);
    }

    private String getPostId() {
        // Builds the key "PUB_IS_READ_<userId>_<createdAt>", so two posts from the same user with
        // the same createdAt share one read flag, and a null part is written as "null".
        return "PUB_IS_READ_" + userId + "_" + createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMessage() {
        return message;
    }

    public MessageModel getMessageModel() {
        return new MessageModel(this);
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRead() {
        return AppPreferences.getInstance().getBoolean2(getPostId());
    }

    public void setIsRead(boolean isRead) {
        AppPreferences.getInstance().putBoolean(getPostId(), isRead);
    }
}
