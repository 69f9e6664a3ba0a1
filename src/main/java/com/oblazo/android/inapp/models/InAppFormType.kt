/*
 * Maps form-field type strings to enum constants; an unknown string makes from throw
 * NoSuchElementException.
 */
package com.oblazo.android.inapp.models

enum class InAppFormType(val value: String?) {
    TEXT("text"),
    NUMBER("number"),
    RADIO("radio"),
    CHECKBOX("checkbox"),
    SELECT("select");

    companion object {
        fun from(findValue: String): InAppFormType = InAppFormType.values().first { it.value == findValue }
    }
}
