/*
 * Declares a mapper type that has no members.
 */
package com.dorroria.shared.mapper

interface LoggedUserMapper
