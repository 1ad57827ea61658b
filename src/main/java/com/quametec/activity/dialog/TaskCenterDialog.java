/*
 * Shows a prompt whose only action opens the task center. It inflates the shared failure layout
 * with its own title, message and button text, sizes it to four fifths of the screen width, and
 * gives the button to TaskCenterClickListener. The context is kept package-private because that
 * listener starts the activity from it.
 */
package com.quametec.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanrovo.activity.R;

/**
 * 提示对话框，点击前往任务中心
 */
public final class TaskCenterDialog extends Dialog {
    Context context;
    private View contentView;
    private Button goButton;
    private DisplayMetrics displayMetrics;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param metrics 屏幕尺寸信息
     */
    public TaskCenterDialog(Context context, DisplayMetrics metrics) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.displayMetrics = metrics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated without a parent, so the LayoutParams passed to setContentView decide the
        // width, for example 1080 * 4 / 5 = 864 pixels.
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_dh_main_dialog_fail, null);
        setContentView(contentView, new ViewGroup.LayoutParams(displayMetrics.widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The same button id as in ExitConfirmDialog, but here it leads to the task center instead
        // of finishing an Activity.
        goButton = (Button) contentView.findViewById(R.id.activity_dh_main_dialog_button_fail);
        goButton.setOnClickListener(new TaskCenterClickListener(this));
    }
}
