/*
 * Stand-in for the Didomi consent SDK (not served here): the events of its notice and preferences
 * screens, and the listener that gets them.
 */
package io.didomi.sdk.events

class ShowNoticeEvent
class HideNoticeEvent
class ShowPreferencesEvent
class HidePreferencesEvent

open class EventListener {
    open fun showNotice(event: ShowNoticeEvent) {}
    open fun hideNotice(event: HideNoticeEvent) {}
    open fun showPreferences(event: ShowPreferencesEvent) {}
    open fun hidePreferences(event: HidePreferencesEvent) {}
}
