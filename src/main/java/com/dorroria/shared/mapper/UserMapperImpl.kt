/*
 * Implements UserMapper, an interface with no members, and adds none itself.
 */
package com.dorroria.shared.mapper

class UserMapperImpl : UserMapper
