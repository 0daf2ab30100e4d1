/*
 * Launches the app with no location fix. The list must hold twelve hot spots in a fixed order,
 * each with the unknown-distance text. A row view built by the adapter must show name, address and
 * distance in its three text views.
 */
package tw.talrolor.chewifimap;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityLaunchTest extends LaunchedAppTest {
    @Test
    public void launchListsEveryHotSpotOfTheFourAssetsWithUnknownDistance() throws Exception {
        // The launcher intent has to resolve to MainActivity, so that launch() starts the same
        // screen a launcher would.
        assertEquals(MainActivity.class.getName(), launchIntent().getComponent().getClassName());
        MainActivity activity = launch();
        assertEquals("載入離線熱點中", ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals(Arrays.asList(
                "iTaiwan 臺北車站(大廳)|未知距離", "iTaiwan 臺北市政府|未知距離", "iTaiwan 高雄車站|未知距離",
                "TPE-Free 信義區行政中心|未知距離", "TPE-Free 大安森林公園|未知距離", "TPE-Free 士林區行政中心|未知距離",
                "NewTaipei 新北市政府|未知距離", "NewTaipei 淡水區公所|未知距離", "NewTaipei 三重區公所|未知距離",
                "tainan 臺南市政府(永華)|未知距離", "tainan 臺南車站|未知距離", "tainan 赤崁樓|未知距離"),
                rows(list));
        // With a null convertView the adapter inflates a fresh row. Its address keeps the "(1F)"
        // part that the address map query drops.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("iTaiwan 臺北車站(大廳)", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("臺北市中正區北平西路3號(1F)", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        assertEquals("未知距離", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
    }
}
