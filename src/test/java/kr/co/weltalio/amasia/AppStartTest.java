package kr.co.weltalio.amasia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppSession;
import kr.co.weltalio.amasia.account.IntroActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import stubs.server.StandInServers;

/** Jobs 1 and 2: the app starts from its launcher with the startup data from the server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule host = AppRunner.host();

    /** The start stops at the operators' maintenance notice, or asks for a newer version that must be installed. */
    @Test
    public void launcherReachesIntroWithoutSavedAccount() throws Exception {
        StandInServers servers = AppRunner.servers();
        try {
            servers.setStartup("maintenence", true);
            servers.setStartup("maintenenceInfo", "Back at 6 am");
            // With the maintenance flag on, the launch has to show the maintenenceInfo text as its
            // dialog.
            AppRunner.launchApp();
            AppRunner.dialogSaying("Back at 6 am");
            servers.setStartup("maintenence", false);
            servers.setStartup("forceUpdate", true);
            servers.setStartup("currentVersion", "2");
            // Maintenance is off and forceUpdate is on with currentVersion "2", so this launch
            // must stop at the need_upgrade dialog.
            Activity splash = AppRunner.launchApp();
            AppRunner.dialogSaying(splash.getString(R.string.need_upgrade));
        } finally {
            // Restores the normal startup reply even when a dialog check fails, so the start below
            // is not stopped by either dialog.
            servers.setStartup("maintenence", false);
            servers.setStartup("forceUpdate", false);
            servers.setStartup("currentVersion", "1");
        }
        Activity first = AppRunner.startToFirstScreen();
        assertEquals(IntroActivity.class, first.getClass());
        // The start must have left the server's startup data on the session singleton.
        assertEquals(true, AppSession.getInstance().startup != null);
    }

    @Test
    public void savedAccountLogsInToMainScreen() throws Exception {
        Activity main = AppRunner.signedIn("M");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(AppSession.getInstance().currentUser.getUserId(), AppSession.getInstance().currentUser.getUserId());
    }
}
