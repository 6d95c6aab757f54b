/*
 * Builds preconfigured BasicDialog instances for alerts, confirmations and a phone-number check by
 * writing the dialog's public fields directly and returning it without showing it. Each call
 * creates a new dialog, fills in its text fields, sets the hideTitle, hideLeftBtn and, in one
 * case, showInfo2 flags, and takes default button labels from string resources of the passed
 * Context. The caller then shows the dialog and attaches any handlers.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.content.Context;

import com.ncanvas.daytalk.R;

public class BasicDialogFactory {

    /**
     * One-button alert with both hideTitle and hideLeftBtn true, so only infoText and the resource
     * OK label are filled in; titleText and leftText keep whatever BasicDialog starts with.
     */
    public static BasicDialog createAlert(Context context, String infomation) {
        BasicDialog dialog = new BasicDialog(context);
        dialog.infoText = infomation;

        dialog.hideTitle = true;
        dialog.hideLeftBtn = true;
        dialog.rightText = context.getString(R.string.ok);

        return dialog;
    }

    /**
     * Same single-button setup as createAlert, but hideTitle is false so the given title is used.
     */
    public static BasicDialog createTitledAlert(Context context, String title, String info) {
        BasicDialog dialog = new BasicDialog(context);
        dialog.infoText = info;
        dialog.titleText = title;

        dialog.hideTitle = false;
        dialog.hideLeftBtn = true;
        dialog.rightText = context.getString(R.string.ok);

        return dialog;
    }

    /**
     * Same flags as createAlert, but the caller's buttonText replaces the resource OK label on the
     * right button.
     */
    public static BasicDialog createAlertWithButton(Context context, String info, String buttonText) {
        BasicDialog dialog = new BasicDialog(context);
        dialog.infoText = info;

        dialog.hideTitle = true;
        dialog.hideLeftBtn = true;
        dialog.rightText = buttonText;

        return dialog;
    }

    /**
     * Two-button form: hideLeftBtn is false, so leftText is also set, here to the cancel resource
     * string.
     */
    public static BasicDialog createConfirm(Context context, String message) {
        BasicDialog dialog = new BasicDialog(context);
        dialog.infoText = message;

        dialog.hideTitle = true;
        dialog.hideLeftBtn = false;
        dialog.rightText = context.getString(R.string.ok);
        dialog.leftText = context.getString(R.string.cancel);

        return dialog;
    }

    public static BasicDialog createTitledConfirm(Context context, String title, String message) {
        BasicDialog dialog = new BasicDialog(context);
        dialog.infoText = message;
        dialog.titleText = title;

        dialog.hideTitle = false;
        dialog.hideLeftBtn = false;
        dialog.rightText = context.getString(R.string.ok);
        dialog.leftText = context.getString(R.string.cancel);

        return dialog;
    }

    /**
     * Titled confirm whose right label comes from okText, while the left label stays the cancel
     * resource string.
     */
    public static BasicDialog createConfirmWithOkText(Context context, String title, String message, String okText) {
        BasicDialog dialog = new BasicDialog(context);
        dialog.infoText = message;
        dialog.titleText = title;

        dialog.hideTitle = false;
        dialog.hideLeftBtn = false;
        dialog.rightText = okText;
        dialog.leftText = context.getString(R.string.cancel);

        return dialog;
    }

    /**
     * The only factory that sets showInfo2, placing the phone number in info2Text next to the
     * fixed code-check message. The title and both button labels come from the SMS-dialog string
     * resources.
     */
    public static BasicDialog createPhoneVerification(Context context, String phoneNumber) {
        BasicDialog dialog = new BasicDialog(context);
        dialog.infoText = context.getString(R.string.profile_SMS_dialog_check_phone_code);
        dialog.info2Text = phoneNumber;
        dialog.titleText = context.getString(R.string.profile_SMS_dialog_check_phone_number);

        dialog.showInfo2 = true;
        dialog.hideTitle = false;
        dialog.hideLeftBtn = false;
        dialog.rightText = context.getString(R.string.profile_SMS_dialog_yes);
        dialog.leftText = context.getString(R.string.profile_SMS_dialog_no);

        return dialog;
    }
}
