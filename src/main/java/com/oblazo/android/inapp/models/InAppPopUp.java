/*
 * Shows an in-app message as a centered, dimmed PopupWindow holding a WebView. The constructor
 * calls draw, which inflates the layout, sets up the close button and sizes the window from the
 * schema. draw then starts a thread that downloads and adjusts the HTML before passing it to
 * InAppUtils, and shows the window. When the properties give a showTime, a countdown dismisses the
 * window afterwards, and the popupWindow field is shared by draw, darkBackground, the close
 * handler and that timer.
 */
package com.oblazo.android.inapp.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.oblazo.android.R;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.inapp.Utils.InAppUtils;
import com.oblazo.android.inapp.Utils.PopUpUtils;
import com.oblazo.android.inapp.callbacks.ShowInAppCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class InAppPopUp {
    private static Log log;
    private final static String TAG = "[IND]InAppPopUp";
    PopupWindow popupWindow;

    public InAppPopUp(final Context context, final String html, final View view, final InApp inApp, @Nullable final ImageButton closeIcon, final boolean closeIconDisabled, @Nullable final ShowInAppCallback show) {
        final int showTime = inApp.getProperties().getShowTime();
        draw(context, html, view, inApp, closeIcon,closeIconDisabled, show);
        if (showTime != 0) {
            // Ticks every second, but only onFinish acts: after showTime milliseconds the callback
            // gets a null WebView and the window is dismissed.
            new CountDownTimer(showTime, 1000) {

                public void onTick(long millisUntilFinished) {
                    //not useful
                }

                public void onFinish() {
                    if (null != show) {
                        show.onShowTimeFinished(inApp.getSchema().getCode(), null, showTime);
                    }
                    popupWindow.dismiss();
                }
            }.start();
        }
    }

    private void darkBackground(Context context, View itself) {
        if (null == popupWindow) {
            return;
        }
        popupWindow.showAtLocation(itself, Gravity.CENTER, 0, 0);
        // Dimming is skipped when the anchor is null or when showAtLocation has not attached the
        // content view to a parent window container.
        if (null == itself || null == popupWindow.getContentView().getParent()) {
            return;
        }
        View container = (View) this.popupWindow.getContentView().getParent();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // The dim flag has to go on the container's window parameters and be pushed through
        // updateViewLayout, because the popup's window is already shown; 0.5 dims the screen
        // behind by half.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.5f;
        wm.updateViewLayout(container, p);
    }

    @SuppressLint({})
    public void draw(final Context context, final String html, final View itself, final InApp inApp, @Nullable final ImageButton closeIcon,final boolean closeIconDisabled, @Nullable final ShowInAppCallback show) {
        log = new Log(TAG, context);
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popUpView = layoutInflater.inflate(R.layout.webview_popup, null, false);
        final WebView popUp = popUpView.findViewById(R.id.inAppPopUp);
        ImageButton popUpCloseButton = new ImageButton(context);
        popUpCloseButton = popUpView.findViewById(R.id.imageView);
        ImageButton closeButton = closeIcon;
        final CardView popUpCard = popUpView.findViewById(R.id.layoutWebView);
        final RelativeLayout popUpLayout = popUpView.findViewById(R.id.webViewLayout);
        // Creating the PopupWindow
        popupWindow = new PopupWindow(popUpCard, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (inApp.getProperties() != null && inApp.getProperties().getLayout() != null && inApp.getProperties().getLayout().getBorderRadius() != null) {
            // borderRadius is a numeric string in dp, converted to pixels with a rounding offset,
            // so 8 at density 2 gives 8 * 2 + 0.5 = 16.5; a non-numeric value throws
            // NumberFormatException from the constructor.
            popUpCard.setRadius((float) (Integer.parseInt(inApp.getProperties().getLayout().getBorderRadius()) * context.getResources().getDisplayMetrics().density + 0.5f));
        }

        try {


            // With the close icon enabled, a caller-supplied icon replaces the layout's built-in
            // button. The icon gets end-aligned params if it has none and is detached from any
            // previous parent so that addView accepts it, and the built-in button is hidden.
            if (closeIconDisabled == false){
                if (closeIcon != null) {
                    if (closeIcon.getLayoutParams() == null) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                        closeIcon.setLayoutParams(lp);
                    }
                    if (closeIcon.getParent() != null) {
                        ((ViewGroup) closeIcon.getParent()).removeView(closeIcon);
                    }
                    popUpCloseButton.setVisibility(View.GONE);
                    popUpLayout.addView(closeIcon);
                } else {
                    popUpCloseButton.setVisibility(View.VISIBLE);
                    closeButton = popUpCloseButton;
                }
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inApp.getProperties().getDismissForever()) {
                            PopUpUtils.INSTANCE.addNewInAppToDismissForever(context, inApp);
                        }
                        if (null !=  show) {
                            show.didClosed();
                        }
                        popupWindow.dismiss();
                    }
                });
            }

            if (null != show) {
                show.onSuccess(inApp);
            }
            // Schema sizes are multiplied by the density, passed through changeToDP, multiplied by
            // the factor from scalePopUp, then truncated to whole pixels before the window size is
            // set.
            float scale = context.getResources().getDisplayMetrics().density;
            float width = PopUpUtils.INSTANCE.changeToDP(context, inApp.getSchema().getWidth() * scale);
            float height = PopUpUtils.INSTANCE.changeToDP(context, inApp.getSchema().getHeight() * scale);
            Double scalePopup = PopUpUtils.INSTANCE.scalePopUp(width, height);
            width = (int) (width * scalePopup);
            height = (int) (height * scalePopup);

            popupWindow.setWidth((int) width);
            popupWindow.setHeight((int) height);

            // Network reads may not run on the Android main thread, so the download runs on its
            // own thread; any error there is only printed and never reaches the callback.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        URL url = new URL(html);
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(
                                        url.openStream()));
                        String str;
                        String lines = "";
                        try {
                            while ((str = in.readLine()) != null) {
                                lines = lines.concat(str);
                            }
                        } finally {
                            in.close();
                        }

                        // The page's fixed size style is swapped for full size so it fills the
                        // sized window. For a 300 by 250 schema, width:300px;height:250px becomes
                        // width:100%;height:100%; only that exact text matches, and the doctype
                        // line is removed.
                        String string = "width:" + inApp.getSchema().getWidth() + "px;height:" + inApp.getSchema().getHeight() + "px";
                        lines = lines.replace(string, "width:100%;height:100%");
                        lines = lines.replace("<!DOCTYPE html>", "");
                        InAppUtils.INSTANCE.drawInApp(context, inApp, popUp, lines, show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

            // The full view becomes the content before showing, so darkBackground can find its
            // parent container once the window is attached.
            popupWindow.setContentView(popUpView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //showing the popup at the center of the screen
            darkBackground(context, itself);
            // onLoad fires as soon as the window is shown, not when the download thread finishes.
            if (null != show) {
                show.onLoad(inApp.getSchema().getCode(), popUp);
            }
        } catch (Exception e) {
            // Errors while wiring the close button, sizing or showing go to onFail with the schema
            // code.
            if (null != show) {
                show.onFail(inApp.getSchema().getCode(), popUp, e.getMessage());
            }
        }

    }
}
