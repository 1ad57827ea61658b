/*
 * Key listener for the big-screen ad dialog: a back-key press dismisses the dialog and then tells
 * the shared WindowScreen listener, if one is set, that it closed.
 */
package com.evrafen.yingao.offers;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BigScreenKeyListener implements DialogInterface.OnKeyListener {

    final WindowScreen screen;

    BigScreenKeyListener(WindowScreen screen) {
        this.screen = screen;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            dialog.dismiss();

            if (WindowScreen.listener != null) {

                WindowScreen.listener.closedBigScreen();
            }
        }

        // Returning false leaves the event unconsumed, so default dialog key handling still runs.
        return false;
    }
}
