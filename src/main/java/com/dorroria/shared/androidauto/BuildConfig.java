package com.dorroria.shared.androidauto;

public final class BuildConfig {}
