/*
 * Lets the user pick one of nine chat room background colors and returns its hex string to the
 * caller. onCreate registers the nine SelectedView cells with onClick and preselects the color
 * passed in the intent, or the first cell when none is passed. onClick handles both the action bar
 * buttons and taps on the cells. A single index is shared by colorViews and colorValues, so both
 * arrays must keep the same order and length.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.side;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.SelectedView;
import kr.co.weltalio.amasia.util.AMActivity;

public class ColorChoiceActivity extends AMActivity implements View.OnClickListener {

    /**
     * -1 means no cell is chosen, and the ok button does nothing while it holds.
     */
    private int selectedIndex = -1;
    private SelectedView[] colorViews;
    private String[] colorValues = {
            "#ffffff", "#f0f6dc", "#f0f8e2", "#e4f8eb", "#daeff7", "#d7e6f7", "#dfe4f8", "#f8e2eb", "#f9e7f7"
    };

    @Override
    public void onClick(View view) {

        // 뒤로 또는 확인 버튼 클릭시 종료 (확인버튼의 경우 결과값 리턴/세팅함)
        if (view.getId() == R.id.back_button) {
            finish();
            return;
        } else if (view.getId() == R.id.ok) {
            // This can still be -1 after onCreate, for example when the caller passes a color that
            // is not in colorValues.
            if (selectedIndex == -1)
                return;
            Intent returnData = new Intent();
            // The chosen index maps straight to its hex string; for example, index 2 returns
            // "#f0f8e2".
            returnData.putExtra("INTENT_CHAT_ROOM_COLOR", colorValues[selectedIndex]);
            setResult(Activity.RESULT_OK, returnData);
            finish();
            return;
        }

        // Any other view is matched against the cells. The tapped cell is shown and the previously
        // chosen one is hidden, so at most one marker is visible.
        for (int i = 0; i < colorViews.length; i++) {

            if (view == colorViews[i]) {
                if (selectedIndex != -1)
                    colorViews[selectedIndex].setVisibility(View.INVISIBLE);
                colorViews[i].setVisibility(View.VISIBLE);
                selectedIndex = i;
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_choice);
        setupTwoButtonActionBar(R.string.chat_room_back_color_title, R.string.ok, R.drawable.btn_top_confirm,
                this);


        // 앱바 좌측 버튼 타이틀 설정
        Button backBtn = (Button)getSupportActionBar().getCustomView().findViewById(R.id.back_button);
        // The back button label comes from the caller's intent rather than a resource.
        backBtn.setText(getIntent().getStringExtra("INTENT_COLOR_CHOICE_TITLE"));

        // 9개 색상 선택 뷰 인스턴스 생성
        int[] colorViewIds = {
                R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5,
                R.id.color6, R.id.color7, R.id.color8, R.id.color9
        };

        // Cell i here must line up with colorValues[i], because onClick uses one index for both
        // arrays.
        colorViews = new SelectedView[colorViewIds.length];
        for (int i = 0; i < colorViewIds.length; i++) {
            colorViews[i] = (SelectedView)findViewById(colorViewIds[i]);
            colorViews[i].setOnClickListener(this);
        }

        // 선택된 색상값이 있다면 해당 값을 선택 표시함
        String selectedColor = getIntent().getStringExtra("INTENT_COLOR_CHOICE_SELECTED");
        if (selectedColor != null) {

            for (int i = 0; i < colorValues.length; i++) {
                // A match reuses onClick so the marker and selectedIndex stay consistent. The
                // comparison is case-sensitive, so "#FFFFFF" selects nothing.
                if (colorValues[i].equals(selectedColor))
                    onClick(colorViews[i]);
            }

        } else {
            // 값이 없으면 첫번째 컬러를 디폴트로 표시
            onClick(colorViews[0]);
        }
    }
}
