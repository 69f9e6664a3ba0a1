/*
 * Handles the asynchronous outcome of a topics request by logging it through TopicsManager's
 * shared logger: success reports either that no topics came back or a comma-joined list, and
 * failure logs the error.
 */
package tv.freewheel.utils;

import android.adservices.topics.GetTopicsResponse;
import android.os.OutcomeReceiver;

import java.util.stream.Collectors;

class TopicsResultReceiver implements OutcomeReceiver<GetTopicsResponse, Exception> {

    @Override
    public void onResult(GetTopicsResponse result) {
        // An empty list gets its own message instead of an empty joined string.
        if (result.getTopics().size() == 0) {
            TopicsManager.logger.info("No topics returned");
        } else {
            // TopicMapper converts each topic to text before joining.
            String topics = result
                    .getTopics()
                    .stream()
                    .map(new TopicMapper())
                    .collect(Collectors.joining(","));
            // The joined topics have no consumer here, so they are logged at info level.
            TopicsManager.logger.info("Topics returned: " + topics);
        }
    }

    @Override
    public void onError(Exception error) {
        TopicsManager.logger.error("Experienced an error getting topics: " + error.getLocalizedMessage());
    }
}
