/*
 * Static helpers that each inflate a layout, wire its tap targets, show an AlertDialog on the
 * given Activity and return it so the caller can dismiss it later. Results go back through
 * DialogCallBack or OnClickCallback, whose methods are called from click listeners on views inside
 * the inflated layout. Most methods also set the activity decor view's system UI visibility to
 * 5894 before showing and again in a dismiss listener. The last five methods return null without
 * showing anything when the activity is already destroyed.
 */
package com.lanlevio.agp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.agp.common.OnClickCallback;
import com.lanlevio.app.R;

public class DialogUtils {

    /**
     * Shows the privacy consent dialog: confirm and cancel close it before reporting, while the
     * two link texts report without closing it.
     */
    public static AlertDialog showProtocolDialog(Activity activity, OnClickCallback onClickCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_show, null);
        builder.setView(inflate);
        // Non-cancelable, so the back key cannot close it and the user has to tap confirm or
        // cancel.
        builder.setCancelable(false);
        builder.create();
        AlertDialog dialog = builder.show();
        // Clears the window's default background so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().getDecorView().setBackground(null);
        //设置显示的文字
        TextView contentText = inflate.findViewById(R.id.text);
        // Builds the message at runtime so the app_name string resource is spliced into the fixed
        // text.
        contentText.setText("欢迎您使用"+activity.getResources().getString(R.string.app_name)+"游戏，根据《个人信息安全规范》的要求，尊重并保护用户个人隐私安全，请您在使用前仔细阅读下方的《用户协议》和《隐私政策》条款，同意后开启我们的服务。");
        //确定
        TextView butOk = inflate.findViewById(R.id.but_ok);
        //取消
        TextView butReturn = inflate.findViewById(R.id.but_return);
        //用户协议
        TextView yonghu = inflate.findViewById(R.id.YongHu);
        // setFlags replaces every paint flag with just the underline flag, so anti-aliasing has to
        // be turned back on in the next line; the same pair is repeated for the policy text.
        yonghu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yonghu.getPaint().setAntiAlias(true);
        //隐私政策
        TextView yinsi = inflate.findViewById(R.id.YinSi);
        yinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yinsi.getPaint().setAntiAlias(true);

        // Dismisses before calling back, so the callback runs with the dialog already closed.
        butOk.setOnClickListener(v -> {
            dialog.dismiss();
            onClickCallback.confirmClick();
        });
        butReturn.setOnClickListener(v -> {
            dialog.dismiss();
            onClickCallback.cancelClick();
        });
        // These taps do not dismiss, so the consent choice is still on screen after the callback
        // runs.
        yonghu.setOnClickListener(v -> onClickCallback.protocolClick());
        yinsi.setOnClickListener(v -> onClickCallback.privacyClick());
        return dialog;
    }

    /**
     * Shows an informational age notice; both buttons only dismiss it and nothing is reported back
     * to the caller.
     */
    public static AlertDialog showAgeTip(Activity activity) {
        View mLayout = LayoutInflater.from(activity).inflate(R.layout.age_tip_layout, null, false);
        // Non-cancelable, so neither the back key nor an outside touch closes it; the two buttons
        // are the way out.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mLayout).setCancelable(false).create();
        TextView mMessage = mLayout.findViewById(R.id.message);
        View negativeButton = mLayout.findViewById(R.id.negative_button);
        View positiveButton = mLayout.findViewById(R.id.positive_button);

        negativeButton.setOnClickListener(v -> dialog.dismiss());
        positiveButton.setOnClickListener(v -> dialog.dismiss());
        String content = "(1)"+activity.getResources().getString(R.string.app_name)+"是一款益智类休闲小游戏.适用于\n" +
                "年满8周岁及以上用户，建议未成年人在家长监护\n" +
                "下使用本游戏产品。\n" +
                "（2）本游戏通过选对汉字组成成语\n" +
                "来获得通关资格，从而获取通关奖励。\n" +
                "(3)本游戏有用户实名认证系统，认证为未成年人的用\n" +
                "户将接受以下管理：\n" +
                "未成年人仅限周五、周六、周日\n" +
                "和法定节假日每日20时至21时后向未成年人提供1小时网络游戏服务其他时间均不以任何形式向未成年人提供网络游戏。\n" +
                "(4)本游戏采用目前市场上比较受欢迎的通关模式，让玩家在游戏中通过一\n" +
                "定的思考。从而达到提高玩家\n" +
                "思考能力和动手能力的目的";
        mMessage.setText(content);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a tip whose ivNextStep view dismisses it and then calls confirmClick; cancelClick is
     * never called here.
     */
    public static AlertDialog showTipDialog( Activity activity, DialogCallBack callBack) {
        View mLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_tip_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mLayout).setCancelable(false).create();
        // Overrides the builder's setCancelable(false), so the back key can close this dialog
        // without any callback firing.
        mGameResultDialog.setCancelable(true);
        // Sets the decor view's system UI visibility to 5894 before showing; the dismiss listener
        // sets the same value again after any close, by tap or by cancel.
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        mGameResultDialog.setOnDismissListener(dialog -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });
        mLayout.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameResultDialog.dismiss();
                callBack.confirmClick();
            }
        });
        mGameResultDialog.show();
        return mGameResultDialog;
    }

    /**
     * Returns null without showing anything when the activity is already destroyed, so callers
     * must handle a null result.
     */
    public static AlertDialog showSuccessDialog(Activity activity) {
        if(activity.isDestroyed()){
            return null;
        }
        View mLayout = LayoutInflater.from(activity).inflate(R.layout.success_tip_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mLayout).setCancelable(false).create();
        // Dismisses the dialog, then finishes the activity.
        mLayout.findViewById(R.id.ivBackHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameResultDialog.dismiss();
                activity.finish();
            }
        });
        // Cancelable despite the builder setting, so the back key closes the dialog without
        // finishing the activity; the ivBackHome tap is what finishes it.
        mGameResultDialog.setCancelable(true);
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        // Reapplies the same system UI value after either the ivBackHome path or a back-key
        // cancel.
        mGameResultDialog.setOnDismissListener(dialog -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });
        mGameResultDialog.show();
        return mGameResultDialog;
    }

    /**
     * Here confirmClick runs before dismiss, so the callback sees the dialog still showing; the
     * tap then calls UiUtils.hideNavigationBar instead of relying on a dismiss listener.
     */
    public static AlertDialog showFailedDialog(Activity activity, DialogCallBack callBack) {
        if(activity.isDestroyed()){
            return null;
        }
        View mLayout = LayoutInflater.from(activity).inflate(R.layout.failed_tip_layout, null, false);
        // Stays non-cancelable, so the back key does not close it and the ivBackHome tap is the
        // user's way out.
        AlertDialog failedDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mLayout).setCancelable(false).create();
        mLayout.findViewById(R.id.ivBackHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.confirmClick();
                failedDialog.dismiss();
                UiUtils.hideNavigationBar(activity);
            }
        });
        failedDialog.show();
        return failedDialog;
    }

    /**
     * Shows the given answer string as-is in tvTipAnswer; tapping ivKnow dismisses it.
     */
    public static AlertDialog showAnswerTipDialog(Activity activity, String answer) {
        if(activity.isDestroyed()){
            return null;
        }
        View mLayout = LayoutInflater.from(activity).inflate(R.layout.answer_tip_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mLayout).setCancelable(false).create();
        mLayout.findViewById(R.id.ivKnow).setOnClickListener(v -> dialog.dismiss());
        TextView tvTipAnswer = mLayout.findViewById(R.id.tvTipAnswer);
        tvTipAnswer.setText(answer);
        // Repeats the builder's non-cancelable setting, so the back key leaves the answer on
        // screen.
        dialog.setCancelable(false);
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        dialog.setOnDismissListener(dialog1 -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });
        dialog.show();
        return dialog;
    }

    /**
     * ivOpenAd maps to confirmClick and tvNoShowAd to cancelClick; each calls back first and then
     * dismisses.
     */
    public static AlertDialog showRedPareDialog(Activity activity, DialogCallBack back) {
        if(activity.isDestroyed()){
            return null;
        }
        View mLayout = LayoutInflater.from(activity).inflate(R.layout.red_pare_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mLayout).setCancelable(false).create();
        // Cancelable, so the back key closes it with neither callback running; only the dismiss
        // listener runs then.
        dialog.setCancelable(true);
        ImageView ivRedHb = mLayout.findViewById(R.id.ivRedHb);
        ImageView ivOpenAd = mLayout.findViewById(R.id.ivOpenAd);
        TextView tvNoShowAd = mLayout.findViewById(R.id.tvNoShowAd);
        ivOpenAd.setOnClickListener(v -> {
            back.confirmClick();
            dialog.dismiss();
        });
        tvNoShowAd.setOnClickListener(v -> {
            back.cancelClick();
            dialog.dismiss();
        });
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        dialog.setOnDismissListener(dialog1 -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });
        dialog.show();
        // Started after show(), so ivRedHb is already part of the showing dialog when it animates.
        UiUtils.playAnimation(ivRedHb);
        return dialog;
    }

    /**
     * Shows the reward amount and reports the ivAcceptBtn tap through confirmClick; cancelClick is
     * never called.
     */
    public static AlertDialog showAcceptDialog(Activity activity, int goldCount, DialogCallBack back) {
        if(activity.isDestroyed()){
            return null;
        }
        View mLayout = LayoutInflater.from(activity).inflate(R.layout.accept_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mLayout).setCancelable(false).create();
        // The back key can close it without confirmClick, so the callback alone does not tell the
        // caller the dialog is gone.
        dialog.setCancelable(true);
        TextView tvGoldCount = mLayout.findViewById(R.id.tvGoldCount);
        ImageView ivAcceptBtn = mLayout.findViewById(R.id.ivAcceptBtn);
        // Concatenating with an empty string turns the int into text, e.g. 50 becomes "50";
        // passing the int itself would pick the setText overload that treats it as a string
        // resource id.
        tvGoldCount.setText(goldCount + "");
        ivAcceptBtn.setOnClickListener(v -> {
            back.confirmClick();
            dialog.dismiss();
        });
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        dialog.setOnDismissListener(dialog1 -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });
        dialog.show();
        return dialog;
    }

}
