/*
 * Edits a chat room's name and saves it on the server. onCreate fills the field and hint from
 * intent extras, and the TextWatcher keeps a character counter current. Ok sends the text through
 * updateRoomName, or sends the receiver name if the field is empty. A successful response updates
 * the cached room entry, returns RESULT_OK and closes the screen.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.side;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.session.AppSession;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class RoomNameActivity extends AMActivity implements View.OnClickListener, TextWatcher {

    // 뷰 선언
    @BindView(R.id.edit_text) EditText editText;
    /**
     * Both fields must be bound before onCreate calls addTextChangedListener, which would
     * otherwise fail.
     */
    @BindView(R.id.count_textview) TextView countTextView;

    /**
     * This is shown as the hint and is also the name that is submitted when the field is left
     * empty.
     */
    private String receiverName;
    private String chatRoomId;

    /**
     * The session token and the current user's gender, as a string, are sent along with the
     * channel id and the new name.
     */
    private void changeRoomName(final String roomname) {

        String token = AppSession.getInstance().getToken();
        String gender = AppSession.getInstance().currentUser.getGender().toString();

        RetrofitClient.instance.getApiForActivity(this).updateRoomName(token, chatRoomId, roomname, gender)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        Toast.makeText(RoomNameActivity.this, getString(R.string.change_ok), Toast.LENGTH_SHORT).show();
                        // The cached entry for this channel is updated only inside the response
                        // callback, after the request returns, and only once the room is listed.
                        ChatListModel room = ChatListManager.getInstance().findByChannelId(chatRoomId);
                        if (room != null) {
                            room.setRoomName(roomname);
                        }
                        // The result carries no data, so the caller only learns that the name
                        // changed.
                        setResult(Activity.RESULT_OK, null);
                        finish();
                    }

                    // On failure no result is set and the screen stays open, so the user can try
                    // again.
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.back_button) {
            finish();
        } else if (view.getId() == R.id.ok) {

            String roomname = editText.getText().toString();
            if (roomname != null && roomname.length() > 0) {
                changeRoomName(roomname);
            } else {
                // An empty field falls back to the receiver name. For example, clearing the field
                // and pressing ok sends receiverName.
                changeRoomName(receiverName);
            }

        } else if (view.getId() == R.id.cancel_btn) {
            // Clearing the field also fires onTextChanged, which resets the counter to "0/20".
            editText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_name);
        setupTwoButtonActionBar(R.string.make_roomname_title, R.string.ok, R.drawable.btn_top_confirm, this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);

        // The watcher is attached before setText so that these calls refresh the counter; for
        // example, a current name of "Friends" shows "7/20".
        editText.addTextChangedListener(this);
        editText.setText("");

        chatRoomId = getIntent().getStringExtra("INTENT_CHANGE_ROOMNAME_CHANNEL_ID");
        receiverName = getIntent().getStringExtra("INTENT_CHANGE_ROOMNAME_RECEIVER_NAME");
        String currentRoomname = getIntent().getStringExtra("INTENT_CHANGE_ROOMNAME_CURRENT_ROOMNAME");

        // The hint shows the name that an empty field will submit.
        editText.setHint(receiverName);
        if (currentRoomname != null)
            editText.setText(currentRoomname);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String characterCount = String.valueOf(s.toString().length());
        // The "/20" is fixed text; this method does not limit the length.
        countTextView.setText(characterCount + "/20");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
