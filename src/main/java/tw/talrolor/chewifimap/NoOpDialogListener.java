/*
 * Dialog click handler with an empty body; the About dialog uses it for its confirm button, so a
 * click only closes the dialog.
 */
package tw.talrolor.chewifimap;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
    }
}
