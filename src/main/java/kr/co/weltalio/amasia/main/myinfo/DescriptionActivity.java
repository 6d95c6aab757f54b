/*
 * Lets the user edit the profile's status message, shows a live character count and keeps the text
 * to three lines, then saves it to the server. A save first checks the text against the session's
 * restricted words, then sends it as "statusMessage" through the user-info update call. On a
 * successful reply the session's current user is updated and the text is handed back to the
 * launching screen with RESULT_OK before the screen closes.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.session.AppSession;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class DescriptionActivity extends AMActivity {
    //    1.소개 내용 so editText
    @BindView(R.id.description_edit_text)
    EditText descriptionEdit;
    //    2.글자수 세기 so view
    @BindView(R.id.description_text_count)
    TextView textCount;
    //    3.ok버튼,
    @BindView(R.id.description_ok_btn)
    Button okBtn;
    //4.xbutton
    @BindView(R.id.description_x_button)
    Button xBtn;

    /*Button OnClick Action*/
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The action-bar confirm button (R.id.ok) and the on-screen OK button both save, and
            // the X button clears the text. Any other view wired to this listener closes the
            // screen without saving.
            if (view.getId() == R.id.ok || view.getId() == R.id.description_ok_btn) {
                updateDescription();
            } else if (view.getId() == R.id.description_x_button) {
                descriptionEdit.setText("");
            }else {
                finish();
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The counter shows the full new length in characters, not lines; for example "hello"
            // shows 5.
            textCount.setText(charSequence.length()+"");
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int maxLines = 3;
            // When the edit shows more than three lines, one character is cut. If the cursor is a
            // single caret strictly inside the text, the character before it goes; otherwise the
            // last character goes. For "abcd" with the caret at 2 the result is "acd", and with
            // the caret at the end it is "abc".
            if (descriptionEdit.getLineCount() > maxLines) {
                String str = editable.toString();
                int cursorPos = descriptionEdit.getSelectionStart();
                boolean deletingByOne = cursorPos == descriptionEdit.getSelectionEnd();
                if (deletingByOne && cursorPos < str.length() && cursorPos >= 1) {
                    str = str.substring(0, cursorPos - 1) + str.substring(cursorPos);
                } else {
                    str = str.substring(0, editable.length() - 1);
                }
                // setText runs this watcher again, so cutting repeats one character at a time
                // until the text fits in three lines. The caret then moves to the end.
                descriptionEdit.setText(str);
                descriptionEdit.setSelection(descriptionEdit.getText().length());
            }
        }
    };


    private void updateDescription(){
        // The save is refused if the text contains any restricted word. No request is sent in
        // that case.
        for(String word:AppSession.getInstance().restrictWords){
            if(descriptionEdit.getText().toString().contains(word)){
                Toast.makeText(this,getString(R.string.restrict_word_warning),Toast.LENGTH_LONG).show();
                return;
            }
        }

        JsonRequestBody body = new JsonRequestBody();
        body.put("statusMessage",descriptionEdit.getText().toString());

        RetrofitClient.instance.getApiForActivity(this).updateUserInfo(AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        // Only a successful reply updates the session user and returns the text to
                        // the caller. The result intent reuses the one that started this screen.
                        if (response.body().success) {
                            AppSession.getInstance().currentUser.setStatusMessage(descriptionEdit.getText().toString());
                            Intent intent = getIntent();
                            intent.putExtra("statusMessage",descriptionEdit.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_description);
        setupTwoButtonActionBar(R.string.myinfo_desccription_title, R.string.ok, R.drawable.btn_top_confirm, clickListener);

        okBtn.setOnClickListener(clickListener);
        xBtn.setOnClickListener(clickListener);

        // The saved message is loaded before the watcher is attached, so this setText does not
        // pass through the three-line trim.
        descriptionEdit.setText(AppSession.getInstance().currentUser.getStatusMessage());
        descriptionEdit.addTextChangedListener(textWatcher);
        // With the raw input type set to plain text, the keyboard offers the Done action chosen
        // here.
        descriptionEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        descriptionEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }
}
