/*
 * A RelativeLayout that inflates the tooltip layout into itself and listens to repeatLiveData on
 * the activity's TooltipPresenterImpl. A true value calls dismissCallback if one is set. The
 * observer is registered at construction and on each attach, and it is removed on detach.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.dorroria.europafmradio.databinding.CustomviewTooltipBinding
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import org.koin.androidx.viewmodel.ext.android.getViewModel

@SuppressLint
class TooltipView(val activity: FragmentActivity) : RelativeLayout(activity) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private val presenter: TooltipPresenter by lazy {
        // Koin's getViewModel ties the presenter to the activity, so tooltip views of one activity
        // share it.
        activity.getViewModel<TooltipPresenterImpl>()
    }

    val binding: CustomviewTooltipBinding? =
        CustomviewTooltipBinding.inflate(LayoutInflater.from(activity), this, true)

    var dismissCallback: (() -> Unit)? = null

    private val repeatObserver = Observer<Boolean> { repeat ->
        if (repeat) dismissCallback?.invoke()
    }

    init {
        // Observe de Tooltip Presenter ViewModel
        presenter.repeatLiveData.observe(activity, repeatObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData ignores a repeated observe of the same observer with the same owner, so this
        // call and the one in init do not double the callbacks.
        presenter.repeatLiveData.observe(activity, repeatObserver)
    }

    override fun onDetachedFromWindow() {
        presenter.repeatLiveData.removeObserver(repeatObserver)
        super.onDetachedFromWindow()
    }
}
