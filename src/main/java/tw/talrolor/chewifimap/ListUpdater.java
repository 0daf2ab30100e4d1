/*
 * Runs on the UI thread after a load: it installs the adapter the loader just stored on the
 * fragment, attaches the row click handler and, for button searches only, toasts the number of
 * matches.
 */
package tw.talrolor.chewifimap;

import android.widget.ListView;
import android.widget.Toast;

final class ListUpdater implements Runnable {
    final HotSpotLoader loader;
    final ListView listView;

    ListUpdater(HotSpotLoader loader, ListView listView) {
        this.loader = loader;
        this.listView = listView;
    }

    @Override
    public final void run() {
        this.listView.setAdapter(this.loader.fragment.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        if (this.loader.showToast) {
            Toast.makeText(this.loader.fragment.getActivity(), "找到熱點數: " + this.loader.count, Toast.LENGTH_SHORT).show();
        }
    }
}
