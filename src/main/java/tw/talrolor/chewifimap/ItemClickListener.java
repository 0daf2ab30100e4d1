/*
 * Opens an action dialog for a tapped hot spot row, titled with its name, offering lookups by
 * coordinates, by address or by hot spot name.
 */
package tw.talrolor.chewifimap;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ListUpdater parent;

    ItemClickListener(ListUpdater parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        // Rows are the maps HotSpotLoader builds, keyed name, address, lat and lng; the option
        // order below is the position DialogActionListener switches on.
        HashMap selectedItem = (HashMap) adapterView.getItemAtPosition(index);
        String name = selectedItem.get("name").toString();
        String address = selectedItem.get("address").toString();
        String latitude = selectedItem.get("lat").toString();
        String longitude = selectedItem.get("lng").toString();
        CharSequence[] actionOptions = {"經緯度查詢", "地址查詢", "熱點名稱查詢"};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
        dialogBuilder.setTitle(name);
        dialogBuilder.setItems(actionOptions,
                new DialogActionListener(parent.loader.fragment, index, name, latitude, longitude, address));
        dialogBuilder.show();
    }
}
