package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.ncanvas.daytalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.model.UserModel;

/** app.core rules, with the word lists and notices that the app's start reads from the server. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private static void member(String gender, String lang) {
        String json = "{\"userId\":\"x\",\"gender\":\"" + gender + "\"" + (lang == null ? "" : ",\"lang\":\"" + lang + "\"") + "}";
        AppSession.getInstance().currentUser = new Gson().fromJson(json, UserModel.class);
    }

    @Test
    public void startupWordsAndChatNoticesFromTheServer() throws Exception {
        AppRunner.startToFirstScreen();
        UserModel saved = AppSession.getInstance().currentUser;
        try {
            // Chat words the server restricts: "kakaotalk", "line id", "telegram".
            assertTrue(BannedWordFilter.INSTANCE.containsBannedWord("Add me on KakaoTalk!"));
            assertTrue(BannedWordFilter.INSTANCE.containsBannedWord("my LINE ID is mina"));
            assertFalse(BannedWordFilter.INSTANCE.containsBannedWord("Shall we talk tomorrow?"));

            // The chat-room notice: the member's gender, in the member's language, else in English.
            member("F", "ko");
            assertEquals("내 정보에서 메시지 가격과 인사말을 정해 보세요.", NoticeMessageSelector.INSTANCE.getNoticeMessage());
            member("M", "fr");
            assertEquals("Say hello first: women answer friendly greetings.", NoticeMessageSelector.INSTANCE.getNoticeMessage());
            member("F", null);
            assertEquals("Set your message price and greeting in My info.", NoticeMessageSelector.INSTANCE.getNoticeMessage());
        } finally {
            AppSession.getInstance().currentUser = saved;
        }
    }

    @Test
    public void citiesFollowTheProvinceList() {
        Context context = RuntimeEnvironment.getApplication();
        String[] provinces = context.getResources().getStringArray(R.array.province_array);
        assertEquals("Seoul", provinces[0]);
        assertEquals("Gangnam-gu", RegionSpinnerFactory.INSTANCE.createAdapter(context, 0).getItem(0));
        assertEquals("Jeju-do", provinces[provinces.length - 1]);
        ArrayAdapter<CharSequence> last = RegionSpinnerFactory.INSTANCE.createAdapter(context, provinces.length - 1);
        assertEquals("Jeju-si", last.getItem(0));
        // Each province has its own city list.
        Set<List<CharSequence>> lists = new HashSet<>();
        for (int i = 0; i < provinces.length; i++) {
            ArrayAdapter<CharSequence> cities = RegionSpinnerFactory.INSTANCE.createAdapter(context, i);
            List<CharSequence> items = new ArrayList<>();
            for (int j = 0; j < cities.getCount(); j++) items.add(cities.getItem(j).toString());
            assertTrue(provinces[i], lists.add(items));
        }
    }
}
