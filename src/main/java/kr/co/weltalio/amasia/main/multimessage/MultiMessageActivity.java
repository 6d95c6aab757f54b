/*
 * onCreate sets up the pin hint and the seek bar, then setupOptions fills the option types by
 * gender and wires exclusive selection. updateCount shows the recipient count and its pin cost.
 * Every option or seek bar change goes back through updateCount, which disables the seek bar for
 * list types and takes the count from the chat or following list size. clickedNextBtn checks that
 * an option, an age range and at least one recipient exist, merges the selected age buttons into
 * one min..max span, and starts the edit screen.
 */
package kr.co.weltalio.amasia.main.multimessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.locale.CodeCalculator;
import app.session.AppSession;

import java.util.List;

import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.ui.SelectableButton;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

/**
 * First step of a group message: who receives it. One recipient type (option buttons), the age
 * ranges (age buttons) and, for the member searches, how many members (seek bar); each recipient
 * costs AppSession.multiMessagePin pins. The chat-list and follower types send to everyone in that list.
 * The choice goes on to MultiMessageEditActivity as the extras limit, minAge, maxAge, type and
 * typeText.
 */
public class MultiMessageActivity extends AMActivity {
    @BindView(R.id.hint1_textview) TextView hint1TextView;
    @BindView(R.id.count_textview) TextView countTextView;
    @BindView(R.id.pin_textview) TextView pinTextView;
    @BindView(R.id.seekbar) SeekBar seekBar;
    /**
     * Second row of option buttons, the last four in optionBtns; shown only for women.
     */
    @BindView(R.id.multimsg_choice_option_layout2) LinearLayout optionBtnFemaleLayout;
    @BindView(R.id.choice_option1) SelectableButton optionBtn1;
    @BindView(R.id.choice_option2) SelectableButton optionBtn2;
    @BindView(R.id.choice_option3) SelectableButton optionBtn3;
    @BindView(R.id.choice_option4) SelectableButton optionBtn4;
    /**
     * A button's index in this list is its index into types, so both must keep the same order.
     */
    @BindViews({R.id.choice_option1, R.id.choice_option2, R.id.choice_option3, R.id.choice_option4,
            R.id.choice_option5, R.id.choice_option6, R.id.choice_option7, R.id.choice_option8})
    List<SelectableButton> optionBtns;
    @BindViews({R.id.choice_age1, R.id.choice_age2, R.id.choice_age3, R.id.choice_age4})
    List<SelectableButton> ageBtns;

    @BindString(R.string.multimsg_hint1) String hint1Text;

    /** Largest number of members one group message can go to. */
    private static final int MAX_COUNT = 100;
    /** Upper bound of each age button; the lower bound is the previous bound plus one. */
    private static final int[] AGE_MAX = {29, 39, 49, 99};

    /** Recipient type of each option button, in optionBtns order. */
    private String[] types;
    /**
     * -1 means no option is chosen.
     */
    private int selectedOption = -1;
    /**
     * Member count for the search types, kept within 1..MAX_COUNT by the seek bar; it starts at
     * 10.
     */
    private int count = 10;

    /**
     * Men reach women by recent access, distance, new members and albums; women reach men by
     * recent access, distance, new members and location, and the second row (rich, big spenders,
     * chat list, followers) is theirs only.
     */
    private void setupOptions() {
        boolean male = AppSession.getInstance().currentUser.getGender() == Gender.MALE;
        if (male) {
            types = new String[]{"recentaccess", "closest", "recentjoin", "album", "rich", "expense", "chatlist", "follower"};
            optionBtn4.setbuttonText(R.string.multimsg_type_album);
            optionBtnFemaleLayout.setVisibility(View.GONE);
        } else {
            types = new String[]{"recentaccess", "closest", "recentjoin", "location", "rich", "expense", "chatlist", "follower"};
            optionBtn4.setbuttonText(R.string.multimsg_type_location);
            optionBtnFemaleLayout.setVisibility(View.VISIBLE);
        }
        optionBtn1.setbuttonText(R.string.multimsg_type_recentaccess);
        optionBtn2.setbuttonText(R.string.multimsg_type_closest);
        optionBtn3.setbuttonText(R.string.multimsg_type_recentjoin);

        // Each listener looks up its button's index when called and passes it to onOptionChanged.
        for (final SelectableButton button : optionBtns) {
            button.setSelected(false);
            button.setSelectableListener(new SelectableButton.SelectionListener() {
                @Override
                public void onSelectionChanged(View v, boolean selected) {
                    onOptionChanged(optionBtns.indexOf(button), selected);
                }
            });
        }

        for (int i = 0; i < ageBtns.size(); i++) {
            // The youngest range is chosen to begin with, as the edit screen's defaults are.
            ageBtns.get(i).setSelected(i == 0);
        }
    }

    /** Option buttons are exclusive: choosing one clears the others. */
    private void onOptionChanged(int index, boolean selected) {
        if (selected) {
            selectedOption = index;
            for (int i = 0; i < optionBtns.size(); i++) {
                if (i != index) optionBtns.get(i).setSelected(false);
            }
        } else if (selectedOption == index) {
            selectedOption = -1;
        }
        updateCount();
    }

    private boolean isListType() {
        return selectedOption != -1 && ("chatlist".equals(types[selectedOption]) || "follower".equals(types[selectedOption]));
    }

    /** The lists go to everyone in them, so the seek bar only counts for the member searches. */
    private int getLimit() {
        if (isListType()) {
            // Counts unblocked chats or followings at call time, so clickedNextBtn calls getLimit
            // again instead of trusting the shown number.
            return "chatlist".equals(types[selectedOption])
                    ? ChatListManager.getInstance().getUnblockedChatsForGender().size()
                    : FollowingListManager.getInstance().getUnblockedFollowings().size();
        }
        return count;
    }

    private void updateCount() {
        // For list types the seek bar is disabled but keeps its value, which counts again once a
        // search type is chosen.
        seekBar.setEnabled(!isListType());
        int limit = getLimit();
        countTextView.setText(String.valueOf(limit));
        // Pin cost is limit times multiMessagePin: for example, 10 members at 3 pins each shows
        // 30.
        pinTextView.setText(String.format(getString(R.string.multimsg_pin), limit * AppSession.getInstance().multiMessagePin));
    }

    @OnClick(R.id.next_btn)
    void clickedNextBtn() {
        if (selectedOption == -1) {
            BasicDialogFactory.createAlert(this, getString(R.string.multimsg_choose_type)).show();
            return;
        }

        int minAge = -1;
        int maxAge = -1;
        // Selected ranges merge into one span from the first selected to the last. Buttons 2 and 4
        // give 30..99, which also includes the unselected 40s range.
        for (int i = 0; i < ageBtns.size(); i++) {
            if (ageBtns.get(i).selected) {
                // The youngest range has no earlier bound in AGE_MAX, so its minimum comes from
                // CodeCalculator.
                if (minAge == -1) minAge = i == 0 ? CodeCalculator.INSTANCE.getCodeValue() : AGE_MAX[i - 1] + 1;
                maxAge = AGE_MAX[i];
            }
        }
        if (minAge == -1) {
            BasicDialogFactory.createAlert(this, getString(R.string.multimsg_choose_age)).show();
            return;
        }

        int limit = getLimit();
        // Zero happens only for an empty chat or following list, since the search count is always
        // at least 1.
        if (limit == 0) {
            BasicDialogFactory.createAlert(this, getString(R.string.multimsg_no_recipients)).show();
            return;
        }

        Intent intent = new Intent(this, MultiMessageEditActivity.class);
        intent.putExtra("limit", limit);
        intent.putExtra("minAge", minAge);
        intent.putExtra("maxAge", maxAge);
        intent.putExtra("type", types[selectedOption]);
        // typeText is the chosen option button's current label.
        intent.putExtra("typeText", optionBtns.get(selectedOption).getText());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_message);
        setBackTitleResource(R.string.multimsg_title);

        hint1TextView.setText(String.format(hint1Text, AppSession.getInstance().multiMessagePin));

        // Progress 0..99 maps to a count of 1..100, so zero members cannot be picked.
        seekBar.setMax(MAX_COUNT - 1);
        // Progress 9 shows the initial count of 10. It is set before the listener is attached, so
        // it triggers no update here.
        seekBar.setProgress(count - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                count = progress + 1;
                updateCount();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Options are set up first; updateCount then shows the starting count and pin cost before
        // any interaction.
        setupOptions();
        updateCount();
    }
}
