package com.oblazo.android.inapp.callbacks

import android.webkit.WebView
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel

/**
 * Callback told what happens to an in-app while it is drawn and shown in a WebView or a popup.
 */
abstract class ShowInAppCallback {
    /**
     * The in-app was set up to be shown.
     */
    abstract fun onSuccess(inApp: InApp)

    /**
     * The view of the in-app with this code was loaded (popups: before the content arrives).
     */
    abstract fun onLoad(inAppCode: String, webView: WebView?)

    /**
     * The in-app with this code could not be shown; webView is null when there was none yet.
     */
    abstract fun onFail(inAppCode: String?, webView: WebView?, message: String?)

    /**
     * The show time (milliseconds) of the in-app with this code ran out.
     */
    abstract fun onShowTimeFinished(inAppCode: String, webView: WebView?, showTime: Int)

    /**
     * The user closed the popup with its close button.
     */
    abstract fun didClosed()

    /**
     * The user clicked the in-app and its action was started.
     */
    abstract fun didClicked()

    /**
     * The submitted form has fields that are not valid.
     */
    abstract fun didFormError(inApp: InApp, errors: ArrayList<InAppErrorModel>)

    /**
     * The form was valid and sent.
     */
    abstract fun didFormSubmit(inApp: InApp)

    /**
     * The in-app was not shown: it was clicked as many times as its properties allow.
     */
    abstract fun didClickOut(inApp: InApp, errorModel: InAppErrorModel)

    /**
     * The in-app was not shown: its pop-up was dismissed for ever.
     */
    abstract fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel)

    /**
     * The in-app was not shown: it expired.
     */
    abstract fun didExpired(inApp: InApp, errorModel: InAppErrorModel)

    /**
     * The in-app was not shown: it was shown as many times as its properties allow.
     */
    abstract fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel)
}
