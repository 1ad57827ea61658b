/*
 * Shows a "提示" prompt with the given message and an "退出" button, sized to four fifths of the
 * screen width. Clicking the button goes to ExitConfirmClickListener, which dismisses the dialog
 * and finishes the stored Activity. It reuses the same failure layout as TaskCenterDialog but
 * overwrites the title and the button text.
 */
package com.quametec.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanrovo.activity.R;

/**
 * 退出确认对话框
 */
public final class ExitConfirmDialog extends Dialog {
    /**
     * 上下文
     */
    Activity activity;

    /**
     * 退出消息
     */
    private String message;

    /**
     * 屏幕尺寸信息
     */
    private DisplayMetrics displayMetrics;

    private View contentView;
    private TextView titleText;
    private TextView contentText;
    private Button exitButton;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param metrics 屏幕尺寸信息
     * @param msg     退出消息
     */
    public ExitConfirmDialog(Activity context, DisplayMetrics metrics, String msg) {
        // An Activity is required, not a plain Context, because the click listener calls finish on
        // it.
        super(context, R.style.MyDialog);
        this.activity = context;
        this.displayMetrics = metrics;
        this.message = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout is inflated without a parent, so the explicit LayoutParams below set its
        // size.
        contentView = LayoutInflater.from(activity).inflate(R.layout.activity_dh_main_dialog_fail, null);
        // For example, a 720-pixel-wide screen gives 720 * 4 / 5 = 576 pixels of width.
        setContentView(contentView, new ViewGroup.LayoutParams(displayMetrics.widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleText = (TextView) contentView.findViewById(R.id.fail_message_title);
        titleText.setText("提示");
        contentText = (TextView) contentView.findViewById(R.id.fail_message_content);
        contentText.setText(message);
        exitButton = (Button) contentView.findViewById(R.id.activity_dh_main_dialog_button_fail);
        exitButton.setText("退出");
        // Attached last, after the title, content and button text are set.
        exitButton.setOnClickListener(new ExitConfirmClickListener(this));
    }
}
