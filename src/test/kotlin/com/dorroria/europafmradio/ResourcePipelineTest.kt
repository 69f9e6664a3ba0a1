/*
 * Checks that the app's layouts, the library attributes and the colour state lists resolve under
 * Robolectric with the app theme. Each test works through the themed context, reading views,
 * styled attributes or colour state lists from it.
 */
package com.dorroria.europafmradio

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton
import com.dorroria.europafmradio.databinding.ItemScheduleProgramBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's resources, linked with the libraries' by aapt, as Robolectric loads them. */
@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    /**
     * Wrapped in AppTheme so that theme attributes resolve; the bare application context would not
     * carry that theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun `the first commit's binding inflates the app layout by its hard-coded ids`() {
        // Inflated into a FrameLayout parent so the layout gets parent layout params.
        val binding = ItemScheduleProgramBinding.inflate(LayoutInflater.from(context), FrameLayout(context))

        // Compared against a fixed literal, not R: any change in id assignment breaks this line,
        // while the next line follows R.
        assertEquals(2131363060, binding.titleView.id)
        assertEquals(R.id.schedule_program_description, binding.descriptionView.id)
        // The binding's separator is expected to be the root view itself.
        assertSame(binding.root, binding.separatorView)
    }

    @Test
    fun `a library attribute resolves through the library's generated R and the app theme`() {
        val attributes = context.obtainStyledAttributes(
            intArrayOf(com.google.android.material.R.attr.colorPrimary, androidx.appcompat.R.attr.colorAccent)
        )
        try {
            // A default of 0 is returned when the attribute does not resolve, so non-zero means
            // the theme supplied a colour.
            assertNotEquals(0, attributes.getColor(0, 0))
            assertNotEquals(0, attributes.getColor(1, 0))
        } finally {
            // In finally, so the TypedArray is released even when an assertion fails.
            attributes.recycle()
        }
    }

    @Test
    fun `a library colour state list inflates through androidx core, which reads android lStar`() {
        val colors = AppCompatResources.getColorStateList(context, com.google.android.material.R.color.mtrl_btn_bg_color_selector)

        assertNotEquals(0, colors.defaultColor)
        // A MaterialButton built in the same context is expected to get its tint from the same
        // selector path.
        assertNotEquals(0, MaterialButton(context).backgroundTintList!!.defaultColor)
    }
}
