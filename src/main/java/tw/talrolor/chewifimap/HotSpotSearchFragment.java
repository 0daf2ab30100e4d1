/*
 * Hosts the keyword search screen: it reads bundled CSV assets into hot spot entries, with
 * distances from the user's last known position, and starts a HotSpotLoader thread for each
 * search. startSearch copies MainActivity's static coordinates into this fragment before the
 * thread starts, so loadHotSpots, running on that thread, uses that snapshot, and a zero
 * coordinate means unknown distance. The static instance lets MainActivity rerun the search on
 * each location update.
 */
package tw.talrolor.chewifimap;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class HotSpotSearchFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotspot_search_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the first search so that MainActivity.onLocationChanged can reach this
        // fragment.
        instance = this;
        Toast.makeText(this.getActivity(), "載入離線熱點中", Toast.LENGTH_LONG).show();
        // The first search uses an empty keyword, which lists every spot, and skips the count
        // toast because the loading toast above was just shown.
        startSearch("", false);
        searchButton = this.getActivity().findViewById(R.id.ButtonSearch);
        keywordInput = this.getActivity().findViewById(R.id.EditTextKeyword);
        searchButton.setOnClickListener(new SearchButtonListener(this));
    }
    private Button searchButton;
    EditText keywordInput;
    SimpleAdapter adapter;
    /**
     * 0.0 in either coordinate marks the position as unknown.
     */
    private double userLatitude = 0.0;
    private double userLongitude = 0.0;
    public static HotSpotSearchFragment instance;

    private AssetManager assetManager;

    private String readAsset(String filename) {

        String returnString = null;

        try {
            // getActivity() is null when the fragment is detached; if getting the assets throws
            // for any reason, the process exits.
            assetManager = getActivity().getAssets();
        } catch (Exception e) {
            System.exit(0);
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = assetManager.open(filename);
            outputStream = new ByteArrayOutputStream();
            int c;
            // Bytes are copied into memory one at a time and decoded as UTF-8 only after the whole
            // asset has been read, so multi-byte characters are never split.
            while ((c = inputStream.read()) != -1)
                outputStream.write(c);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            returnString = outputStream.toString("Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return returnString;
    }

    protected final Vector loadHotSpots(String originName, String assetFilename) {
        String fileContents = readAsset(assetFilename);
        // Newlines become commas, turning the file into one flat field list that is read by a
        // fixed stride instead of by line; the total field count must be a multiple of the stride.
        // split drops trailing empty strings, so a final newline adds no field.
        fileContents = fileContents.replace('\n', ',');
        String[] dataArray = fileContents.split(",");

        Vector hotSpotVector = new Vector();
        // iTaiwan rows have 6 columns, the other lists 7
        int fieldCountOffset = originName == "iTaiwan" ? 6 : 7;
        for (int index = 0; index < dataArray.length; index += fieldCountOffset) {
            HotSpotEntry hotSpotEntry = new HotSpotEntry();
            int currentIndex = index;
            if (originName == "iTaiwan") {
                // In the six-column layout column 0 is not read; column 1 fills both region and
                // network, and column 2 fills both serial and the displayed name.
                hotSpotEntry.serial = dataArray[currentIndex + 2];
                hotSpotEntry.region = dataArray[currentIndex + 1];
                hotSpotEntry.network = dataArray[currentIndex + 1];
                // The origin and a space prefix every name, and DialogActionListener strips that
                // prefix again for name queries.
                hotSpotEntry.name = originName + " " + dataArray[currentIndex + 2];
                hotSpotEntry.address = dataArray[currentIndex + 3];
                hotSpotEntry.latitude = dataArray[currentIndex + 4];
                hotSpotEntry.longitude = dataArray[currentIndex + 5];
            } else {
                hotSpotEntry.serial = dataArray[currentIndex ];
                hotSpotEntry.region = dataArray[currentIndex + 1];
                hotSpotEntry.network = dataArray[currentIndex + 2];
                hotSpotEntry.name = originName + " " + dataArray[currentIndex + 3];
                hotSpotEntry.address = dataArray[currentIndex + 4];
                hotSpotEntry.latitude = dataArray[currentIndex + 5];
                hotSpotEntry.longitude = dataArray[currentIndex + 6];
            }
            if (userLatitude == 0.0 || userLongitude == 0.0) {
                hotSpotEntry.distanceMeters = 0;
            } else {
                // Coordinates are parsed from the CSV text, and Double.parseDouble throws on a
                // non-numeric field, ending the load.
                hotSpotEntry.distanceMeters =
                        (int) GeoUtils.distanceMeters(
                                Double.parseDouble(hotSpotEntry.latitude),
                                Double.parseDouble(hotSpotEntry.longitude),
                                userLatitude, userLongitude);
            }
            hotSpotVector.add(hotSpotEntry);
        }
        return hotSpotVector;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void searchFromInput() {
        String keyword = keywordInput.getText().toString();
        startSearch(keyword, false);
    }

    void startSearch(String keyword, boolean showToast) {
        // Snapshot of the shared coordinates taken on the calling thread; each call starts a new
        // loader thread.
        userLatitude = MainActivity.latitude;
        userLongitude = MainActivity.longitude;
        if (showToast)
            Toast.makeText(getActivity(), "載入中..", Toast.LENGTH_SHORT).show();
        Thread loaderThread = new Thread(new HotSpotLoader(this, keyword, showToast));
        loaderThread.start();
    }
}
