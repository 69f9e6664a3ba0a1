package com.dorroria.shared.di.modules;

/**
 * Declares no members, so it adds no behaviour of its own.
 */
public final class GlideApp {}
