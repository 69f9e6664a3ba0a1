package com.devbrackets.android.exomedia.service.media.extensions
