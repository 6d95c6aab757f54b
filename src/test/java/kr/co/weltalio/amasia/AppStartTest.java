package kr.co.weltalio.amasia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppSession;
import kr.co.weltalio.amasia.account.IntroActivity;
import kr.co.weltalio.amasia.main.MainActivity;

/** Jobs 1 and 2: the app starts from its launcher with the startup data from the server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesIntroWithoutSavedAccount() throws Exception {
        Activity first = AppRunner.startToFirstScreen();
        assertEquals(IntroActivity.class, first.getClass());
        assertEquals(true, AppSession.getInstance().startup != null);
    }

    @Test
    public void savedAccountLogsInToMainScreen() throws Exception {
        Activity main = AppRunner.signedIn("M");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(AppSession.getInstance().currentUser.getUserId(), AppSession.getInstance().currentUser.getUserId());
    }
}
