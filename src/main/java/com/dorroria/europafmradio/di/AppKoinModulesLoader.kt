/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.dorroria.europafmradio.di

class AppKoinModulesLoader
