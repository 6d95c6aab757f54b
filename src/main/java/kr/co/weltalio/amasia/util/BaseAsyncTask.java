/*
 * Fixes AsyncTask's two hooks to a pair of abstract methods: doInBackground is final and only
 * forwards to loadAdvertisingId on the worker thread, and onPostExecute forwards its result to
 * onAdvertisingIdLoaded on the main thread. The static runDelayed shares one main-thread Handler
 * across all callers.
 */
package kr.co.weltalio.amasia.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * AsyncTask whose background work is loadAdvertisingId and whose result goes to
 * onAdvertisingIdLoaded on the main thread. Also runs short delayed UI work.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        return loadAdvertisingId(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        onAdvertisingIdLoaded(result);
    }

    /**
     * Runs off the main thread, so no view may be touched here.
     */
    protected abstract Result loadAdvertisingId(Params... params);

    protected abstract void onAdvertisingIdLoaded(Result result);

    /**
     * Runs task on the main thread after delayMillis. If context is an Activity that is finishing
     * by then, the task is dropped, so it never touches a closed screen.
     */
    public static void runDelayed(final Context context, int delayMillis, final Runnable task) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A context that is not an Activity, null included, never stops the task.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                task.run();
            }
        }, delayMillis);
    }
}
