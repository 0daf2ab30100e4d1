/*
 * Starts a search with the keyword field's current text and asks for the loading and result-count
 * toasts, which the initial and location-driven searches skip.
 */
package tw.talrolor.chewifimap;

import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    final HotSpotSearchFragment hotSpotSearchFragment;

    SearchButtonListener(HotSpotSearchFragment fragment) {
        this.hotSpotSearchFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String keyword = hotSpotSearchFragment.keywordInput.getText().toString();
        hotSpotSearchFragment.startSearch(keyword, true);
    }
}
