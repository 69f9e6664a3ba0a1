package com.devbrackets.android.exomedia.extension
