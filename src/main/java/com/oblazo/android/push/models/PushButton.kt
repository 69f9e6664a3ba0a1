/*
 * Builds a push button from a JSON object or JSON text, reading label, action and topics into
 * inherited CorePushButton fields, and writes them back as JSON text in toString.
 */
package com.oblazo.android.push.models

import com.oblazo.android.commons.models.CorePushButton
import org.json.JSONArray
import org.json.JSONObject

/**
 * Model to handle button object of oblazo
 * @constructor Creates an instance
 * @param obj: JSONObject of button
 */
class PushButton(obj: Any?):CorePushButton() {

    /**
     * The [PushAction] of button
     */
    var action: PushAction? = null

    init {
        // A null obj leaves every field unset; any exception while parsing, including a failed
        // cast or bad JSON, is printed and the fields read before it are kept.
        obj?.run {
            try {
                val json: JSONObject = when (obj) {
                    is String -> {
                        JSONObject(obj)
                    }
                    else -> {
                        obj as JSONObject
                    }
                }
                if(json.has("label")){
                    label = json.getString("label")
                }
                if(json.has("action")){
                    action = PushAction(json.get("action"))
                }
                if(json.has("topics")){
                    var aux: Any = json.get("topics")
                    var topicsAux = JSONArray()
                    if (aux is String) {
                        topicsAux =  when {
                            aux.startsWith("[") -> {
                                JSONArray(aux)
                            }
                            else -> {
                                // A plain topic string becomes a one-element array, while text
                                // starting with [ is parsed as a JSON array.
                                JSONArray().put(aux)
                            }
                        }
                    } else {
                        topicsAux = aux as JSONArray
                    }
                    if (topicsAux.length() > 0) {
                        // topics is sized to the array length and filled in order; an empty array
                        // leaves it null.
                        topics = arrayOfNulls(topicsAux.length())
                        for (i in 0 until topicsAux.length()) {
                            topics?.set(i, topicsAux.getString(i))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * const for buttons field in json
         */
        const val BUTTONS = "buttons"
    }

    /**
     * To string method to show json of instance
     */
    override fun toString(): String {
        val button = JSONObject()
        // A null label or topics drops its key through put, and action is written as its toString
        // text.
        button.put("label", label)
        button.put("action", action.toString())
        button.put("topics", topics?.let { JSONArray(it.toList()) })
        return button.toString()
    }

}
