/*
 * Declares the empty class SharedKoinModulesLoader, which has no members or state.
 */
package com.dorroria.shared.di

class SharedKoinModulesLoader
