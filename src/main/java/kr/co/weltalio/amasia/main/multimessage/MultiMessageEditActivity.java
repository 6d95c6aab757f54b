/*
 * Lets the user write one text, send it as a chat message to a group of recipients, and pay for
 * the batch in pins. The action-bar confirm button checks for restricted words, an empty text and
 * the pin balance. It then picks recipients by type: a server query, the user's open chats or the
 * user's followings. Recipients get the message one at a time, and each send's callback removes
 * the head of the list and starts the next. When the list is empty the pin charge is posted, and
 * the final dialog appears only if that charge succeeds.
 */
package kr.co.weltalio.amasia.main.multimessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ncanvas.daytalk.R;

import app.locale.CodeCalculator;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PaymentModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class MultiMessageEditActivity extends AMActivity {
  @BindView(R.id.mult_msg_edit_x_button) Button xBtn;
  @BindView(R.id.mult_msg_edit_text) EditText msgEdit;
  @BindView(R.id.mult_msg_edit_text_count) TextView textViewCount;

  /**
   * Maximum number of recipients to request, also the multiplier in the balance check; read from
   * the intent, 0 if absent.
   */
  int limit = 0;
  int minAge = CodeCalculator.INSTANCE.getCodeValue();
  int maxAge = 29;
  String type;
  String typeText;
  /**
   * Number of recipients chosen in onRecipientsLoaded. Both the pin charge and the confirmation
   * text are computed from it, so it must be set before the send chain starts.
   */
  private int recipientCount = 0;

  private FirebaseAnalytics analytics;

  /**
   * Serves the action-bar buttons and the clear button, told apart by view id; any id other than
   * ok and the clear button closes the screen.
   */
  View.OnClickListener actionClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // A match on any restricted word blocks only the ok button; for other buttons the loop runs
      // through with no effect.
      for (String word: AppSession.getInstance().restrictWords) {
        if (view.getId() == R.id.ok && msgEdit.getText().toString().contains(word)) {
          Toast.makeText(MultiMessageEditActivity.this, getString(R.string.restrict_word_warning), Toast.LENGTH_LONG).show();
          return;
        }
      }

      Bundle bundle = new Bundle();
      bundle.putString("action", "multi");
      // Logged before the id is checked, so it fires for every click that passes the word check,
      // not only for sends.
      analytics.logEvent("send_multi", bundle);

      if (view.getId() == R.id.ok) {
        if (msgEdit.length() == 0) {
          BasicDialogFactory.createAlert(MultiMessageEditActivity.this, getResources().getString(R.string.multimsg_edit_hint)).show();
        } else if (limit * AppSession.getInstance().multiMessagePin <= AppSession.getInstance().currentUser.getPin()) {
          switch (type) {
            case "recentaccess":
            case "location":
            case "closest":
            case "recentjoin":
            case "rich":
            case "expense":
            case "album":
              fetchRecipients();
              break;
            case "chatlist":
              loadChatRecipients();
              break;
            case "follower":
              loadFollowingRecipients();
              break;
          }
        } else {
          BasicDialogFactory.createAlert(MultiMessageEditActivity.this, getResources().getString(R.string.multimsg_edit_dialog_hint)).show();
        }
      } else if (view.getId() == R.id.mult_msg_edit_x_button) {
        msgEdit.setText("");
      } else {
        finish();
      }
    }
  };

  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      textViewCount.setText(s.length()+"");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  /**
   * Consumes the list in place. Removing the head that was just sent makes the next call target
   * the new head, and an empty list ends the chain by charging pins.
   */
  private void advanceRecipients(List<UserModel> recipients) {
    recipients.remove(0);
    if (recipients.size() > 0) {
      sendMessageTo(recipients);
    } else {
      chargePinForMessages();
    }
  }

  /**
   * With three recipients at 5 pins each, the message is formatted with typeText, 3 and 15. The
   * right button returns to an existing MainActivity, clearing the activities above it, and closes
   * this one.
   */
  private void showConfirmDialog() {
    BasicDialog dialog = BasicDialogFactory.createAlert(this, String.format(getString(R
            .string.send_multi_msg), typeText, recipientCount, recipientCount *
            AppSession.getInstance().multiMessagePin));
    dialog.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(MultiMessageEditActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
      }
    });
    dialog.show();
  }

  /**
   * Asks the server for candidate users of the chosen type. It sends the user's own id,
   * coordinates and province, and the gender sent is the opposite of the current user's.
   */
  private void fetchRecipients() {
    JsonRequestBody requestBody = new JsonRequestBody();
    requestBody.put("type", type);
    requestBody.put("limit", limit);
    requestBody.put("minAge", minAge);
    requestBody.put("maxAge", maxAge);
    requestBody.put("gender", AppSession.getInstance().currentUser.getGender().opposite().toString());
    requestBody.put("province", AppSession.getInstance().currentUser.getProvince());
    requestBody.put("userId", AppSession.getInstance().currentUser.getUserId());
    requestBody.put("latitude", AppSession.getInstance().currentUser.getLatitude());
    requestBody.put("longitude", AppSession.getInstance().currentUser.getLongitude());

    showProgressDialog();
    RetrofitClient.instance.getApi().multiMsgUsers(AppSession.getInstance().getToken(), requestBody.toRequestBody())
            .enqueue(new ApiCallback<AMResponse<List<UserModel>>>() {
              @Override
              public void onFailure(Throwable error) {
                showRequestFailed();
              }

              @Override
              public void onResponse(Response<AMResponse<List<UserModel>>> response) {
                if (response.body().success) {
                  List<UserModel> users = response.body().data;

                  // These types are filtered locally and capped at limit; of the types that reach
                  // this method, only album takes the other branch, which applies no cap.
                  if (type.equals("closest") || type.equals("location") || type.equals("recentaccess")
                          || type.equals("recentjoin") || type.equals("rich") || type.equals("expense")) {
                    List<UserModel> resultUsers = new ArrayList<>();

                    for (UserModel user : users) {
                      if (user.isWithdraw()) continue;
                      // Withdrawn users are skipped before caching, but blocked users are still
                      // put into the pool before being skipped.
                      GlobalUserPool.getInstance().put(user.getUserId(), user);
                      if (BlockStore.getInstance().hasBlockedUser(user.getUserId())) continue;
                      // Skip users who already have a chat with the current user
                      boolean hasContacted = false;
                      for (ChatListModel chat: ChatListManager.getInstance().getUnblockedChats()) {
                        // For a male user the other party is stored in the female id, and
                        // otherwise in the male id, so the field compared depends on the current
                        // user's gender.
                        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                          if (chat.getFemaleId().equals(user.getUserId())) {
                            hasContacted = true;
                            break;
                          }
                        } else {
                          if (chat.getMaleId().equals(user.getUserId())) {
                            hasContacted = true;
                            break;
                          }
                        }
                      }
                      if (!hasContacted) resultUsers.add(user);
                      // The cap counts kept users, not examined ones, so with limit 10 the loop
                      // may read more than ten server entries to find ten users not yet contacted.
                      if (resultUsers.size() == limit) break;
                    }

                    onRecipientsLoaded(resultUsers);
                  } else {
                    List<UserModel> resultUsers = new ArrayList<>();

                    // Here the block check comes first, so blocked users are never cached; every
                    // remaining user is kept, with no limit.
                    for (UserModel user: users) {
                      if (BlockStore.getInstance().hasBlockedUser(user.getUserId())) continue;
                      if (user.isWithdraw()) continue;

                      GlobalUserPool.getInstance().put(user.getUserId(), user);
                      resultUsers.add(user);
                    }

                    onRecipientsLoaded(resultUsers);
                  }
                } else {
                  showRequestFailed();
                }
              }
            });
  }

  /**
   * Common end point for all three recipient sources. An empty list ends with a toast and no
   * charge; any other list sets recipientCount and starts the send chain with the progress dialog
   * shown.
   */
  private void onRecipientsLoaded(List<UserModel> users) {
    if (users.size() == 0) {
      dismissProgressDialog();
      Toast.makeText(this, getString(R.string.multimsg_edit_hint2), Toast.LENGTH_SHORT).show();
    } else {
      showProgressDialog();
      recipientCount = users.size();
      if (recipientCount == 0) {
        dismissProgressDialog();
        showConfirmDialog();
      }
      else sendMessageTo(users);
    }
  }

  /**
   * Takes the other party of each unblocked chat for the user's gender and skips withdrawn
   * accounts; no server call is made.
   */
  private void loadChatRecipients() {
    List<UserModel> recipients = new ArrayList<>();
    List<ChatListModel> chats = ChatListManager.getInstance().getUnblockedChatsForGender();

    for (ChatListModel chat: chats) {
      if (chat.getReceiverInfo().isWithdraw()) continue;
      recipients.add(chat.getReceiverInfo());
    }

    onRecipientsLoaded(recipients);
  }

  /**
   * Same as the chat path, but built from unblocked followings.
   */
  private void loadFollowingRecipients() {
    List<UserModel> recipients = new ArrayList<>();
    List<FollowingModel> followings = FollowingListManager.getInstance().getUnblockedFollowings();

    for (FollowingModel following: followings) {
      if (following.getUser().isWithdraw()) continue;
      recipients.add(following.getUser());
    }

    onRecipientsLoaded(recipients);
  }

  private void sendMessageTo(final List<UserModel> recipients) {
    logDebug("---- user length: " + recipients.size());

    // This check runs before every single send, so a connection dropped partway through ends the
    // chain here, before chargePinForMessages is reached.
    if (!ChatSocketManager.getExistingInstance().isConnected()) {
      BasicDialogFactory.createAlert(this, getString(R.string.network_error)).show();
      dismissProgressDialog();
      return;
    }

    // The next recipient is started only from onMessage, so sends never overlap; the message is
    // addressed with the head's user id and chat pin.
    messageSender = new ChatMessageSender(recipients.get(0).getUserId(), recipients.get(0).getChatPin(), true, new ChatMessageSender.MessageListener() {
      @Override
      public void onMessage(MessageModel message) {
        advanceRecipients(recipients);
      }
    });
    messageSender.sendText(msgEdit.getText().toString());
  }

  /** A recipient or pin request failed or was refused: the spinner goes and the alert says so. */
  private void showRequestFailed() {
    dismissProgressDialog();
    BasicDialogFactory.createAlert(this, getString(R.string.network_error)).show();
  }

  /**
   * Posts a negative pin change for the whole batch: with recipientCount 3 and multiMessagePin 5
   * it sends pin -15 with description "3".
   */
  private void chargePinForMessages() {
    final JsonRequestBody requestBody = new JsonRequestBody();
    requestBody.put("userId", AppSession.getInstance().currentUser.getUserId());
    requestBody.put("pin", -recipientCount *
            AppSession.getInstance().multiMessagePin);
    requestBody.put("type", "multi_msg");
    requestBody.put("description", Integer.toString(recipientCount));

    RetrofitClient.instance.getApi().multiMsgUpdatePin(AppSession.getInstance().currentUser.getToken(), requestBody.toRequestBody())
            .enqueue(new ApiCallback<AMResponse<UserModel>>() {
              @Override
              public void onFailure(Throwable error) {
                showRequestFailed();
              }

              @Override
              public void onResponse(Response<AMResponse<UserModel>> response) {
                if (response.body().success) {
                  // The local balance is lowered by the same amount sent to the server, so it
                  // matches without reloading the user.
                  AppSession.getInstance().currentUser.setPin(AppSession.getInstance().currentUser.getPin() - recipientCount * AppSession.getInstance().multiMessagePin);
                  PaymentModel payment = new PaymentModel("multi_msg", -recipientCount * AppSession.getInstance().multiMessagePin);
                  dismissProgressDialog();
                  showConfirmDialog();
                } else {
                  showRequestFailed();
                }
              }
            });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_multi_message_edit);
    setupTwoButtonActionBar(R.string.multimsg_title2, R.string.ok, R.drawable.btn_top_confirm, actionClickListener);
    msgEdit.addTextChangedListener(textWatcher);
    msgEdit.requestFocus();
    xBtn.setOnClickListener(actionClickListener);

    Intent iinfo = getIntent();
    // Defaults apply when the launching intent omits a value; type and typeText become null if
    // missing.
    limit = iinfo.getIntExtra("limit", 0);
    minAge = iinfo.getIntExtra("minAge", CodeCalculator.INSTANCE.getCodeValue());
    maxAge = iinfo.getIntExtra("maxAge", 29);
    type = iinfo.getStringExtra("type");
    typeText = iinfo.getStringExtra("typeText");

    analytics = FirebaseAnalytics.getInstance(this);

    logDebug("****** multi message: limit: " + limit + " minAge: " + minAge + " maxAge: " + maxAge + " type: " + type);
  }

  /**
   * Holds the sender for the recipient being messaged now; it is replaced at each step of the
   * chain.
   */
  ChatMessageSender messageSender;

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
