/*
 * Keeps the user's topic codes as a JSON array string in the in-app preferences and answers
 * membership queries against it. saveTopics and deleteTopics each read the stored string, add or
 * remove the given codes, write the result back, and pass it to the callback's onSuccess; any
 * exception is sent to onError instead. isSubscribeToTopics parses the same stored array to check
 * for a match, and topicsToString turns an array into comma-separated text.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.inapp.callbacks.InAppTopicCallback
import com.oblazo.android.inapp.models.InAppErrorCode

import org.json.JSONArray

object InAppTopicsUtils {

    /**
     * Save topic codes into shared prefs
     */
    fun saveTopics(context: Context, topicCodes : Array<String>, callback : InAppTopicCallback?) {
        try {
            var topics = JSONArray()
            val listTopics = InAppPreferenceUtils.getInAppTopicList(context)
            if (listTopics != null) {
                val topicsSaved = JSONArray(listTopics)
                if (topicsSaved.length()>0) {
                    // Appends each new code unless an equal entry is already stored, so repeated
                    // codes are not added twice. For example, stored ["1"] plus ["1","2","2"]
                    // gives ["1","2"].
                    topicCodes.forEach { code ->
                        var  flag = false
                        for (i in 0..topicsSaved.length() - 1) {
                            if (code == topicsSaved.get(i)) flag = true;
                        }
                        if (!flag) {
                            topicsSaved.put(code)
                        }
                    }

                    topics = topicsSaved
                }
            }

            // Reached when nothing is stored or the stored array is empty; distinct() removes
            // duplicates, so ["a","b","a"] is saved as ["a","b"].
            if (topics.length() == 0)
                topicCodes.distinct().forEach {
                    topics.put(it)
                }
            InAppPreferenceUtils.setInAppTopicList(context, topics.toString())
            callback?.onSuccess(topics.toString())
        } catch (e : Exception) {
            callback?.onError(InAppErrorUtils.showError(InAppErrorCode.INAPP_ERROR, e.localizedMessage))
        }
    }

    /**
     * Delete topic codes from shared prefs
     */
    fun deleteTopics(context: Context, topicCodes : Array<String>, callback : InAppTopicCallback?) {
        try {
            var topics = JSONArray()
            var listTopics = JSONArray()
            if (InAppPreferenceUtils.getInAppTopicList(context) != null) {
                val topicsSaved = JSONArray(InAppPreferenceUtils.getInAppTopicList(context))
                if (topicsSaved.length()>0) {
                    // Builds a set from the stored entries, and the set difference drops every
                    // requested code. For example, stored ["1","2","3"] minus ["2","9"] gives
                    // ["1","3"]; if nothing is stored, "[]" is written.
                    val list = Array(topicsSaved.length()) {
                        topicsSaved.getString(it)
                    }.toSet()
                    val topicList = topicCodes.toSet()

                    val result = list - topicList

                    result.forEach {
                        topics.put(it)
                    }

                }
            }
            InAppPreferenceUtils.setInAppTopicList(context, topics.toString())
            callback?.onSuccess(topics.toString())
        } catch (e : Exception) {
            callback?.onError(InAppErrorUtils.showError(InAppErrorCode.INAPP_ERROR, e.localizedMessage))
        }
    }

    /**
     * Check is subscribe to the topic code
     */
    fun isSubscribeToTopics(context: Context, topicCodes : ArrayList<Int>) : Boolean {
        InAppPreferenceUtils.getInAppTopicList(context)?.let {
            val listTopics = JSONArray(it)

            if (listTopics.length()>0) {
                if (topicCodes.isNotEmpty()) {
                    for (i in 0..listTopics.length() - 1) {
                        // Stored entries may be strings or numbers; a string that does not parse
                        // as an Int yields null and never matches.
                        if (listTopics[i] is String) {
                            val topicCode = listTopics.getString(i)
                            topicCodes.forEach {
                                if (topicCode.toIntOrNull() == it) return true
                            }
                        } else {
                            val topicCode = listTopics.getInt(i)
                            topicCodes.forEach {
                                if (topicCode == it) return true
                            }
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * Convert JsonArray into String representation
     */
    fun topicsToString(topics : JSONArray?) : String? {
        var textTopics : String? = null
        topics?.let {
            // join() puts quotes around string entries and replace() strips them, so ["1","2"]
            // becomes 1,2; a null array returns null.
            textTopics = topics.join(",").replace("\"","")
        }
        return textTopics
    }
}
