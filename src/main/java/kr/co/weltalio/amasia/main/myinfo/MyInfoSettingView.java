/*
 * A settings panel that picks a male or female layout by the current user's gender, makes the
 * square items in it clickable, and reports a clicked item as a SettingType. The item's string tag
 * is matched against SETTING_TAGS to find the type. The result goes to the listener set through
 * setListener(SettingSelectListener).
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;
import kr.co.weltalio.amasia.util.Gender;

public class MyInfoSettingView extends LinearLayout implements View.OnClickListener {
    public interface SettingSelectListener {
        void onSettingSelected(SettingType type);
    }

    /**
     * Tag strings of the setting items, in the order of the SettingType constants, so index 0 is
     * BLOCK and index 10 is RECOMMEND.
     */
    public static final String[] SETTING_TAGS =
                        {"setting_block", "setting_album", "setting_cs", "setting_faq", "setting_guide",
                        "setting_noti", "setting_free", "setting_etc", "setting_pin_info", "setting_push", "setting_recommend"};

    public enum SettingType {
        BLOCK, ALBUM, CS, FAQ, GUIDE, NOTI, FREE, ETC, PIN_MANAGEMENT, PUSH, RECOMMEND;

        /**
         * An unknown tag yields null, which onClick treats as no selection. The caller must pass a
         * non-null tag.
         */
        public static SettingType fromTag(String tag) {
            if(tag.equals(SETTING_TAGS[0])) return BLOCK;
            else if(tag.equals(SETTING_TAGS[1])) return ALBUM;
            else if(tag.equals(SETTING_TAGS[2])) return CS;
            else if(tag.equals(SETTING_TAGS[3])) return FAQ;
            else if(tag.equals(SETTING_TAGS[4])) return GUIDE;
            else if(tag.equals(SETTING_TAGS[5])) return NOTI;
            else if(tag.equals(SETTING_TAGS[6])) return FREE;
            else if(tag.equals(SETTING_TAGS[7])) return ETC;
            else if(tag.equals(SETTING_TAGS[8])) return PIN_MANAGEMENT;
            else if(tag.equals(SETTING_TAGS[9])) return PUSH;
            else if(tag.equals(SETTING_TAGS[10])) return RECOMMEND;
            else return null;
        }
    }

    /**
     * Stays null until setListener is called, and clicks before that are dropped.
     */
    private SettingSelectListener listener;



    public MyInfoSettingView(Context context) {
        super(context);

        inflateView();
    }

    private void inflateView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;

        // MALE gets the male layout; every other gender gets the female one.
        if(AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            view = mInflater.inflate(R.layout.view_myinfo_bottom_setting_male, MyInfoSettingView.this, false);
        } else {
            view = mInflater.inflate(R.layout.view_myinfo_bottom_setting_female, MyInfoSettingView.this, false);
        }

        // Inflated with attachToRoot false, so the view is added here explicitly before binding
        // and the listener walk go through it.
        addView(view);
        ButterKnife.bind(MyInfoSettingView.this, view);

        setListener(view);
    }

    // Registers this view as click listener on every square item one level below the direct children
    private void setListener(View v) {

        // The inflated root is cast to ViewGroup. Only AMSquareRelativeLayout items that are its
        // grandchildren get this listener; items nested deeper are not reached.
        for (int i=0; i < ((ViewGroup)v).getChildCount(); i++) {
            View subView = ((ViewGroup)v).getChildAt(i);
            if(subView instanceof ViewGroup) {
                for(int j=0; j < ((ViewGroup)subView).getChildCount(); j++) {
                    if(((ViewGroup)subView).getChildAt(j) instanceof AMSquareRelativeLayout) {
                        ((ViewGroup)subView).getChildAt(j).setOnClickListener(this);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A view with no string tag, or with a tag not in SETTING_TAGS, produces no callback.
        if(v.getTag() instanceof String) {
            SettingType type = SettingType.fromTag((String)v.getTag());
            if(type != null && this.listener != null) this.listener.onSettingSelected(type);
        }
    }

    public void setListener(SettingSelectListener listener) {
        this.listener = listener;
    }
}
