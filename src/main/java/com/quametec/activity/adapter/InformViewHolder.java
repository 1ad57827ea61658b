/*
 * Holds the title view and collapsible content view of one InformAdpt row, plus the adapter that
 * built it.
 */
package com.quametec.activity.adapter;

import android.widget.TextView;

import com.quametec.activity.view.CollapsibleTextView;

final class InformViewHolder {

    CollapsibleTextView contentView;

    TextView titleView;
    final InformAdpt adapter;

    InformViewHolder(InformAdpt inform) {
        adapter = inform;
    }
}
