/*
 * Gives each tracked event constant a fixed label string, which getValue returns unchanged.
 */
package com.dorroria.europafmradio.metrics.launch.europafm

enum class EuropaFmEvents (val value : String){

	EVENT26("Clickañadirafavoritos"),

    EVENT46("Clickcompartir"),

	EVENT78("ClickStartOver"),

	EVENT79("ClickContinuarViendo"),

	EVENT91("ClickEnPlayerDirecto"),

	EVENT99("ClickRowDestacado"),

	EVENT150("AceptacionConsentimientos"),
	;

	/**
	 * The JVM name is changed because the value property already produces a getValue getter, and
	 * two methods with that signature would clash.
	 */
	@JvmName("eventValue")
	fun getValue(): String {
		return value
	}

}
