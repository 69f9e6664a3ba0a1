/*
 * Declares an empty class with no members, constructor arguments or behaviour.
 */
package com.dorroria.shared.di.modules

class MobileServicesModule
