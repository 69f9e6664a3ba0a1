/*
 * Holds one shared logger that the topics receiver writes its results and errors to.
 */
package tv.freewheel.utils;

public class TopicsManager {
    public static final Logger logger = Logger.getLogger(TopicsManager.class.getSimpleName(), true);
}
