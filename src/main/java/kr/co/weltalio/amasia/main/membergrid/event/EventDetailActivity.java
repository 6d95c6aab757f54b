/*
 * Shows one event's HTML content, lets the user choose an option and submit it for the event's pin
 * cost, then opens the result screen. onCreate reads the event from the "event" extra, renders it
 * and reports a view. Each onResume asks the server whether this user has already answered, and
 * sets up the select and submit buttons from the reply. The fields model, selectedOptionId and
 * submitted are shared by the click handlers and the network callbacks. Submitting and showing the
 * result both need selectedOptionId, which comes from the choice dialog, the event's random option
 * or the server's stored answer.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import app.session.AppSession;

import kr.co.weltalio.amasia.model.MainEventModel;
import kr.co.weltalio.amasia.model.MainEventResultModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class EventDetailActivity extends AMActivity {
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.selectBtn)
    Button selectBtn;

    @BindView(R.id.submitBtn)
    Button submitBtn;

    @BindView(R.id.showAllBtn)
    Button showAllBtn;

    /**
     * Read once in onCreate and never null-checked afterwards, so every handler and callback
     * relies on it being set.
     */
    private MainEventModel model;

    /**
     * Null until the user picks an option in the dialog, the random option is taken, or a previous
     * answer is restored from the server.
     */
    private String selectedOptionId;

    /**
     * True once the server reports an existing result or a submit succeeds; from then on the
     * submit button only reopens the result.
     */
    private boolean submitted = false;

    @OnClick
    void onClickShowAll() {
        Intent intent = new Intent(this, EventsActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onClickSelect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A checked index of -1 starts the dialog with nothing selected; `which` indexes
        // getOptions(), so the string array must list the options in the same order.
        builder.setSingleChoiceItems(model.getOptionsStringArray(), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedOptionId = model.getOptions().get(which).getOptionId();
                selectBtn.setText(selectedOptionId);
                // Dismissing on the first tap makes a single tap the whole selection, with no
                // confirm button.
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick
    void onClickSubmit() {
        // An answered event shows its result again instead of charging a second time.
        if (submitted) {
            openResult();
            return;
        }
        // Selectable events need an explicit choice; for the others, loadSubmissionStatus sets
        // selectedOptionId from the random option.
        if (model.isSelectable() && selectedOptionId == null) {
            BasicDialog dialog = BasicDialogFactory.createAlert(
                    this, getString(R.string.main_event_detail_select_no_opt));
            dialog.show();
            return;
        }

        // A cost above the local balance blocks the submit. For a cost of 30 and a balance of 20,
        // male users get the purchase prompt and everyone else only a toast. A cost equal to the
        // balance passes.
        if (model.getPin() > AppSession.getInstance().currentUser.getPin()) {
            if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                showInsufficientPinDialog();
            } else {
                String noticeMsg = getString(R.string.multimsg_edit_dialog_hint);
                Toast.makeText(this, noticeMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        confirmPinAndSubmit();
    }

    private void confirmPinAndSubmit() {
        // Only a positive cost asks for confirmation, with the cost formatted into the message; a
        // cost of 0 submits at once.
        if (model.getPin() > 0) {
            String title = getString(R.string.main_event_detail_submit_title);
            String info = String.format(getString(R.string.main_event_detail_submit_info),
                    model.getPin());
            BasicDialog dialog = BasicDialogFactory.createTitledConfirm(this, title, info);
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the right-hand confirm button submits.
                    submitEvent();
                }
            });
            dialog.show();
        } else {
            submitEvent();
        }

    }

    /**
     * The left button only shows the free-pin toast and the right one opens PurchasePinDialog;
     * neither retries the submit, so the user must tap submit again after buying.
     */
    private void showInsufficientPinDialog() {
        BasicDialog dialog = BasicDialogFactory.createConfirm(this,
                getString(R.string.more_not_enough_pin));
        dialog.setLeftText(getString(R.string.purchase_pin_for_free));
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showFreePinUnavailable(EventDetailActivity.this);
            }
        });
        dialog.setRightText(getString(R.string.purchase_pin_title));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchasePinDialog purchaseDialog = new PurchasePinDialog(EventDetailActivity.this);
                purchaseDialog.show();
            }
        });
        dialog.show();
    }

    private void submitEvent() {
        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        int eventId = model.getId();

        // The body sends the event, user, chosen option and pin cost; the option id is found by
        // looking up selectedOptionId in the event's options.
        JsonRequestBody params = new JsonRequestBody();
        params.put("eventId", eventId);
        params.put("userId", userId);
        params.put("optionId", model.getOptionByName(selectedOptionId).getOptionId());
        params.put("pin", model.getPin());

        // Unlike loadSubmissionStatus, this uses getApi() and a callback built without the
        // activity.
        RetrofitClient.instance.getApi().addMainEventResult(token, params.toRequestBody()).enqueue(new ApiCallback<AMResponse<MainEventResultModel>>() {
            @Override
            public void onResponse(Response<AMResponse<MainEventResultModel>> response) {
                String message = getString(R.string.main_event_detail_submit_ok);
                Toast.makeText(EventDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                // deduct the spent pins from the local user
                AppSession.getInstance().currentUser.addPin(-model.getPin());
                // With the flag set, a later tap on submit reopens this result instead of paying
                // again.
                submitted = true;
                openResult();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void loadSubmissionStatus() {
        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        int eventId = model.getId();

        RetrofitClient.instance.getApiForActivity(this).getMainEventResult(token, userId, eventId).enqueue(new ApiCallback<AMResponse<MainEventResultModel>>(this) {
            @Override
            public void onResponse(Response<AMResponse<MainEventResultModel>> response) {
                // No data means this user has not answered this event. If selectable, select and
                // submit are shown. If not selectable but a random option exists, select is hidden
                // and that option is preselected. With no random option, both buttons are hidden.
                if (response.body().data == null) {
                    if (model.isSelectable()) {
                        selectBtn.setVisibility(View.VISIBLE);
                    } else {
                        selectBtn.setVisibility(View.GONE);
                        if (model.getRandomOption() == null) {
                            submitBtn.setVisibility(View.GONE);
                            return;
                        }
                        selectedOptionId = model.getRandomOption().getOptionId();
                    }
                    submitBtn.setVisibility(View.VISIBLE);
                } else {
                    // A previous answer is restored from the server so openResult shows the same
                    // option, and the submit button is relabelled as paid.
                    submitted = true;
                    selectBtn.setVisibility(View.GONE);
                    selectedOptionId = response.body().data.getOption().getOptionId();
                    submitBtn.setVisibility(View.VISIBLE);
                    submitBtn.setText(getString(R.string.main_event_detail_paid));
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void openResult() {
        Intent intent = new Intent(this, EventResultActivity.class);
        // EventResultActivity reads the "result" extra and renders the content of this option.
        intent.putExtra("result", model.getOptionByName(selectedOptionId));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);

        // The key "event" matches the extra that EventsActivity puts in.
        model = (MainEventModel) getIntent().getSerializableExtra("event");
        // Every '+' in the content is turned into a space before rendering, including any plus
        // sign meant literally.
        String text = model.getContent().replaceAll("\\+", " ");
        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

        setBackTitle(model.getTitle());

        // This call only updates the view count; both callbacks are empty, so a failure is ignored
        // and nothing on screen depends on it.
        RetrofitClient.instance.getApi().updateEventViewCount(AppSession.getInstance().getToken(),
                model.getId()).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the check on every resume, not only at creation, refreshes the buttons and the
        // submitted flag after the user returns from the result screen or a pin purchase.
        loadSubmissionStatus();
    }
}
