/*
 * Shows a dialog for turning points into phone credit ("call"), Alipay cash ("zfb") or QQ coins
 * ("qb"). The constructor only stores its inputs. onCreate inflates the layout, maps the point
 * amount to a yuan or coin figure for the chosen type, sets the label and the account hint, and
 * gives the confirm button to ExchangeClickListener, which receives this dialog. Fields such as
 * application are set only in onCreate, so they are read only after the dialog has been shown.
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
import android.widget.EditText;
import android.widget.TextView;

import com.lanrovo.activity.R;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.callback.Refreshable;

/**
 * 兑换申请对话框
 */
public final class ExchangeDialog extends Dialog {
    /**
     * 兑换类型 call话费，zfb支付宝，qb 腾讯Q币
     */
    String exchangeType;

    /**
     * 兑换所需积分
     */
    int amount;

    /**
     * 金额 单位：元
     */
    String amountText = "";

    /**
     * Used both for inflating and for reaching the application object in onCreate.
     */
    Context context;
    private View contentView;
    private DisplayMetrics displayMetrics;

    /**
     * 应用实例
     */
    ZlqApplication application;

    /**
     * 回调接口
     */
    Refreshable callback;

    /**
     * Package-private, as are the input, button, type, amount and callback fields, so other
     * classes in this package can read them through the dialog reference.
     */
    EditText accountInput;
    private TextView moneyText;
    private TextView instructionText;
    Button confirmButton;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param type        兑换类型 call话费，zfb支付宝，qb 腾讯Q币
     * @param amount    兑换所需积分
     */
    public ExchangeDialog(Context context, String type, int amount,
                          DisplayMetrics metrics,
                          Refreshable callback) {
        // The MyDialog style is passed to the platform Dialog constructor.
        super(context, R.style.MyDialog);
        this.context = context;
        this.exchangeType = type;
        this.amount = amount;
        this.displayMetrics = metrics;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to be ZlqApplication, or a
        // ClassCastException is thrown here.
        application = (ZlqApplication) context.getApplicationContext();

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout is inflated with no parent, so its size comes from the LayoutParams passed to
        // setContentView below.
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_dh_main_dialog, null);
        // The width is four fifths of the screen: a 1080-pixel-wide screen gives 1080 * 4 / 5 =
        // 864 pixels, and the height wraps the content.
        setContentView(contentView, new ViewGroup.LayoutParams(displayMetrics.widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        moneyText = (TextView) contentView.findViewById(R.id.activity_dh_main_dalog_money_text);
        instructionText = (TextView) contentView.findViewById(R.id.activity_dh_main_dialog_instro_zfb);
        accountInput = (EditText) contentView.findViewById(R.id.activity_dh_main_dalog_ZH_text);
        confirmButton = (Button) contentView.findViewById(R.id.activity_dh_main_dialog_button);

        // A type other than the three handled here leaves the label and hint as they are in the
        // layout, but the confirm listener is still attached.
        if (exchangeType.equals("call")) {
            // 100 points map to 1 yuan, so 5000 points give "50". An amount not listed leaves
            // amountText as "".
            switch (amount) {
                case 1 * 1000:
                    amountText = "10";
                    break;
                case 2 * 1000:
                    amountText = "20";
                    break;
                case 3 * 1000:
                    amountText = "30";
                    break;
                case 5 * 1000:
                    amountText = "50";
                    break;
                case 10 * 1000:
                    amountText = "100";
                    break;
                case 50 * 1000:
                    amountText = "500";
                    break;
                default:
                    break;
            }
            // With an unmatched amount the label reads "兑换元话费", with no figure in it.
            moneyText.setText("兑换" + amountText + "元话费");
            accountInput.setHint("请输入您的11位手机号");
        } else if (exchangeType.equals("zfb")) {
            switch (amount) {
                case 1 * 1000:
                    amountText = "10";
                    break;
                case 2 * 1000:
                    amountText = "20";
                    break;
                case 3 * 1000:
                    amountText = "30";
                    break;
                case 5 * 1000:
                    amountText = "50";
                    break;
                case 10 * 1000:
                    amountText = "100";
                    break;
                case 50 * 1000:
                    amountText = "500";
                    break;
                default:
                    break;
            }
            moneyText.setText("兑换支付宝" + amountText + "元");
            // Only the Alipay branch makes the extra instruction text visible and fills
            // tv_duihuan_no.
            instructionText.setVisibility(View.VISIBLE);
            accountInput.setHint("支付宝账号为手机号或邮箱");
            TextView tv = (TextView) contentView
                    .findViewById(R.id.tv_duihuan_no);
            tv.setText("请确保您的支付宝账号存在，并已实名认证，确认无误后再申请兑换。兑换在一个工作日内到账。");
        } else if (exchangeType.equals("qb")) {
            // Q coins use the same 100-to-1 rate but a different ladder: 500 points give "5" and
            // 1500 give "15".
            switch (amount) {
                case 500:
                    amountText = "5";
                    break;
                case 1000:
                    amountText = "10";
                    break;
                case 1500:
                    amountText = "15";
                    break;
                case 2000:
                    amountText = "20";
                    break;
                case 3000:
                    amountText = "30";
                    break;
                case 5000:
                    amountText = "50";
                    break;
                default:
                    break;
            }
            moneyText.setText("“Q币-" + amountText + "个”");
            accountInput.setHint("请输入您的QQ号");
        }
        // The listener is attached only after every view lookup, so it never sees unset views.
        confirmButton.setOnClickListener(new ExchangeClickListener(this));
    }
}
