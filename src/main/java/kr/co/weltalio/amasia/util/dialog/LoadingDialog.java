/*
 * Shows a non-cancelable progress dialog on a transparent window with an optional text message.
 * The layout and its message view exist only after onCreate has run, so callers show the dialog
 * first and call setMessage afterwards.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;
    private boolean dimBackground = false;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, boolean dimBackground) {
        super(context);
        this.dimBackground = dimBackground;
    }

    /**
     * messageView is assigned only in onCreate, so calling this before the dialog has been created
     * dereferences null.
     */
    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        if (dimBackground) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        this.setContentView(R.layout.dialog_progress);

        // Neither back press nor outside touches close it, so the owner must dismiss it in code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        messageView = (TextView) findViewById(R.id.progress_txt);
    }
}
