package com.dorroria.europafmradio.ui.startup

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import io.didomi.sdk.Didomi

/**
 * Startup flow contract. The three LiveData streams are typed as Any, so observers must check or
 * cast the payload themselves.
 */
interface StartupPresenter {

    val errorLiveData: MutableLiveData<Any>

    val consentLiveData: MutableLiveData<Any>

    val navigationLiveData: MutableLiveData<Any>

    fun attachActivity(activity: AppCompatActivity)

    fun runAfterConsent(callback: () -> Unit)

    fun initSdk()

    fun observeStartup(callback: (StartupState?) -> Unit)

    fun initDidomi(context: Context, didomi: Didomi, callback: () -> Unit)

    fun checkLaunchState()

    fun loadConfig(context: Context)
}
