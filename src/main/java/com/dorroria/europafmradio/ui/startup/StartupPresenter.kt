/*
 * Declares the startup presenter's contract. The screen observes version control results through
 * errorLiveData, along with consentLiveData and navigationLiveData. The methods attach the
 * activity, set up Didomi consent and the SDKs, load configuration, and check the launch state.
 */
package com.dorroria.europafmradio.ui.startup

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.velrilix.controlversion.library.entity.VersionControlResult
import io.didomi.sdk.Didomi

/**
 * Startup flow contract.
 */
interface StartupPresenter {

    val errorLiveData: MutableLiveData<VersionControlResult>

    val consentLiveData: MutableLiveData<Boolean>

    val navigationLiveData: MutableLiveData<Boolean>

    fun attachActivity(activity: AppCompatActivity)

    fun runAfterConsent(callback: () -> Unit)

    fun initSdk()

    fun observeStartup(callback: (Boolean) -> Unit)

    fun initDidomi(context: Context, didomi: Didomi, callback: () -> Unit)

    fun checkLaunchState()

    fun loadConfig(context: Context)
}
