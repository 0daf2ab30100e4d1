/*
 * Runs on a worker thread to load the four bundled hot spot lists, merge them, sort them by
 * distance and keep those matching a keyword, producing one map per row for a SimpleAdapter. The
 * adapter is stored on the fragment and the match count in this object; ListUpdater, posted to the
 * UI thread, then installs the adapter and reports the count.
 */
package tw.talrolor.chewifimap;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

final class HotSpotLoader implements Runnable {
    final HotSpotSearchFragment fragment;
    final String keyword;
    final boolean showToast;
    int count;

    HotSpotLoader(HotSpotSearchFragment fragment, String keyword, boolean showToast) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.showToast = showToast;
    }

    @Override
    public final void run() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Each call parses one asset under the given origin label; the other three vectors are
        // then appended onto the first.
        Vector hotSpotVector = fragment.loadHotSpots("iTaiwan", "hotspotlist_20150606.csv");
        Vector hotSpotVector2 = fragment.loadHotSpots("TPE-Free", "tpe-free-gps.csv");
        Vector hotSpotVector3 = fragment.loadHotSpots("NewTaipei", "newtaipei_che.csv");
        Vector hotSpotVector4 = fragment.loadHotSpots("tainan", "TainanWirelessListChe.csv");
        hotSpotVector.addAll(hotSpotVector2);
        hotSpotVector.addAll(hotSpotVector3);
        hotSpotVector.addAll(hotSpotVector4);
        // Collections.sort is stable, so entries with equal distance, including every 0 when no
        // position is known, keep their file order.
        Collections.sort(hotSpotVector, new HotSpotEntry());
        count = 0;
        for (int index = 0; index < hotSpotVector.size(); ++index) {
            HotSpotEntry entry = (HotSpotEntry) hotSpotVector.get(index);
            String hotSpotName = entry.name;
            String hotSpotAddress = entry.address;
            String hotSpotLatitude = entry.latitude;
            String hotSpotLongitude = entry.longitude;

            // An empty keyword keeps every entry; otherwise the case-sensitive substring must
            // appear in the address or the name.
            if (keyword.equals("") ||
                    hotSpotAddress.contains(keyword) ||
                    hotSpotName.contains(keyword)) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("name", hotSpotName);
                hashMap.put("address", hotSpotAddress);
                hashMap.put("lat", hotSpotLatitude);
                hashMap.put("lng", hotSpotLongitude);
                int distance = entry.distanceMeters;
                // 0 means no distance was computed; otherwise values under 1000 are shown in
                // meters and the rest in integer kilometers, so 2750 becomes 2.
                if (distance != 0) {
                    if (distance < 1000)
                        hashMap.put("distance", "距離約" + distance + "公尺");
                    else if (distance < 1000)
                        hashMap.put("distance", "未知錯誤");
                    else
                        hashMap.put("distance", "距離約" + distance / 1000 + "公里");
                } else {
                    hashMap.put("distance", "未知距離");
                }
                list.add(hashMap);
                count++;
            }
        }
        // getActivity() is null once the fragment is detached; the process then exits instead of
        // reaching the activity calls below.
        if (fragment.getActivity() == null)
            System.exit(0);
        String[] mapKeys = new String[]{"name", "address", "distance"};
        int[] resourceIds = new int[]{R.id.textView1, R.id.textView2, R.id.textView3};
        fragment.adapter =
                new SimpleAdapter(fragment.getActivity(), list, R.layout.hotspot_listview, mapKeys, resourceIds);
        ListView listView = fragment.getActivity().findViewById(R.id.listView1);
        fragment.getActivity().runOnUiThread(new ListUpdater(this, listView));
    }
}
