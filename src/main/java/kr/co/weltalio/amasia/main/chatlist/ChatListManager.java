/*
 * Keeps the in-memory chat room list as a lazily created singleton. requestRoomList fetches rooms
 * from the server and hands them to setChatList, which replaces the list. For male users it also
 * prepends one entry per valid subscribed publisher post and sorts newest first. JSON notices then
 * update single rooms matched by channel id: new messages, pins, read state, colors and block
 * flags. The filtering getters return new lists but share the model objects, and none of the
 * methods synchronize access to the list.
 */
package kr.co.weltalio.amasia.main.chatlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.MessageCache;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.SubscribeModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.Gender;

import app.session.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChatListManager {

  public interface RoomListCallback {
    void onComplete();
  }

  /**
   * setChatList replaces this with the server's list object; entries may have no channel id, so
   * every lookup by channel skips them.
   */
  private List<ChatListModel> chatList = new ArrayList<>();

  private static ChatListManager instance;
  public static ChatListManager getInstance() {
    if(instance == null) {
      instance = new ChatListManager();
    }
    return instance;
  }

  private ChatListManager() { }

  /**
   * Sorts by last message time, newest first, and returns 0 on ties. Collections.sort is stable,
   * so times 5, 9, 5 become 9, 5, 5 with the two 5s kept in their earlier order; an entry just
   * inserted at index 0 therefore stays ahead of equal-time entries.
   */
  private void sortByLastMessageTime() {
    class ChatListComparator implements Comparator<ChatListModel> {
      @Override
      public int compare(ChatListModel ue1, ChatListModel ue2) {
        if(ue1.getLastMessageTimeMills() > ue2.getLastMessageTimeMills()) { return -1; }
        return ue1.getLastMessageTimeMills() < ue2.getLastMessageTimeMills() ? 1 : 0;
      }
    }
    Collections.sort(chatList, new ChatListComparator());
  }

  public void addChat(ChatListModel chat) {
    // .add(0...): Push chat to top.
    chatList.add(0, chat);
  }

  /**
   * The entry is added only if the publish data yields a channel id; the list is re-sorted
   * afterwards.
   */
  public void addFromPublish(PublishModel publish) {
    ChatListModel chat = new ChatListModel();
    chat.set(publish);
    if(chat.getChannelId() != null) {
      chatList.add(0, chat);
      sortByLastMessageTime();
    }
  }

  public ChatListModel findByChannelId(String channelId) {
    for(ChatListModel chat : chatList) {
      if(chat.getChannelId() == null) { continue; }
      if(chat.getChannelId().equals(channelId)) {
        return chat;
      }
    }
    return null;
  }

  /**
   * Only rooms with a last message count: unread counts 2 and 3, plus 4 on a room without a last
   * message, give 5.
   */
  public int getTotalUnreadCount() {
    int unreadCount = 0;
    for(ChatListModel chat : chatList) {
      if(chat.getLastMessageModel() != null) {
        unreadCount += chat.getUnReadMessageCount();
      }
    }
    return unreadCount;
  }

  /**
   * Sends the session token, user id and gender name. On failure setChatList(null) returns at
   * once, so the old list stays and the callback is not called. The callback may be null, as
   * applyMessage passes it.
   */
  public void requestRoomList(RoomListCallback callback) {
    RetrofitClient.instance.getApi().roomList(
      AppSession.getInstance().getToken(),
      AppSession.getInstance().currentUser.getUserId(),
      AppSession.getInstance().currentUser.getGender().toString()
    ).enqueue(new ApiCallback<AMResponse<List<ChatListModel>>>() {
      @Override
      public void onResponse(Response<AMResponse<List<ChatListModel>>> response) {
        setChatList(response.body().data);
        if(callback != null) { callback.onComplete(); }
      }

      @Override
      public void onFailure(Throwable throwable) {
        setChatList(null);
      }
    });
  }

  public void refreshRoomList(RoomListCallback callback) {
    requestRoomList(callback);
  }

  /**
   * Skips rooms with no last message before reading receiver info, so receiver info is only needed
   * on rooms that have one.
   */
  public List<ChatListModel> getUnblockedChats() {
    List<ChatListModel> result = new ArrayList<>();
    for(ChatListModel model : chatList) {
      if(model.getLastMessageModel() == null) { continue; }
      if(BlockStore.getInstance().hasBlockedUser(model.getReceiverInfo().getUserId())) {
        continue;
      }
      result.add(model);
    }
    return result;
  }

  /**
   * A male user's partner is the room's female id; for any other gender it is the male id. Rooms
   * with no last message are dropped as well.
   */
  public List<ChatListModel> getUnblockedChatsForGender() {
    // 만약 유저가 블락한 유저라면 그냥 넘어감
    List<ChatListModel> result = new ArrayList<>();
    for(ChatListModel model : chatList) {
      if(AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
        if(BlockStore.getInstance().hasBlockedUser(model.getFemaleId())) {
          continue;
        }
      } else {
        if(BlockStore.getInstance().hasBlockedUser(model.getMaleId())) {
          continue;
        }
      }
      if(model.getLastMessageModel()== null) { continue; }
      result.add(model);
    }
    return result;
  }

  /**
   * Always false for male users; otherwise true as soon as one room has both a last message and a
   * star.
   */
  public boolean hasStarredChat() {
    if(AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
      return false;
    }
    for(ChatListModel model : chatList) {
      if(model.getLastMessageModel() != null && model.hasStar()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Ignores notices about the current user's own reads. In the first room matching the channel,
   * read flags reset unless the reader sent the last message. A missing key throws JSONException,
   * which is logged and leaves the list unchanged.
   */
  public void handleReadNotice(JSONObject json) {
    try {
      String userId = json.getString("userId");
      if(AppSession.getInstance().currentUser.getUserId().equals(userId)) { return; }
      String channelId = json.getString("channelId");
      for(ChatListModel chat : chatList) {
        if(chat.getChannelId() == null) { continue; }
        if(chat.getChannelId().equals(channelId)) {
          if(!chat.getLastMessageSender().equals(userId)) {
            chat.resetIsRead();
          }
          return;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The index is found after the loop because removing inside a for-each would throw
   * ConcurrentModificationException; only the first match goes.
   */
  public void removeByChannelId(String channelId) {
    ChatListModel item = null;
    for(ChatListModel chat : chatList) {
      if(chat.getChannelId() == null) { continue; }
      if(chat.getChannelId().equals(channelId)) {
        item = chat;
        break;
      }
    }
    if(item != null) {
      chatList.remove(chatList.indexOf(item));
    }
  }

  /**
   * Only publisher-post entries are compared, and each one scanned must have a non-null female id.
   */
  public void removePublisherChat(String userId) {
    ChatListModel item = null;
    for(ChatListModel chat : chatList) {
      if(chat.isForPublisherPost() && chat.getFemaleId().equals(userId)) {
        item = chat;
        break;
      }
    }
    if(item != null) {
      chatList.remove(chatList.indexOf(item));
    }
  }

  public void clear() { chatList.clear(); }

  /**
   * Also marks the channel's messages read in MessageCache, for the first matching room only.
   */
  public void markChannelRead(String channelId) {
    for(ChatListModel chat : chatList) {
      if(chat.getChannelId() != null && chat.getChannelId().equals(channelId)) {
        chat.resetIsRead();
        MessageCache.getInstance().markAllRead(channelId);
        break;
      }
    }
  }

  /**
   * null keeps the current list. Rooms are registered in GlobalUserPool before they replace the
   * list. The caller's list is then kept and changed in place. Only male users with at least one
   * subscription get the extra post entries and a sort; otherwise the server's order stays.
   */
  public void setChatList(List<ChatListModel> rooms) {
    if(rooms == null) { return; }

    GlobalUserPool.getInstance().putAll(rooms);
    chatList = rooms;

    if(AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
      if(SubscribeManager.getInstance().getSubscribes().size() > 0) {
        // 현재 멤버가 남자라면...
        // 메인 채팅 리스트에 구독의 최신 게시물을 추가합니다.
        ChatListModel tmp;
        for(SubscribeModel sub : SubscribeManager.getInstance().getSubscribes()) {
          // 유효한 게시물만 추가합니다.
          if(!sub.getPublisher().getLastPost().getMessageModel().isValidate()) {
            continue;
          }
          tmp = new ChatListModel();
          tmp.set(sub.getPublisher());
          chatList.add(0, tmp);
        }
        // 정렬 Sort
        sortByLastMessageTime();
      }
    }
  }

  /**
   * In the matching room, a SYSTEM_PIN message's body is parsed as the pin number; a non-numeric
   * body throws NumberFormatException out of this method. Any other message becomes the room's
   * last message. An unknown channel triggers a full reload with no callback.
   */
  public void applyMessage(MessageModel unread) {
    boolean isApplied = false;
    for(ChatListModel chat : chatList) {
      if(chat.getChannelId() == null) { continue; }
      if(chat.getChannelId().equals(unread.getChannelId())) {
        isApplied = true;
        if(unread.getType() == MessageModel.MessageType.SYSTEM_PIN) {
          int pin = Integer.parseInt(unread.getMessage());
          chat.setPin(pin);
        } else {
          chat.setLastMessageModel(unread);
        }
        break;
      }
    }
    if(isApplied) {
      sortByLastMessageTime();
    } else {
      requestRoomList(null);
    }
  }

  public void applyMessageJson(JSONObject json) {
    MessageModel unread = new MessageModel(json);
    applyMessage(unread);
  }

  /**
   * type, channelId and message are all required. The loop does not break, so the last matching
   * room's index wins, and -1 means no match.
   */
  public void applySystemEvent(JSONObject json) {
    try {
      String channelId = json.getString("channelId");
      String event = json.getString("type");
      String value = json.getString("message");
      int tmp = -1;
      for(final ChatListModel chat : chatList) {
        if(chat.getChannelId() == null) { continue; }
        if(chat.getChannelId().equals(channelId)) {
          tmp = chatList.indexOf(chat);
        }
      }
      if(tmp == -1) { return; }
      // System messages
      switch(event) {
        case "system_color_room":
          chatList.get(tmp).setRoomColor(value);
          break;
        case "system_color_list":
          chatList.get(tmp).setListColor(value);
          break;
        case "system_blocked":
          // parseBoolean gives true only for "true" in any letter case; any other value gives
          // false.
          chatList.get(tmp).setBlockedByReceiver(Boolean.parseBoolean(value));
          break;
        // system_expired and any unknown type leave the room unchanged.
        case "system_expired":
          break;
        default:
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The first publisher-post entry for this female id is refreshed from its subscription and moved
   * to index 0. findSubscribe must find one, and removing then breaking at once keeps the index
   * loop valid.
   */
  public void moveToTopByFemaleId(String femaleId) {
    for(int i=0; i < chatList.size(); i++) {
      ChatListModel item = chatList.get(i);
      if(item.getFemaleId().equals(femaleId) && item.isForPublisherPost()) {
        SubscribeModel found = SubscribeManager.getInstance().findSubscribe(femaleId);
        item.set(found.getPublisher());
        chatList.remove(i);
        chatList.add(0, item);
        break;
      }
    }
  }
}
