/*
 * Rx Consumer that routes each item by controller: 0 through 25 call body directly, 26 and every
 * other value hand item and body to the dispatcher.
 */
package com.dorroria.europafmradio.ui.settings

import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcherImpl
import io.reactivex.functions.Consumer

class SwitchConsumer(
	private val controller: Int,
	private val body: (Any?) -> Unit
) : Consumer<Any?> {

	override fun accept(item: Any?) {
		when (controller) {
			in 0..25 -> body(item)
			26 -> VersionControlDispatcherImpl.acceptVersionControlResult(item, body)
			else -> VersionControlDispatcherImpl.acceptError(item, body)
		}
	}
}
