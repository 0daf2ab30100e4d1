package tw.talrolor.chewifimap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts MainActivity as the launcher does and waits for HotSpotLoader's lists. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {
    @Before
    public void noFixYet() {
        // The fix lives in static fields, which outlive one test's activity.
        MainActivity.latitude = 0.0;
        MainActivity.longitude = 0.0;
    }

    static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Launches the app and waits for the first list. */
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        waitForList(activity, null);
        return activity;
    }

    /** Waits until a loader thread has handed the list view a new adapter. */
    static ListView waitForList(MainActivity activity, ListAdapter previous) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listView1);
        for (int i = 0; i < 2000 && list.getAdapter() == previous; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** Each listed row as "name|distance". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            rows.add(row.get("name") + "|" + row.get("distance"));
        }
        return rows;
    }
}
