/*
 * Gson model for a server list reply whose "data" array becomes ServerConfig objects; without that
 * key the list stays empty.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ServerListResponse {
    @SerializedName("data")
    private final List<ServerConfig> servers = CollectionsKt.emptyList();

    public final List<ServerConfig> getServers() {
        return this.servers;
    }
}
