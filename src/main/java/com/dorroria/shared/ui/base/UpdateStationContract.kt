/*
 * Declares an empty marker interface with no members to implement.
 */
package com.dorroria.shared.ui.base

interface UpdateStationContract
