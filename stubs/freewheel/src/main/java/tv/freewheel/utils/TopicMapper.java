// Stand-in for the FreeWheel SDK's topic mapper (the SDK is not served): a Topics API topic as its id.
package tv.freewheel.utils;

import android.adservices.topics.Topic;

import java.util.function.Function;

public class TopicMapper implements Function<Topic, String> {

    @Override
    public String apply(Topic topic) {
        return String.valueOf(topic.getTopicId());
    }
}
