/*
 * Extension helpers that set the support action bar's title (also flattening its elevation to 0)
 * or its icon; both do nothing when the activity has no support action bar.
 */
package com.dorroria.shared.extension

import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.setActionBarTitle(titleText: String){
    supportActionBar?.apply {
        title = titleText
        elevation = 0f
    }
}

fun AppCompatActivity.setActionBarIcon(resId: Drawable){
    supportActionBar?.apply {
        setDisplayShowHomeEnabled(true)
        setIcon(resId)
    }
}
