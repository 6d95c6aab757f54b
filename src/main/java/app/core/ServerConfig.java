/*
 * Gson model for one server entry, holding a language code, a base URL and two server addresses
 * under the JSON keys on each field, with read-only getters.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class ServerConfig {
    @SerializedName("lang")
    private final java.lang.String lang;
    @SerializedName("base_url")
    private final java.lang.String baseUrl;
    @SerializedName("amqp_server")
    private final java.lang.String amqpServer;
    @SerializedName("chat_server")
    private final java.lang.String chatServer;

    /**
     * Gson sets the fields by reflection after this constructor runs; keys absent from the JSON
     * keep these empty strings.
     */
    public ServerConfig() {
        this.lang = "";
        this.baseUrl = "";
        this.amqpServer = "";
        this.chatServer = "";
    }

    public final java.lang.String getAmqpServer() {
        return this.amqpServer;
    }

    public final java.lang.String getBaseUrl() {
        return this.baseUrl;
    }

    public final java.lang.String getChatServer() {
        return this.chatServer;
    }

    public final java.lang.String getLang() {
        return this.lang;
    }
}
