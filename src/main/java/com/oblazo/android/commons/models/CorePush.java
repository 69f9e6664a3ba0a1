/*
 * Plain holder of one push's values. Each field is public and also has a plain getter and setter,
 * so callers can read or write either way and get the same value. Nothing here checks or converts
 * a value. Until set, ints read 0, booleans read false, and the strings, the list and the layout
 * read null.
 */
package com.oblazo.android.commons.models;

/**
 * Fields every push shares (FCM, HMS and inbox), filled by the subclasses from the payload JSON.
 */
public class CorePush {

    public String appKey;
    /**
     * id and pushId are separate fields: setting one leaves the other unchanged, and both read 0
     * until set.
     */
    public int id;
    public int pushId;
    public String title;
    public String body;
    public String icon;
    public String image;
    /**
     * Reads false until setDisposable or a direct write stores true.
     */
    public boolean disposable;
    /**
     * The list is kept by reference: setGif stores the caller's list and getGif returns that same
     * object, so a change made through either shows in the push.
     */
    public java.util.ArrayList<String> gif;
    /**
     * Null until set, so readers must handle a push that has no layout.
     */
    public Layout layout;
    public String data;
    public boolean silent;
    /**
     * Kept as the string it was given; nothing in this class reads or decodes it.
     */
    public String securedData;
    public String sendingId;
    public String campaignId;
    /**
     * These three ints read 0 when no value was stored, so an unset value cannot be told apart
     * from a stored 0.
     */
    public int journeyStateId;
    public int cjCurrentStateId;
    public int journeyExecution;
    public boolean sendEventAck;
    /**
     * Also 0 until set, with the same ambiguity as the ids above.
     */
    public int applicationId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isDisposable() {
        return disposable;
    }

    public void setDisposable(boolean disposable) {
        this.disposable = disposable;
    }

    public java.util.ArrayList<String> getGif() {
        return gif;
    }

    /**
     * Stores the reference as given, null included, without making a copy.
     */
    public void setGif(java.util.ArrayList<String> gif) {
        this.gif = gif;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getSecuredData() {
        return securedData;
    }

    public void setSecuredData(String securedData) {
        this.securedData = securedData;
    }

    public String getSendingId() {
        return sendingId;
    }

    public void setSendingId(String sendingId) {
        this.sendingId = sendingId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public int getJourneyStateId() {
        return journeyStateId;
    }

    public void setJourneyStateId(int journeyStateId) {
        this.journeyStateId = journeyStateId;
    }

    public int getCjCurrentStateId() {
        return cjCurrentStateId;
    }

    public void setCjCurrentStateId(int cjCurrentStateId) {
        this.cjCurrentStateId = cjCurrentStateId;
    }

    public int getJourneyExecution() {
        return journeyExecution;
    }

    public void setJourneyExecution(int journeyExecution) {
        this.journeyExecution = journeyExecution;
    }

    public boolean isSendEventAck() {
        return sendEventAck;
    }

    public void setSendEventAck(boolean sendEventAck) {
        this.sendEventAck = sendEventAck;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }
}
