package tw.talrolor.chewifimap;

/**
 * The app's base for ad callbacks; the ad calls a() once it has loaded.
 */
public class AdListener {
    public void a() {
    }
}
