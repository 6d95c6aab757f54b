package kr.co.weltalio.amasia.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.GlobalApplication;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Base for Retrofit callbacks: subclasses implement the one-argument onResponse and onFailure, and
 * the two-argument Retrofit methods route to them. Status 456 shows a forced-logout dialog, and
 * 401 shows a restriction dialog. Confirming either dialog wipes preferences and ends the process,
 * and neither hook runs. Any other non-2xx status is turned into a Throwable and goes through the
 * failure path. That path first dismisses the bound activity's progress dialog and shows a network
 * error dialog, then calls onFailure(Throwable).
 */
public abstract class ApiCallback<T> implements Callback<T> {
    /**
     * Null when built with the no-argument constructor; progress and error dialogs are then
     * skipped and only the subclass hooks run.
     */
    AMActivity amActivity;

    public ApiCallback() {
        super();
    }

    public ApiCallback(AMActivity amActivity) {
        this.amActivity = amActivity;
    }

    public ApiCallback(BaseFragment baseFragment) {
        // getActivity must return an AMActivity or this cast throws; a detached fragment gives
        // null, which behaves like the no-argument constructor.
        this.amActivity = (AMActivity) baseFragment.getActivity();
    }

    private void showUnAuthDialog(){
        // Uses the application's current activity, not amActivity, so the dialog appears even for
        // callbacks created without an activity.
        Context context = GlobalApplication.getInstance().getCurrentActivity();
        BasicDialog notifyDialog = BasicDialogFactory.createAlert(context, context.getString(R.string.signup_ip_restricted));
        notifyDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance().resetPreferences();
                System.exit(0);
            }
        });
        notifyDialog.show();
    }

    /**
     * Same flow as showUnAuthDialog with a different message: confirming resets preferences and
     * calls System.exit(0).
     */
    public void forceLogout() {
        Log.e("AMCAllback", "force logout");
        Context context = GlobalApplication.getInstance().getCurrentActivity();
        BasicDialog notifyDialog = BasicDialogFactory.createAlert(context, context.getString(R.string.force_logout_text));
        notifyDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance().resetPreferences();
                System.exit(0);
            }
        });
        notifyDialog.show();
    }

    public abstract void onFailure(Throwable error);

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        if (amActivity != null) {
            t.printStackTrace();
            // Activity.isDestroyed exists only from API 17, so older devices show the dialog
            // without checking whether the activity is still alive.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!amActivity.isDestroyed()) {
                    amActivity.dismissProgressDialog();
                    BasicDialog errorDialog = BasicDialogFactory.createAlert(amActivity, amActivity.getResources().getString(R.string.not_connect_network));
                    errorDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    errorDialog.show();
                }
            } else {
                amActivity.dismissProgressDialog();
                BasicDialog errorDialog = BasicDialogFactory.createAlert(amActivity, amActivity.getResources().getString(R.string.not_connect_network));
                errorDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                errorDialog.show();
            }
        }
        // Runs whether or not an activity was bound, after any dialog has been shown.
        onFailure(t);
    }

    public abstract void onResponse(Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // 456: the server forces a logout
        if(response.code() == 456)
        {
            forceLogout();
            return;
        }

        if (amActivity != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!amActivity.isDestroyed()) {
                    amActivity.dismissProgressDialog();
                }
            } else {
                amActivity.dismissProgressDialog();
            }
        }

        // isSuccessful covers codes 200 to 299; only those reach onResponse(Response).
        if (response.isSuccessful()) {
            onResponse(response);
        }else{
            // Returns without calling onFailure, so the subclass is never told about a 401.
            if(response.code() == 401) {
                showUnAuthDialog();
                return;
            }

            // Other error codes show the network dialog, and the subclass gets a Throwable whose
            // message is the error body's text.
            String errorText;
            try {
                // For example, a 500 response with body "bad request" becomes a Throwable whose
                // message is "bad request". The dialog is then shown and onFailure(Throwable) is
                // called.
                errorText = response.errorBody().string();
            } catch (IOException e) {
                errorText = e.getMessage();
            }
            onFailure(call, new Throwable(errorText));
        }
    }
}
