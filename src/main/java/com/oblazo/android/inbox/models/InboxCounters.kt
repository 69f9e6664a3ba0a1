/*
 * Parses inbox counters from a JSON object: click, sent and deleted stay 0 when their keys are
 * missing, while unread stays null unless an "unread" object is present, which the inner Unread
 * then reads for count and lastAccess.
 */
package com.oblazo.android.inbox.models

import org.json.JSONException
import org.json.JSONObject

class InboxCounters @Throws(JSONException::class) constructor(json: JSONObject) {

  /**
   * These keys must stay declared above the init block, since initializers run in textual order.
   */
  private val CLICK = "click"
  private val SENT = "sent"
  private val DELETED = "deleted"
  private val UNREAD = "unread"

  //region PROPERTIES
  var click: Int = 0
  var sent: Int = 0
  var deleted: Int = 0
  var unread: Unread? = null
    private set
  //endregion

  inner class Unread @Throws(JSONException::class) constructor(obj: Any) {

    //region PROPERTIES
    private val COUNT = "count"
    private val LAST_ACCESS = "lastAccess"

    var count: Int? = null
      private set
    var lastAccess: String? = null
    //endregion

    //region INIT
    init {
      val json = obj as JSONObject
      if (json.has(COUNT)) {
        count = json.getInt(COUNT)
      }
      if (json.has(LAST_ACCESS)) {
        lastAccess = json.getString(LAST_ACCESS)
      }
    }
    //endregion
  }

  //region INIT
  init {
    if (json.has(CLICK)) {
      click = json.getInt(CLICK)
    }
    if (json.has(SENT)) {
      sent = json.getInt(SENT)
    }
    if (json.has(DELETED)) {
      deleted = json.getInt(DELETED)
    }
    if (json.has(UNREAD)) {
      // getJSONObject throws JSONException when "unread" is not an object; InboxCountersCallback
      // catches it.
      unread = json.getJSONObject(UNREAD).let { Unread(it) }
    }
  }
  //endregion
}
