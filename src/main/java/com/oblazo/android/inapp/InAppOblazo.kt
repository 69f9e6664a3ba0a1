package com.oblazo.android.inapp

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import com.oblazo.android.inapp.Utils.InAppTopicsUtils
import com.oblazo.android.inapp.Utils.ShowInAppUtils
import com.oblazo.android.inapp.api.InAppClient
import com.oblazo.android.inapp.api.request.CampaignInAppRequest
import com.oblazo.android.inapp.api.request.InAppTopicRequest
import com.oblazo.android.inapp.callbacks.InAppCallback
import com.oblazo.android.inapp.callbacks.InAppTopicCallback
import com.oblazo.android.inapp.callbacks.InAppTopicListCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback

/**
 * The in-app facade that Oblazo calls: campaigns (fetched, or served from the in-app database
 * while their TTL lasts, through ShowInAppUtils' filters), shown in a WebView or a pop-up, and the
 * in-app topics (kept on the device; the list comes from the server).
 */
object InAppOblazo {

    /** GET /inapp/campaign/{inAppCode}: the campaign, without the cache or the filters. */
    fun inAppGet(context: Context?, inAppCode: String?, callback: InAppCallback) {
        val request = CampaignInAppRequest(context)
        request.setInAppId(inAppCode)
        InAppClient.getInAppCampaign(request, callback)
    }

    /** Stores [configuration], then hands the campaign to [callback] for the app to draw itself. */
    fun showCustomInApp(context: Context, configuration: InAppConfiguration, inAppCode: String, callback: InAppCallback?) {
        configuration.updateConfiguration(context)
        callback?.let { inAppGet(context, inAppCode, it) }
    }

    fun showInApp(context: Context?, configuration: InAppConfiguration, inAppCode: String, webView: WebView, show: ShowInAppCallback?) {
        context?.let {
            configuration.updateConfiguration(it)
            showInApp(it, inAppCode, webView, show)
        }
    }

    fun showInApp(context: Context, inAppCode: String, webView: WebView, show: ShowInAppCallback?) {
        ShowInAppUtils.inAppValidations(context, webView, inAppCode, null, false, false, show)
    }

    fun showMultipleInApp(context: Context, configuration: InAppConfiguration, tags: ArrayList<String>, views: ArrayList<WebView>, show: ShowInAppCallback?) {
        configuration.updateConfiguration(context)
        showMultipleInApp(context, tags, views, show)
    }

    /** Each tag is shown in the WebView at the same position. */
    fun showMultipleInApp(context: Context, tags: ArrayList<String>, views: ArrayList<WebView>, show: ShowInAppCallback?) {
        tags.zip(views).forEach { (tag, view) -> showInApp(context, tag, view, show) }
    }

    fun showPopUp(view: View, context: Context, inAppId: String, show: ShowInAppCallback?) {
        ShowInAppUtils.inAppValidations(context, view, inAppId, null, false, true, show)
    }

    fun showPopUp(configuration: InAppConfiguration, context: Context, view: View, inAppCode: String, closeIcon: ImageButton?, closeIconDisabled: Boolean, show: ShowInAppCallback?) {
        configuration.updateConfiguration(context)
        ShowInAppUtils.inAppValidations(context, view, inAppCode, closeIcon, closeIconDisabled, true, show)
    }

    /** GET /inapp/topic: the in-app topics, each marked subscribed when the device keeps it. */
    fun topicsList(context: Context, callback: InAppTopicListCallback?) {
        InAppClient.getTopics(InAppTopicRequest(context), callback)
    }

    fun topicsSubscribe(context: Context, topicCodes: Array<String?>?, callback: InAppTopicCallback?) {
        InAppTopicsUtils.saveTopics(context, topicCodes?.filterNotNull()?.toTypedArray() ?: arrayOf(), callback)
    }

    fun topicsUnsubscribe(context: Context, topicCodes: Array<String?>?, callback: InAppTopicCallback?) {
        InAppTopicsUtils.deleteTopics(context, topicCodes?.filterNotNull()?.toTypedArray() ?: arrayOf(), callback)
    }
}
