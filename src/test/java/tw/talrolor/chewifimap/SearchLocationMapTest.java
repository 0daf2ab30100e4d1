/*
 * Drives MainActivity's keyword search, its location listener and its row dialog. search() types a
 * keyword, clicks the button and waits for the adapter to be replaced. A simulated GPS fix must
 * re-sort all twelve rows nearest first with distance texts. The listener is registered only while
 * the activity is resumed with the permission granted. Each dialog choice starts a geo view
 * intent.
 */
package tw.talrolor.chewifimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class SearchLocationMapTest extends LaunchedAppTest {
    private static ListView search(MainActivity activity, String keyword) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listView1);
        ((EditText) activity.findViewById(R.id.EditTextKeyword)).setText(keyword);
        activity.findViewById(R.id.ButtonSearch).performClick();
        // Checked right after the click, before waiting, because the result-count toast replaces
        // this one.
        assertEquals("載入中..", ShadowToast.getTextOfLatestToast());
        // Passing the current adapter makes waitForList wait for a new one. The loop gives up
        // after 2000 rounds of 5 ms, about 10 s, and returns the list either way.
        return waitForList(activity, list.getAdapter());
    }

    @Test
    public void searchKeepsRowsWhoseNameOrAddressHoldsTheKeyword() throws Exception {
        MainActivity activity = launch();
        ListView list = search(activity, "市政府");
        // TPE-Free's row matches by its address alone, the others by name.
        assertEquals(Arrays.asList("iTaiwan 臺北市政府|未知距離", "TPE-Free 信義區行政中心|未知距離",
                "NewTaipei 新北市政府|未知距離", "tainan 臺南市政府(永華)|未知距離"), rows(list));
        assertEquals("找到熱點數: 4", ShadowToast.getTextOfLatestToast());

        // Row names begin with "TPE-Free", yet the lower-case keyword finds none, so the match
        // does not ignore case.
        list = search(activity, "tpe-free");
        assertEquals(0, list.getCount());
        assertEquals("找到熱點數: 0", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Set on the shadow of the application's LocationManager before the activity starts. The
     * shadow is returned so the caller can simulate fixes and inspect listeners.
     */
    private static ShadowLocationManager gps(boolean enabled) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        return locationManager;
    }

    @Test
    public void aFixSortsTheListNearestFirstWithDistances() throws Exception {
        ShadowLocationManager locationManager = gps(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        MainActivity activity = controller.get();
        // This toast shows that GPS was chosen because its provider is enabled.
        assertTrue(ShadowToast.showedToast("使用GPS定位"));
        // First launch: the permission is asked for and not yet granted, so nothing listens until
        // the activity resumes with it.
        assertEquals(Collections.emptyList(), locationManager.getLocationUpdateListeners());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted while the activity runs. Only the pause and resume that follow
        // make the activity register for updates.
        controller.pause().resume();
        // A null previous adapter waits just for the first list.
        ListView list = waitForList(activity, null);

        // 0.001 degrees south of TPE-Free's 信義區行政中心, about 111 m
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0321);
        fix.setLongitude(121.5654);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager.simulateLocation(fix);
        // Delivers the update queued on the main looper, which triggers the toast and the reload.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("更新位置"));
        // Waits for the adapter built from the fix to replace the unsorted one.
        list = waitForList(activity, list.getAdapter());
        // Distances under 1 km are written in metres (111, 625), larger ones in whole kilometres.
        assertEquals(Arrays.asList(
                "TPE-Free 信義區行政中心|距離約111公尺", "iTaiwan 臺北市政府|距離約625公尺",
                "TPE-Free 大安森林公園|距離約2公里", "iTaiwan 臺北車站(大廳)|距離約5公里",
                "TPE-Free 士林區行政中心|距離約7公里", "NewTaipei 三重區公所|距離約8公里",
                "NewTaipei 新北市政府|距離約10公里", "NewTaipei 淡水區公所|距離約19公里",
                "tainan 臺南車站|距離約265公里", "tainan 赤崁樓|距離約265公里",
                "tainan 臺南市政府(永華)|距離約266公里", "iTaiwan 高雄車站|距離約295公里"), rows(list));

        // Only the activity itself listens while resumed, and pausing removes it.
        assertEquals(Collections.singletonList(activity), locationManager.getLocationUpdateListeners());
        controller.pause();
        assertEquals(Collections.emptyList(), locationManager.getLocationUpdateListeners());
    }

    @Test
    public void withNoPermissionAndNoProviderItAsksAndDoesNotListen() throws Exception {
        ShadowLocationManager locationManager = gps(false);
        // Both providers are off, so no source of location exists.
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = launch();
        assertTrue(ShadowToast.showedToast("請打開網路或GPS輔助定位"));
        assertEquals(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(Collections.emptyList(), locationManager.getLocationUpdateListeners());
    }

    /** Taps a row, checks the dialog, picks an action and returns the decoded URI it opened. */
    private static String openOnMap(MainActivity activity, int row, int action) {
        ListView list = activity.findViewById(R.id.listView1);
        // Goes through the list's item-click listener, as a tap would.
        shadowOf(list).performItemClick(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadowDialog = shadowOf(dialog);
        // The dialog title is the tapped row's "name" entry.
        assertEquals(((Map<?, ?>) list.getItemAtPosition(row)).get("name"), shadowDialog.getTitle());
        assertEquals(Arrays.asList("經緯度查詢", "地址查詢", "熱點名稱查詢"), Arrays.asList(shadowDialog.getItems()));
        shadowDialog.clickOnItem(action);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Decoded so that the Chinese text and the parentheses compare as written.
        return Uri.decode(intent.getDataString());
    }

    @Test
    public void eachDialogActionOpensTheHotSpotOnAMap() throws Exception {
        MainActivity activity = launch();
        // Latitude and longitude with four decimals, the full name in parentheses as the label,
        // zoom 16.
        assertEquals("geo:25.0478,121.5170?q=25.0478,121.5170(iTaiwan 臺北車站(大廳))&z=16", openOnMap(activity, 0, 0));
        // The address "臺北市中正區北平西路3號(1F)" is cut at "(", leaving "臺北市中正區北平西路3號".
        assertEquals("geo:0,0?q=臺北市中正區北平西路3號", openOnMap(activity, 0, 1));
        // "iTaiwan 臺北車站(大廳)" loses the word before the first space and everything from "(",
        // leaving "臺北車站".
        assertEquals("geo:0,0?q=臺北車站", openOnMap(activity, 0, 2));
        // a name and an address with no "("
        assertEquals("geo:0,0?q=臺北市信義區市府路1號", openOnMap(activity, 1, 1));
        // Only the leading "iTaiwan " is dropped from "iTaiwan 臺北市政府".
        assertEquals("geo:0,0?q=臺北市政府", openOnMap(activity, 1, 2));
    }
}
