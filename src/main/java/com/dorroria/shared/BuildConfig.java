package com.dorroria.shared;

public final class BuildConfig {}
