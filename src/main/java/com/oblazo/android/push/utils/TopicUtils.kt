package com.oblazo.android.push.utils

import com.oblazo.android.commons.models.Channel
import com.oblazo.android.push.models.Topic

/**
 * Factory for Topic models, used so callers don't construct Topic directly.
 */
object TopicUtils {

    /**
     * Gets Topic model
     *
     * @param code: String with code of topic
     * @param name: String with name of topic
     * @param visible: Boolean if will be visible in LIST
     * @param subscribe: Boolean if will be subscribe by default
     * @param parentCode: String with parent code if has one
     * @param channel: Channel enum type
     * @return Topic model
     */
    fun getTopicModel(
            code: String?,
            name: String?,
            visible: Boolean,
            subscribe: Boolean,
            parentCode: String?,
            channel: Channel?
    ): Topic {
        // Arguments are passed by position, and code, name and parentCode are all String?.
        // Reordering Topic's parameters would swap them without a compile error.
        return Topic(code, name, visible, subscribe, parentCode, channel)
    }

}
