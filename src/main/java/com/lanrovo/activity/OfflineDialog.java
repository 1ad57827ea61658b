/*
 * Dialog that shows itself as soon as it is constructed, cannot be dismissed by touching outside
 * it, and wires its retry and settings buttons to listener objects that receive this dialog;
 * source records the caller's label, such as "main".
 */
package com.lanrovo.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class OfflineDialog extends Dialog {

	   Context context;
	   String source;
	   boolean networkAvailable;

	public OfflineDialog(Context context, String source) {
        super(context, R.style.Dialog);
        this.context = context;
        this.source = source;
        setCanceledOnTouchOutside(false);
		View view = View.inflate(context, R.layout.activity_intent, null);

        setContentView(view);
        show();

		// The buttons can only be found after setContentView, because the lookup searches the
		// dialog's content.
		Button bt_shuaxin = (Button) findViewById(R.id.bt_shuaxin);
		Button bt_shezhi = (Button) findViewById(R.id.bt_shezhi);

		bt_shuaxin.setOnClickListener(new RetryClickListener(this));
		bt_shezhi.setOnClickListener(new SettingsClickListener(this));
    }

}
