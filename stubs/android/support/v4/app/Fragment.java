// Stand-in for the shrunk support library's Fragment: hands each call on to the framework's own
// android.app.Fragment, which <fragment> tags in a layout create and whose lifecycle the activity runs.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    /** Makes the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The fragment is created. */
    public void a(Bundle savedInstanceState) {
    }

    /** The activity that holds the fragment has been created. */
    public void c(Bundle savedInstanceState) {
    }

    public final Activity m() {
        return getActivity();
    }

    public final View y() {
        return getView();
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        c(savedInstanceState);
    }
}
