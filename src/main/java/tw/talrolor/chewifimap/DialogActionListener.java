/*
 * Handles a choice in a hot spot's action dialog by opening a geo: URI in whatever app handles it,
 * looked up by the spot's coordinates, its address or its name. The constructor captures the row's
 * values from ItemClickListener, and onClick picks the query from the chosen option position,
 * which must match the option order set there.
 */
package tw.talrolor.chewifimap;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialogActionListener implements DialogInterface.OnClickListener {
    final HotSpotSearchFragment hotSpotSearchFragment;
    private int index;
    private String name;
    private String latitude;
    private String longitude;
    private String address;

    public DialogActionListener(HotSpotSearchFragment fragment, int index, String name, String latitude, String longitude, String address) {
        this.hotSpotSearchFragment = fragment;
        this.index = index;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * The index parameter is the chosen option's position, not the list row held in the field of
     * the same name.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        final int positionCoordinates = 0;
        final int positionAddress = 1;
        final int positionName = 2;
        if (index == positionCoordinates) {
            String query = "geo:" + latitude + "," + longitude;
            // Produces geo:lat,lng?q=<encoded lat,lng(name)>&z=16, centring the map on the point
            // at zoom 16 with the name as its label; only the q value is encoded.
            String param = "?q=" + Uri.encode(latitude + "," + longitude + "(" + name + ")");
            String zoom = "&z=16";
            Uri location = Uri.parse(query + param + zoom);
            Intent intent = new Intent(Intent.ACTION_VIEW, location);
            hotSpotSearchFragment.startActivity(intent);
        } else if (index == positionAddress) {
            // Text from the first '(' onward is dropped; a '(' at position 0, or none at all,
            // sends the whole address.
            int braceIndex = address.indexOf("(");
            if (braceIndex > 0) {
                String addressQuery = "geo:0,0?q=" + address.substring(0, braceIndex);
                hotSpotSearchFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addressQuery)));
            } else {
                String fullAddressQuery = "geo:0,0?q=" + address;
                hotSpotSearchFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullAddressQuery)));
            }
        } else if (index == positionName) {
            // strip the network prefix and any bracketed suffix from the name
            int spaceIndex = name.indexOf(" ");
            int leftBraceIndex = name.indexOf("(");
            // Names built by loadHotSpots start with the origin and a space, so 'TPE-Free Hall
            // A(1F)' sends 'Hall A'; without a '(' everything after the first space is sent.
            if (spaceIndex > 0 && leftBraceIndex > 0) {
                String hotSpotNameQuery = "geo:0,0?q=" + name.substring(spaceIndex + 1, leftBraceIndex);
                hotSpotSearchFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hotSpotNameQuery)));
            } else {
                if (spaceIndex > 0) {
                    String hotSpotNameQuery = "geo:0,0?q=" + name.substring(spaceIndex + 1);
                    hotSpotSearchFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hotSpotNameQuery)));
                } else {
                    String fullNameQuery = "geo:0,0?q=" + name;
                    hotSpotSearchFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullNameQuery)));
                }
            }
        }
    }
}
