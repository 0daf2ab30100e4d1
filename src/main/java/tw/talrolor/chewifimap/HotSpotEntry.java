/*
 * Holds one hot spot's fields as read from a CSV row, plus its computed distance, and doubles as
 * the comparator that sorts entries nearest first.
 */
package tw.talrolor.chewifimap;

import java.util.Comparator;

// Data class for hot spot, ordered by distance
public final class HotSpotEntry implements Comparator {
    String name;
    String address;
    String latitude;
    String longitude;
    String network;
    String serial;
    String region;
    int distanceMeters;

    /**
     * Ignores the receiver's own fields, so any instance, even an empty one, can serve as the
     * comparator.
     */
    @Override
    public final int compare(Object lhsObj, Object rhsObj) {
        HotSpotEntry leftHotSpot = (HotSpotEntry) lhsObj;
        HotSpotEntry rightHotSpot = (HotSpotEntry) rhsObj;
        if (leftHotSpot.distanceMeters > rightHotSpot.distanceMeters)
            return 1;
        else if (leftHotSpot.distanceMeters < rightHotSpot.distanceMeters)
            return -1;
        else
            return 0;
    }
}
