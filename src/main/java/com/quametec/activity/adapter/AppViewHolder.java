/*
 * Holds the views of one list row together with a reference to the adapter, so a recycled row can
 * reuse them.
 */
package com.quametec.activity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView scoreView;
    TextView statusView;
    Button actionButton;

    final CheckAdapter adapter;

    AppViewHolder(CheckAdapter adapter) {
        this.adapter = adapter;
    }
}
