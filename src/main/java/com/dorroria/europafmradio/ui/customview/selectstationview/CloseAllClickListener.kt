/*
 * Hides the soft keyboard when the search field reports a Next or Done editor action, using the
 * window token of whichever view the hosting activity has focused. SelectStationView installs it
 * on its search field.
 */
package com.dorroria.europafmradio.ui.customview.selectstationview

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

internal class CloseAllClickListener(private val view: SelectStationView) : TextView.OnEditorActionListener {

    /**
     * Returns true only for Next and Done, so other actions get the field's default handling. It
     * returns true even when the activity cast fails or hiding the keyboard throws.
     */
    override fun onEditorAction(v: TextView?, i: Int, event: KeyEvent?): Boolean {
        var handled = false
        when (i) {
            EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                val activity = view.context as? AppCompatActivity

                try {
                    activity?.run {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(currentFocus?.windowToken, SelectStationView.DEFAULT_FLAG)
                    }
                } catch (e: Exception) {
                    Timber.d(e)
                }
                handled = true
            }
            else -> {
                // no-op
            }
        }
        return handled
    }
}
