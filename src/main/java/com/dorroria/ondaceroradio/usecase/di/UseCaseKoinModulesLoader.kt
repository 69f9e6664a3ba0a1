/*
 * Declares a class in the use-case DI package with no members or behaviour.
 */
package com.dorroria.ondaceroradio.usecase.di

class UseCaseKoinModulesLoader
