/*
 * Loads in-app content from the URL in the message's properties and passes it to the rendering and
 * callback code. showInApp downloads the page off the main thread with an AsyncTask, draws it into
 * the given WebView, then reports to the callback. showPopUp only reads the URL in the background
 * and leaves fetching and showing the page to InAppPopUp. Each call replaces the shared static
 * log.
 */
package com.oblazo.android.inapp.models;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.inapp.Utils.InAppUtils;
import com.oblazo.android.inapp.callbacks.ShowInAppCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class InAppNotification {
    private static Log log;
    private final static String TAG = "[IND]InAppNotification";

    public static void showInApp(final Context context, WebView webview, final InApp inApp, @Nullable final ShowInAppCallback show) {
        log = new Log(TAG, context);
        class GetContent extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... voids) {
                // Lines are joined with no separator, so line breaks in the page are dropped; on
                // an IOException the text read so far, which is empty if the connection failed, is
                // still returned and drawn.
                String url = inApp.getProperties().getContentUrl();
                String lines = "";
                try {
                    URL yahoo = new URL(url);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    yahoo.openStream()));
                    String inputLine;
                    try {
                        while ((inputLine = in.readLine()) != null)
                            lines = lines.concat(inputLine);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return lines;
            }

            @Override
            protected void onPostExecute(String string) {
                super.onPostExecute(string);
                try {
                    InAppUtils.INSTANCE.drawInApp(context, inApp, webview, string, show);
                    final int showTime = inApp.getProperties().getShowTime();
                    // A showTime of 0 disables the timer; otherwise onShowTimeFinished runs on the
                    // main thread showTime milliseconds later, so 5000 gives five seconds, and the
                    // view itself is not removed here.
                    if (showTime != 0 && show != null) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                show.onShowTimeFinished(inApp.getSchema().getCode(), webview, showTime);
                            }
                        }, showTime);

                    }
                    // onSuccess and then onLoad run right after drawing; any exception from
                    // drawing, or from reading properties and schema, goes to onFail with the
                    // schema code instead.
                    if (null != show) {
                        show.onSuccess(inApp);
                    }
                    if (null != show) {
                        show.onLoad(inApp.getSchema().getCode(), webview);
                    }
                } catch (Exception e) {
                    if (null != show) {
                        show.onFail(inApp.getSchema().getCode(), webview, e.getMessage());
                    }
                }
            }
        }
        GetContent getContent = new GetContent();
        getContent.execute();
    }

    public static void showPopUp(final Context context, View itself, final InApp inApp, @Nullable final ImageButton closeIcon,boolean closeIconDisabled, @Nullable final ShowInAppCallback show) {
        log = new Log(TAG, context);
        class Url extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... voids) {
                // Only reads the URL; the content download happens inside InAppPopUp, which
                // onPostExecute constructs on the main thread.
                String url = inApp.getProperties().getContentUrl();
                return url;
            }

            @Override
            protected void onPostExecute(String string) {
                super.onPostExecute(string);
                new InAppPopUp(context, string, itself, inApp, closeIcon,closeIconDisabled, show);
            }
        }
        Url url = new Url();
        url.execute();
    }

}
