/*
 * Implements LoggedUserMapper; the class itself has no members.
 */
package com.dorroria.shared.mapper

internal class LoggedUserMapperImpl : LoggedUserMapper
