/*
 * Checks a launched MainActivity's options menu item by item in menu order: titles and icons, the
 * share chooser, the rating and web page view intents, the about dialog, the feedback mail chooser
 * and the exit item. Then it checks the two ads through the log lines their classes write on show
 * and load.
 */
package tw.talrolor.chewifimap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class MenuAndAdsTest extends LaunchedAppTest {
    /**
     * The unit id that both the interstitial and the banner must carry and log.
     */
    private static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

    /** Selects a menu item and returns the intent it started. */
    private static Intent select(MainActivity activity, MenuItem item) {
        // Called directly, so no real tap or menu view is needed.
        activity.onOptionsItemSelected(item);
        // getNextStartedActivity removes the intent it returns from the shadow's queue. Each call
        // therefore sees only what this selection started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachMenuItemDoesWhatItsCaseSays() throws Exception {
        MainActivity activity = launch();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // titles and icons are parallel arrays: entry i of each belongs to menu item i. Items 2 to
        // 5 share one icon.
        int[] titles = {R.string.shareFriends, R.string.give_good_score, R.string.itaiwan_web, R.string.tpefree_web,
                R.string.newtaipei_web, R.string.tainan_web, R.string.about, R.string.question_and_suggestion, R.string.exit_app};
        int[] icons = {android.R.drawable.ic_menu_share, android.R.drawable.btn_star, android.R.drawable.ic_menu_agenda,
                android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_agenda,
                android.R.drawable.ic_menu_info_details, android.R.drawable.ic_menu_help,
                android.R.drawable.ic_menu_close_clear_cancel};
        // The size check comes first, so an extra or missing item fails here rather than as a
        // wrong title further down.
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), menu.getItem(i).getTitle());
            // Drawables are compared by the resource they were created from, since two loads of
            // one icon are different objects.
            assertEquals(icons[i], shadowOf(menu.getItem(i).getIcon()).getCreatedFromResId());
        }

        Intent chooser = select(activity, menu.getItem(0));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent travels inside the chooser as EXTRA_INTENT, so its action, type and
        // extras are read from there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("推薦你一個好用的App：\"免費Wi-Fi熱點地圖 ", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("推薦你一個好用的App：\"免費Wi-Fi熱點地圖\"，https://play.google.com/store/apps/details?id=tw.talrolor.chewifimap",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // pages[i] belongs to menu item i + 1. The loop covers items 1 to 5, because item 0 was
        // the share chooser checked above.
        String[] pages = {"market://details?id=tw.talrolor.chewifimap", "http://itaiwan.gov.tw",
                "http://www.tpe-free.taipei.gov.tw", "http://wifi.ntpc.gov.tw", "http://wireless.tainan.gov.tw"};
        for (int i = 0; i < pages.length; i++) {
            Intent view = select(activity, menu.getItem(i + 1));
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }

        select(activity, menu.getItem(6));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("關於免費Wi-Fi熱點地圖版本 : 1.0 (1)", shadowOf(about).getTitle());
        // The message is the description, a blank line and the legal notice, read from resources
        // so this check follows the string files.
        assertEquals(activity.getString(R.string.Description) + "\n\n" + activity.getString(R.string.LawNotice),
                shadowOf(about).getMessage());
        assertEquals("確定", about.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The button's click dismisses the dialog through a message posted to the main looper.
        // Without idling the looper, isShowing would still be true.
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());

        chooser = select(activity, menu.getItem(7));
        assertEquals("Your Client", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("問題與建議: 免費Wi-Fi熱點地圖", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Checked beforehand so that the later true can only come from the exit item.
        assertFalse(activity.isFinishing());
        select(activity, menu.getItem(8));
        // Selecting exit finishes the activity rather than starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theInterstitialIsShownOnceLoaded() throws Exception {
        // launch() returns once the first list is in. By then the interstitial has loaded and been
        // shown.
        launch();
        List<ShadowLog.LogItem> shows = ShadowLog.getLogsForTag("InterstitialAd");
        // Exactly one show line: the ad is shown once per launch, not once per callback or resume.
        assertEquals(1, shows.size());
        assertEquals("show " + AD_UNIT, shows.get(0).msg);
    }

    @Test
    public void theBannerSitsInItsLayoutAndIsLoaded() throws Exception {
        MainActivity activity = launch();
        LinearLayout adLayout = activity.findViewById(R.id.MyAdLinearLayout);
        // The banner is expected as the first child of MyAdLinearLayout.
        AdView banner = (AdView) adLayout.getChildAt(0);
        assertEquals(AD_UNIT, banner.getAdUnitId());
        assertSame(AdSize.BANNER, banner.getAdSize());
        // The first banner log line must be a load for this unit, so loadAd ran on the banner that
        // was added.
        assertEquals("load " + AD_UNIT, ShadowLog.getLogsForTag("AdView").get(0).msg);
    }
}
