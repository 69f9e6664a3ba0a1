/*
 * Downloads an ad server response, pulls ad media file URLs and VMAP tracking URLs out of it, and
 * hands the raw response text to the reader plugin. Building an instance starts the download on a
 * background executor, and run() repeats the same download on the calling thread. parseResponse
 * holds the whole body in memory. It gives one copy to the pull parser and keeps another in
 * responseStream, so that parseVast or parseVmap can post the full text through readStream once
 * its scan ends. Which parser runs is decided by substrings of the server URL, not by the body.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import android.util.Log
import android.util.Xml
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.concurrent.Executors
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class VastParser(val adServerUrl: String, val readerPlugin: VastReaderPlugin) : Runnable {
    enum class ResponseFormat { VMAP, VAST, UNHANDLED_FORMAT }

    /**
     * Second in-memory copy of the latest body, left unread until a parse finishes and readStream
     * turns it into the posted string; it is null until the first download has been read.
     */
    var responseStream: ByteArrayInputStream? = null
    /**
     * Filled in document order with keys 1, 2, 3 and so on. Neither collection is cleared between
     * parses, so a repeated parse writes keys again from 1 and appends tracking URLs after the
     * earlier ones.
     */
    val mediaFilesBySequence = hashMapOf<Int, String>()
    val trackingUrls = mutableListOf<String>()

    init {
        // The URL is built outside the executor, so a malformed adServerUrl throws from the
        // constructor instead of being logged.
        val url = URL(adServerUrl)
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                url.openStream().use(::parseResponse)
            } catch (exception: IOException) {
                Log.e(VastParser::class.java.name, "Unreadable ads response $exception")
            } catch (exception: XmlPullParserException) {
                Log.e(VastParser::class.java.name, "Unparsable ads response $exception")
            }
        }
        // shutdown still lets the already submitted download finish; it only refuses further
        // tasks, so the worker thread ends once parsing is done.
        executor.shutdown()
    }

    /** Downloads and parses the response again, as the reader plugin does after an ad break fetch error. */
    override fun run() {
        try {
            URL(adServerUrl).openStream().use(::parseResponse)
        } catch (exception: IOException) {
            Log.e(VastParser::class.java.name, "Unreadable ads response $exception")
        } catch (exception: XmlPullParserException) {
            Log.e(VastParser::class.java.name, "Unparsable ads response $exception")
        }
    }

    fun parseResponse(responseInputStream: InputStream) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var length: Int
        // read returns -1 at end of stream; each chunk of up to 1024 bytes is appended as soon as
        // it is read.
        while (responseInputStream.read(buffer).also { length = it } > -1) {
            byteArrayOutputStream.write(buffer, 0, length)
        }
        byteArrayOutputStream.flush()

        // Two independent streams over the same bytes: the parser consumes one, while
        // responseStream stays at position 0 for the post after parsing.
        responseStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        ByteArrayInputStream(byteArrayOutputStream.toByteArray()).use { inputStream ->
            val xmlPullParser = Xml.newPullParser()
            // With namespaces off, tag names keep their prefix, which is why parseVmap matches
            // literal names such as vmap:Tracking.
            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            xmlPullParser.setInput(inputStream, null)
            // nextTag skips the prolog and whitespace, so both parsers start on the root
            // START_TAG; a body that does not begin with an element throws XmlPullParserException.
            xmlPullParser.nextTag()
            // The format is read from the URL text, checked in order, so a URL holding both
            // resp=vast and output=xml_vmap1 is parsed as VAST. With none of the three markers,
            // nothing is parsed or posted.
            when (when {
                adServerUrl.contains("resp=vast") -> ResponseFormat.VAST
                adServerUrl.contains("resp=vmap") -> ResponseFormat.VMAP
                adServerUrl.contains("output=xml_vmap1") -> ResponseFormat.VMAP
                else -> ResponseFormat.UNHANDLED_FORMAT
            }) {
                ResponseFormat.VMAP -> {
                    parseVmap(xmlPullParser)
                }
                ResponseFormat.VAST -> {
                    parseVast(xmlPullParser)
                }
                ResponseFormat.UNHANDLED_FORMAT -> {
                    Log.e(VastParser::class.java.name, "Unhandled format for parser")
                }
            }
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun parseVast(xmlPullParser: XmlPullParser) {
        var eventType: Int = xmlPullParser.eventType
        var done = false
        var sequenceNumber = 1
        var adSequenceValid = false
        var mediaFileFound = false
        var mediaFileUrl = ""

        // Walks events until the closing VAST tag. Within each Ad only the first MediaFile text is
        // kept, and at the Ad's end it is stored under the next sequence number. Example: three
        // Ads where the second has no MediaFile give keys 1 and 2, with no gap.
        do {
            if (eventType == XmlPullParser.START_TAG && xmlPullParser.name == "Ad") {
                adSequenceValid = false
                try {
                    xmlPullParser.getAttributeValue(null, "sequence")
                    adSequenceValid = true
                } catch (exception: Exception) {
                    // no-op
                }
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.name == "MediaFile") {
                if (adSequenceValid && !mediaFileFound) {
                    // nextText leaves the parser on the MediaFile END_TAG, which the next() at the
                    // bottom of the loop steps past.
                    mediaFileUrl = xmlPullParser.nextText()
                    mediaFileFound = true
                }
            } else if (eventType == XmlPullParser.END_TAG && xmlPullParser.name == "VAST") {
                // if we reached the end of the vast we can stop parsing
                done = true
            } else if (eventType == XmlPullParser.END_TAG && xmlPullParser.name == "Ad") {
                if (mediaFileUrl.isNotEmpty()) {
                    mediaFilesBySequence[sequenceNumber++] = mediaFileUrl
                }
                // Cleared for every Ad, so one Ad's flags and URL never carry into the next Ad.
                adSequenceValid = false
                mediaFileFound = false
                mediaFileUrl = ""
            }
            eventType = xmlPullParser.next()
        } while (!done)

        // Post to the ads response
        responseStream?.let { responseStream ->
            readerPlugin.postAdsResponse(readStream(responseStream))
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun parseVmap(xmlPullParser: XmlPullParser) {
        var eventType: Int = xmlPullParser.eventType
        var mediaFileUrl = ""
        var done = false
        var trackingDone = false
        var adSequenceValid = false
        var adTitleSequenceValid = false
        var mediaFileFound = false
        var sequenceNumber = 1

        // Uses the same per-Ad rule as parseVast, except that a MediaFile counts only after both
        // an Ad and an AdTitle start tag in the current Ad. The scan stops at whichever comes
        // first, the closing VAST tag or the closing vmap:TrackingEvents tag, so Ads or Tracking
        // entries after that point are never read.
        do {
            if (eventType == XmlPullParser.START_TAG && xmlPullParser.name == "Ad") {
                adSequenceValid = true
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.name == "AdTitle") {
                adTitleSequenceValid = true
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.name == "MediaFile") {
                if (adSequenceValid && adTitleSequenceValid && !mediaFileFound) {
                    mediaFileUrl = xmlPullParser.nextText()
                    mediaFileFound = true
                }
            } else if (eventType == XmlPullParser.END_TAG && xmlPullParser.name == "VAST") {
                // if we reached the end of the vast we can stop parsing
                done = true
            } else if (eventType == XmlPullParser.END_TAG && xmlPullParser.name == "Ad") {
                if (mediaFileUrl.isNotEmpty()) {
                    mediaFilesBySequence[sequenceNumber++] = mediaFileUrl
                }
                mediaFileUrl = ""
                adSequenceValid = false
                adTitleSequenceValid = false
                mediaFileFound = false
            } else if (eventType == XmlPullParser.END_TAG && xmlPullParser.name == "vmap:TrackingEvents") {
                trackingDone = true
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.name == "vmap:Tracking") {
                try {
                    // Each vmap:Tracking element's text is added in order; a failure on one entry
                    // is logged and scanning continues.
                    xmlPullParser.nextText().also { trackingUrls.add(it) }
                } catch (exception: Exception) {
                    Log.e(VastParser::class.java.canonicalName, exception.localizedMessage ?: "Untrackable Event Exception")
                }
            }
            eventType = xmlPullParser.next()
        } while (!done && !trackingDone)

        // Post to the ads response
        responseStream?.let { responseStream ->
            readerPlugin.postAdsResponse(readStream(responseStream))
        }
    }

    companion object {
        /**
         * Joins the stream's lines with no separator, so line breaks are dropped. Any failure,
         * including a null stream, is logged and gives an empty string.
         */
        fun readStream(stream: InputStream?): String = try {
            BufferedReader(stream?.let { InputStreamReader(it, Charsets.UTF_8) }).run {
                val result = StringBuilder()
                var line = readLine()
                while (line != null) {
                    result.append(line)
                    line = readLine()
                }
                result.toString()
            }
        } catch (exception: Exception) {
            Log.e(VastParser::class.java.name, "Unreadable ads response $exception")
            String()
        }
    }
}
