package com.oblazo.android.inbox.models

/**
 * Status of an inbox notification as the inbox API writes it.
 */
enum class InboxStatus(val status: String) {
    SENT("sent"),
    CLICK("click"),
    DELETED("deleted")
}
