/*
 * Handles clicks around a preferences tip popup on the initial station-selection screen, with an
 * integer mode choosing the action. Mode 0 runs on the anchor view: it builds and shows the popup,
 * then wires the popup's buttons and body back to this same class with modes 2, 3 and 4. Modes 1
 * to 3 record whether preferences were accepted. Modes 2, 3 and any other value dismiss the popup.
 * The fragment holds the shared state: popupWindow and popupShowing. Both are set after showing,
 * and popupShowing is cleared by StationSelectorDismissListener with type 0.
 */
package com.dorroria.europafmradio.ui.initialconfig.stationselector

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.dorroria.europafmradio.R

class InitialConfigPopupClickListener(
    private val fragment: InitialConfigStationSelectorFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Mode 0 needs a non-null view, because it anchors showAtLocation. A null view
                // throws here.
                val anchor = v!!
                // popupShowing stops a second popup from stacking on one that is still visible.
                // Any old window still referenced is dismissed and dropped before a new one is
                // built.
                if (!fragment.popupShowing) {
                    fragment.popupWindow?.dismiss()
                    fragment.popupWindow = null
                    val popupLayout =
                        fragment.layoutInflater.inflate(R.layout.view_stationselector_tip_popup, null)
                    val popupWindow = PopupWindow(
                        popupLayout,
                        fragment.resources.getDimensionPixelSize(R.dimen.initial_popup_width),
                        fragment.resources.getDimensionPixelSize(R.dimen.initial_popup_height),
                        true,
                    ).apply {
                        isOutsideTouchable = true
                        // This also sets the host activity to finish on a touch outside its
                        // window.
                        fragment.activity?.setFinishOnTouchOutside(true)
                        animationStyle = android.R.style.Animation_InputMethod
                    }

                    with(popupLayout) {
                        // post waits until the popup view has been laid out, so height is its real
                        // measured height. The tip in the fragment's binding is then shifted down
                        // by that amount. If the binding is null by then, nothing moves.
                        post {
                            fragment.binding?.preferencesTip?.translationY = height.toFloat()
                        }

                        findViewById<TextView>(R.id.preferences_accept_button)
                            ?.setOnClickListener(
                                InitialConfigPopupClickListener(
                                    fragment,
                                    2,
                                ),
                            )

                        findViewById<TextView>(R.id.preferences_reject_button)
                            ?.setOnClickListener(
                                InitialConfigPopupClickListener(
                                    fragment,
                                    3,
                                ),
                            )

                        // A click on the popup body itself uses mode 4, which falls to the else
                        // branch and only dismisses.
                        setOnClickListener(
                            InitialConfigPopupClickListener(
                                fragment,
                                4,
                            ),
                        )
                        // Every way of dismissing, by a button or otherwise, runs this listener.
                        // It resets fragment.popupShowing, which lets mode 0 show the popup again.
                        popupWindow.setOnDismissListener(StationSelectorDismissListener(
                            fragment,
                            0,
                        ))
                    }

                    PopupWindowCompat.setWindowLayoutType(
                        popupWindow,
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    )
                    // The popup is placed at the top end of the window that holds anchor, offset
                    // down by spacing_medium. anchor only supplies that window and the resources.
                    popupWindow.showAtLocation(
                        anchor,
                        Gravity.TOP or Gravity.END,
                        0,
                        anchor.resources.getDimensionPixelSize(
                            R.dimen.spacing_medium,
                        ),
                    )
                    // The window is stored only after showing, so modes 2, 3 and the else branch
                    // can dismiss it through the fragment.
                    fragment.popupWindow = popupWindow
                    fragment.popupShowing = true
                }
            }

            1 -> {
                // Mode 1 records acceptance without touching the popup.
                fragment.initialConfigPresenter.setPreferencesAccepted(true)
            }

            2 -> {
                fragment.initialConfigPresenter.setPreferencesAccepted(true)
                fragment.popupWindow?.dismiss()
            }

            3 -> {
                fragment.initialConfigPresenter.setPreferencesAccepted(false)
                fragment.popupWindow?.dismiss()
            }

            else -> {
                fragment.popupWindow?.dismiss()
            }
        }
    }
}
