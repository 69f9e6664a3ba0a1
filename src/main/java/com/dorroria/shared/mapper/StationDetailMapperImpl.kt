/*
 * Implements an interface with no members and only holds the injected contact data mapper.
 */
package com.dorroria.shared.mapper

class StationDetailMapperImpl(
    private val contactDataMapper: ContactDataMapper
) : StationDetailMapper
