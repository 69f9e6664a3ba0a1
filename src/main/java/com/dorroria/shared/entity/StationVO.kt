/*
 * Describes one station as a Parcelable value with its location, frequency list, owner name and a
 * mutable selection flag. Equality, hashing and printing are written out by hand over all eight
 * constructor properties. Because isSelected takes part in them, toggling it changes how the
 * object compares and hashes.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every primary constructor property, including the var isSelected. The derived
 * id property is not written.
 */
@Parcelize
class StationVO(
    val stationId: String,
    val name: String,
    val frequency: String,
    val ubication: UbicationVO = UbicationVO(),
    val frequencies: List<FrequencyVO> = emptyList(),
    val username: String? = null,
    var isSelected: Boolean = false,
    val frontPageUrl: String? = null
    ) : Parcelable {

    /** The station's id, as the live player reads it. */
    val id: String get() = stationId

    /**
     * Two stations are equal only if every constructor property matches, so the same stationId
     * with isSelected true and false compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationVO) return false

        if (stationId != other.stationId) return false
        if (name != other.name) return false
        if (frequency != other.frequency) return false
        // Relies on UbicationVO's value equality, so two default locations with empty strings
        // compare equal.
        if (ubication != other.ubication) return false
        if (frequencies != other.frequencies) return false
        if (username != other.username) return false
        if (isSelected != other.isSelected) return false
        if (frontPageUrl != other.frontPageUrl) return false

        return true
    }

    /**
     * Uses the same eight properties as equals in the standard 31-multiplier fold, keeping equal
     * objects at equal hashes; a null username or frontPageUrl adds 0.
     */
    override fun hashCode(): Int {
        var result = stationId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + frequency.hashCode()
        result = 31 * result + ubication.hashCode()
        result = 31 * result + frequencies.hashCode()
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + (frontPageUrl?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints every constructor property, with nested values shown through their own toString.
     */
    override fun toString(): String {
        return "StationVO(stationId=$stationId, name=$name, frequency=$frequency, ubication=$ubication, frequencies=$frequencies, username=$username, isSelected=$isSelected, frontPageUrl=$frontPageUrl)"
    }
}
