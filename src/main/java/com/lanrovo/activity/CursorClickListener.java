/*
 * Makes the personal screen's phone field show its cursor again once the view this listener is
 * attached to is clicked.
 */
package com.lanrovo.activity;

import android.view.View;

final class CursorClickListener implements View.OnClickListener {

    final PersonalActivity activity;

    CursorClickListener(final PersonalActivity personalActivity) {
        activity = personalActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.phoneEdit.setCursorVisible(true);
    }
}
