/*
 * Full-screen red packet dialog. When it is created, it plays its image's frame animation once,
 * then posts a RedPacketRunnable with this dialog after 2500 ms. The image, text view, animation,
 * application and callback fields are package-private, so the runnable, which receives this
 * dialog, can reach them.
 */
package com.quametec.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovo.activity.R;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.callback.TaskRefreshCallback;

/**
 * 红包对话框
 */
public final class RedPacketDialog extends Dialog {
    /**
     * 上下文
     */
    Context context;

    private View contentView;

    /**
     * 屏幕尺寸信息
     */
    private DisplayMetrics displayMetrics;

    ImageView redPacketImage;
    TextView lastImage;

    /**
     * 动画效果
     */
    AnimationDrawable animation;

    /**
     * 应用实例
     */
    ZlqApplication application;

    /**
     * 回调接口
     */
    TaskRefreshCallback callback;

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     * @param metrics
     *            屏幕尺寸信息
     * @param callback
     *            回调接口执行刷新
     */
    public RedPacketDialog(Context context, DisplayMetrics metrics, TaskRefreshCallback callback) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.displayMetrics = metrics;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application context is a ZlqApplication; any other type makes this cast
        // fail.
        application = (ZlqApplication) context.getApplicationContext();

        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_red, null);
        // MATCH_PARENT in both directions makes the content fill the whole dialog window.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        redPacketImage = (ImageView) contentView.findViewById(R.id.red_Image);
        lastImage = (TextView) contentView.findViewById(R.id.red_last);
        // The text view starts hidden, so only the animated image shows at first.
        lastImage.setVisibility(View.GONE);

        // The image's background in the layout must be an AnimationDrawable; otherwise this cast
        // throws.
        animation = (AnimationDrawable) redPacketImage.getBackground();
        // When played once, the animation stops on its last frame instead of looping.
        animation.setOneShot(true);
        animation.start();

        // 动画播放后拆红包
        Handler h = new Handler();
        // The handler is created in onCreate on the main thread, so the runnable also runs on the
        // main thread, 2500 ms after the animation starts.
        h.postDelayed(new RedPacketRunnable(this), 2500);
    }
}
