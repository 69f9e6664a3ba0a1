package com.oblazo.android.push.models

import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.models.CoreTopic
import org.json.JSONObject

/**
 * A topic of the push channel (or of the in-app one, once merged by Oblazo.topicsList).
 */
class Topic(
    code: String?,
    name: String?,
    visible: Boolean,
    subscribed: Boolean,
    parentCode: String?,
    channel: Channel?
) : CoreTopic() {

    init {
        this.code = code
        this.name = name
        this.visible = visible
        this.subscribed = subscribed
        this.parentCode = parentCode
        this.channel = channel
    }

    companion object {
        /** The topics of a topics answer ({"topics": [{code, name, visible, subscribed, parentCode}]}). */
        fun fromJson(json: JSONObject?): Array<Topic?> {
            val array = json?.optJSONArray(JSON_TOPICS) ?: return arrayOf()
            return Array(array.length()) {
                val topic = array.getJSONObject(it)
                Topic(
                    topic.optString(JSON_CODE),
                    topic.optString(JSON_NAME, topic.optString(JSON_CODE)),
                    topic.optBoolean(JSON_VISIBLE, true),
                    topic.optBoolean(JSON_SUBSCRIBED, true),
                    topic.optString(JSON_PARENT_CODE),
                    Channel.PUSH
                )
            }
        }
    }
}
