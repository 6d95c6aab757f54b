/*
 * Shows a dialog with no title bar and a transparent window background that describes a publish
 * event for one or more users, picked by an integer type. onCreate inflates the layout, binds the
 * three views and calls showPublishInfo. For types 0, 1 and 3, showPublishInfo fills the title,
 * text and publisher image from users already held in GlobalUserPool. For type 2 it fetches the
 * first user from the server, caches that user in the pool and fills the views in the callback.
 * The OK button only dismisses the dialog.
 */
package kr.co.weltalio.amasia.common.publish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.Grade;

import retrofit2.Call;
import retrofit2.Response;

public class PublishInfoDialog extends Dialog {

    @BindView(R.id.info_textview) TextView infoTextView;
    @BindView(R.id.title_textview) TextView titleTextView;
    @BindView(R.id.grade_imageview) GradeImageView gradeImageView;

    /**
     * Ids of the users the message is about. The first id supplies the image and, for type 2, is
     * the only user fetched. Callers must pass at least one id, because every path reads index 0.
     */
    private String[] userIds;
    /**
     * Selects the message. Types 0, 1 and 3 are built from cached users and type 2 is loaded from
     * the server; any other value leaves the title and text empty.
     */
    private int publishType;

    public PublishInfoDialog(@NonNull Context context, int pubType, String... userIds) {
        super(context);
        publishType = pubType;
        this.userIds = userIds;
    }

    /**
     * Requests the first user's info with the session token. On a response with data, it stores
     * the user in GlobalUserPool so later lookups find it, then shows the expired title, a text
     * formatted with that user's nickname and the total number of ids, and the user's image. A
     * response without data, or a failure, leaves the views as inflated.
     */
    private void loadExpiredUserInfo() {
        String token = AppSession.getInstance().getToken();
        String userId = userIds[0];

        Call<AMResponse<UserModel>> call = RetrofitClient.instance.getApi().userInfo(
                token,
                userId);
        call.enqueue(new ApiCallback<AMResponse<UserModel>>() {
            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                if (response.body().data == null) {
                    return;
                }
                GlobalUserPool.getInstance().put(userIds[0], response.body().data);
                titleTextView.setText(getContext().getString(R.string.publish_dialog_title_expired));
                infoTextView.setText(String.format(getContext().getString(R.string.publish_dialog_expired),
                        response.body().data.getNickname(),
                        userIds.length));
                gradeImageView.loadImage(response.body().data.getImageUrl(), Grade.GRADE_PUBLISHER);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    @OnClick
    void onClickOk() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Color 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setContentView(R.layout.dialog_publish_info);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and showPublishInfo relies on the bound fields.
        ButterKnife.bind(this);

        showPublishInfo();
    }

    private void showPublishInfo() {
        // type 2: subscription expired, the publisher is loaded from the server
        if (publishType == 2) {
            loadExpiredUserInfo();
            return;
        }
        // Joins the cached nicknames with commas. Each id must already be in GlobalUserPool, since
        // a missing entry makes the getNickname call fail.
        String nicknames = "";

        for (String userId : userIds) {
            UserModel userModel = GlobalUserPool.getInstance().get(userId);

            nicknames += userModel.getNickname();
            nicknames += ",";
        }

        // Drops the trailing comma: for two users named A and B the loop builds "A,B," and this
        // yields "A,B".
        nicknames = nicknames.substring(0, nicknames.length() - 1);

        String title = "";
        String info = "";

        switch (publishType) {
            case 0:
                title = getContext().getString(R.string.publish_dialog_title_start);
                // The start text takes the joined nicknames twice, once for each format argument.
                info = String.format(getContext().getString(R.string.publish_dialog_start), nicknames, nicknames);
                break;
            case 1:
                title = getContext().getString(R.string.publish_dialog_title_start_free);
                info = String.format(getContext().getString(R.string.publish_dialog_start_free), nicknames);
                break;
            case 3:
                title = getContext().getString(R.string.publish_dialog_title_extended);
                info = String.format(getContext().getString(R.string.publish_dialog_extended), nicknames);
                break;
            default:
                break;
        }

        titleTextView.setText(title);
        infoTextView.setText(info);
        // The image always comes from the first id, even when several nicknames are listed.
        gradeImageView.loadImage(GlobalUserPool.getInstance().get(userIds[0]).getImageUrl(),
                Grade.GRADE_PUBLISHER);
    }
}
