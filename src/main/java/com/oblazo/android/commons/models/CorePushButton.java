package com.oblazo.android.commons.models;

/**
 * Button of a push: its label and the topics its click subscribes.
 */
public class CorePushButton {

    public String label;

    public String[] topics;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String[] getTopics() {
        return topics;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }
}
