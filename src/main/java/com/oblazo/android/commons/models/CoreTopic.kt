/*
 * Describes a topic by code, name, visibility, subscription flag and parent code, and makes it
 * Parcelable so instances can be written to and rebuilt from a Parcel through the CREATOR
 * companion. The companion also holds the JSON key names for these fields.
 */
package com.oblazo.android.commons.models

import android.os.Parcel
import android.os.Parcelable

open class CoreTopic : Parcelable {

    /**
     * channel is neither written to nor read from the parcel, so a topic rebuilt from a parcel has
     * Channel.PUSH.
     */
    var channel: Channel? = Channel.PUSH
    var code: String? = null
    var name: String? = null
    var visible: Boolean = false
    var subscribed: Boolean = false
    var parentCode: String? = null

    constructor()

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
     * value.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        name = parcel.readString()
        visible = parcel.readByte() == 1.toByte()
        subscribed = parcel.readByte() == 1.toByte()
        parentCode = parcel.readString()
    }

    open fun isSubscribed(): Boolean {
        return subscribed
    }

    open fun isVisible(): Boolean {
        return visible
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // Each boolean goes out as one byte, 1 or 0, and reading compares it against 1.
        parcel.writeByte(if (visible) 1 else 0)
        parcel.writeByte(if (subscribed) 1 else 0)
        parcel.writeString(parentCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreTopic> {
        const val JSON_DATA = "data"
        const val JSON_TOPICS = "topics"
        const val JSON_CHANNEL = "channel"
        const val JSON_CODE = "code"
        const val JSON_NAME = "name"
        const val JSON_SUBSCRIBED = "subscribed"
        const val JSON_PARENT_CODE = "parentCode"
        const val JSON_VISIBLE = "visible"

        override fun createFromParcel(parcel: Parcel): CoreTopic {
            return CoreTopic(parcel)
        }

        override fun newArray(size: Int): Array<CoreTopic?> {
            return arrayOfNulls(size)
        }
    }
}
