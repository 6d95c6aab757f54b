/*
 * Small popup menu for a user offering report and block. onCreate shows the user's nickname and
 * labels the block item as unblock when BlockStore already holds that user. Tapping either item
 * closes the dialog and passes the choice and the user to the listener given at construction.
 */
package kr.co.weltalio.amasia.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.UserModel;

public class ImageFlagClickMenuDialog extends Dialog {

    public enum MenuAction {
        Report, Block
    }

    /**
     * 커스텀 다이얼로그에서 메뉴 클릭시 리스너.
     */
    /* interface */
    public interface MenuClickListener {
        void onMenuSelected(MenuAction action, UserModel user);
    }

    private MenuClickListener listener;

    /* Models */
    private UserModel user;

    /* UI Refers */

    @BindView(R.id.name_textview) TextView nameTextView;
    @BindView(R.id.menu_block_text) TextView menuBlockTextView;

    /**
     * 생성자 : 커스텀 다이얼로그.
     * @param context : 컨텍스트.
     * @param listener : {@link MenuClickListener}, 메뉴 클릭시 이벤트를 처리할 리스너.
     */
    public ImageFlagClickMenuDialog(Context context, UserModel user, MenuClickListener listener) {
        super(context);
        // The title feature has to be requested before content is set, which onCreate does later;
        // the transparent window background lets the layout's own shape show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
        this.user = user;
    }

    @OnClick({R.id.menu_report, R.id.menu_block}) void onClick(View v) {
        // Stays null if the clicked view is neither menu item, and the listener then receives
        // null.
        MenuAction action = null;
        switch (v.getId()) {
            case R.id.menu_report:
                action = MenuAction.Report;
                break;

            case R.id.menu_block:
                action = MenuAction.Block;
                break;
        }
        // The dialog is dismissed before the listener runs, so the menu is already closing when
        // the listener acts.
        this.dismiss();
        this.listener.onMenuSelected(action, this.user);
    }

    /**
     * layout 설청.
     * @param savedInstanceState Bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_click_flag_menu);
        ButterKnife.bind(this);

        /* setup ui */
        this.nameTextView.setText(user.getNickname());

        /* block 텍스트 설정 */
        if (BlockStore.getInstance().hasBlockedUser(user.getUserId())) {
            this.menuBlockTextView.setText(R.string.member_list_popup_unblock);
        } else {
            this.menuBlockTextView.setText(R.string.member_list_popup_block);
        }
    }
}
