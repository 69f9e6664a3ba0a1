/*
 * Builds and holds the browse tree served to a media browser, as a map from parent media id to its
 * child metadata list plus a map of per-parent "loaded" flags. Construction creates four empty tab
 * lists flagged as not loaded, and a root list with one browsable entry per tab, each carrying a
 * rendered bitmap and a resource URI. Callers then fill lists by id, set or reset the flags, and
 * ask whether an id still needs loading. A tab can be dropped from the root listing, and g
 * reinstalls the full root listing while filing music-source items under existing album-keyed
 * lists.
 */
package com.dorroria.shared.androidauto

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import androidx.core.content.ContextCompat
import com.devbrackets.android.exomedia.service.media.library.IBrowseTree
import com.devbrackets.android.exomedia.service.media.library.IBrowseTreeConfigProvider
import com.devbrackets.android.exomedia.service.media.library.MusicSource
import java.net.URLEncoder
import java.nio.charset.Charset

class BrowseTree(context: Context, musicSource: MusicSource, configProvider: AppBrowseTreeConfigProvider) : IBrowseTree {
    override val configProvider: IBrowseTreeConfigProvider = configProvider
    /**
     * Assigned at the end of init to the root list. d never modifies this list, so g can always
     * put all four tab entries back under rootMediaId.
     */
    lateinit var rootChildren: MutableList<MediaMetadataCompat>
    private val musicSource = musicSource
    /**
     * Parent media id to children. Only ids that already have an entry here receive items in g.
     */
    private val childrenByParentId = mutableMapOf<String, MutableList<MediaMetadataCompat>>()
    /**
     * A missing key counts as not loaded in e, the same as false.
     */
    private val childrenLoaded = HashMap<String, Boolean>()

    init {
        Log.i("BrowseTree", "BrowseTree init")  // ✅ Debug para verificar que se está creando

        // Empty children lists for each root tab, all marked as not loaded
        childrenByParentId[configProvider.directosPath] = mutableListOf()
        childrenByParentId[configProvider.alaCartaPath] = mutableListOf()
        childrenByParentId[configProvider.miRadioPath] = mutableListOf()
        childrenByParentId[configProvider.emisorasPath] = mutableListOf()

        childrenLoaded[configProvider.directosPath] = false
        childrenLoaded[configProvider.alaCartaPath] = false
        childrenLoaded[configProvider.miRadioPath] = false
        childrenLoaded[configProvider.emisorasPath] = false

        // Reuses any list already stored under browsableRoot, for example one of the tab lists if
        // the ids coincide. Otherwise it registers a new empty list so the root entries below land
        // in the map.
        val rootList = childrenByParentId[configProvider.browsableRoot] ?: mutableListOf<MediaMetadataCompat>().apply {
            childrenByParentId[configProvider.browsableRoot] = this
        }

        // Rendered once at the drawable's intrinsic size. See drawableToBitmap for the size
        // precondition.
        val rootImage = drawableToBitmap(context, R.drawable.directs)

        val mediaMetadataRoot = MediaMetadataCompat.Builder()
        // A custom string key, not a MediaMetadataCompat constant, that records the entry's parent
        // id.
        mediaMetadataRoot.putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
        mediaMetadataRoot.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, configProvider.directosPath)
        mediaMetadataRoot.putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.directsTab))
        mediaMetadataRoot.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, rootImage)

        mediaMetadataRoot.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/${R.drawable.directs}")

        val builtMetadataRoot = mediaMetadataRoot.build()

        val mediaMetadataRootAlaCarta = MediaMetadataCompat.Builder()
        mediaMetadataRootAlaCarta.putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
        mediaMetadataRootAlaCarta.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, configProvider.alaCartaPath)
        mediaMetadataRootAlaCarta.putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.alaCartaTab))
        mediaMetadataRootAlaCarta.putBitmap(
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART, drawableToBitmap(
                context,
                R.drawable.alacarta))
        mediaMetadataRootAlaCarta.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/${R.drawable.alacarta}")

        val builtMetadataRootAlaCarta = mediaMetadataRootAlaCarta.build()

        val mediaMetadataRootMiRadio = MediaMetadataCompat.Builder()
        mediaMetadataRootMiRadio.putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
        mediaMetadataRootMiRadio.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, configProvider.miRadioPath)
        mediaMetadataRootMiRadio.putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.miRadioTab))
        mediaMetadataRootMiRadio.putBitmap(
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART, drawableToBitmap(
                context,
                R.drawable.miradio))
        mediaMetadataRootMiRadio.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/${R.drawable.miradio}")

        val builtMetadataRootMiRadio = mediaMetadataRootMiRadio.build()

        val mediaMetadataRootEmisoras = MediaMetadataCompat.Builder()
        mediaMetadataRootEmisoras.putString("METADATA_KEY_ALBUM_PARENT_MEDIA", configProvider.browsableRoot)
        mediaMetadataRootEmisoras.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, configProvider.emisorasPath)
        mediaMetadataRootEmisoras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.emisorasTab))
        mediaMetadataRootEmisoras.putBitmap(
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART, drawableToBitmap(
                context,
                R.drawable.emirsoras))
        mediaMetadataRootEmisoras.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/${R.drawable.emirsoras}")

        val builtMetadataRootEmisoras = mediaMetadataRootEmisoras.build()

    // Add the item to the list of children of the root
        rootList.add(builtMetadataRoot)
        rootList.add(builtMetadataRootAlaCarta)
        rootList.add(builtMetadataRootEmisoras)
        rootList.add(builtMetadataRootMiRadio)
        rootChildren = rootList


        Log.d("BrowseTree", "📌 Estado actual de BrowseTree:")

        if (childrenByParentId.isEmpty()) {
            Log.e("BrowseTree", "❌ El árbol de navegación está vacío.")
        } else {
            // At this point each tab list is empty and the root list holds the four entries.
            for ((parentId, children) in childrenByParentId) {
                Log.d("BrowseTree", "📂 ParentMediaId: $parentId -> Contiene ${children.size} hijos")
                for (child in children) {
                    Log.d("BrowseTree", "  🎵 Hijo: ID=${child.description.mediaId ?: "Sin ID"}, Título=${child.description.title ?: "Sin título"}")
                }
            }
        }
    }

    /**
     * Marks the children of every known parent media id as not loaded
     */
    override fun a() {
        // Only assigns existing keys, so iterating keys while writing causes no structural change.
        // Ids removed by d are not brought back.
        for (parentId in childrenLoaded.keys) {
            childrenLoaded[parentId] = false
        }
    }

    /**
     * @param mediaId The parent media id for the list of children to update
     * @param children The list of children for the parent
     */
    override fun b(mediaId: String, children: List<MediaMetadataCompat>) {
        // Stores a mutable copy, replacing any earlier list, so g can later append to it without
        // touching the caller's list.
        childrenByParentId[mediaId] = children.toMutableList()
    }

    override fun c(): IBrowseTreeConfigProvider = configProvider

    override fun d(rootId: String) {

        // Does nothing when no list is stored under rootMediaId.
        val rootChildrenLocal = childrenByParentId[configProvider.rootMediaId] ?: return
        // Builds a new filtered list rather than editing in place. Removing "tabX" from four
        // entries leaves three, and the rootChildren field still has four.
        val newChildren = rootChildrenLocal.filter {
            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != rootId
        }.toMutableList()
        childrenByParentId[configProvider.rootMediaId] = newChildren
        // The tab's own children and its flag are discarded too. e then treats that id as not
        // loaded, unless it is listed in rootTabs.
        childrenByParentId.remove(rootId)
        childrenLoaded.remove(rootId)
    }
    /**
     * Indicates whether the children of the given parent media id still have to be loaded
     *
     * @param currentParentMediaId The parent media id for the children
     * @return True if the id is not in the provider's list and its children are not marked as loaded
     */
    override fun e(currentParentMediaId: String): Boolean {
        // Root tabs never need loading. For "x" with no flag stored, null != true, so the result
        // is true. After f("x", true) the result is false.
        return !configProvider.rootTabs.contains(currentParentMediaId) && childrenLoaded[currentParentMediaId] != true
    }

    companion object {

        fun drawableToBitmap(context: Context, drawableId: Int): Bitmap {
            // Throws if the resource cannot be loaded.
            val drawable: Drawable = ContextCompat.getDrawable(context, drawableId)!!
            // The drawable must report a positive intrinsic width and height. createBitmap rejects
            // sizes of zero or below, such as the -1 that drawables without an intrinsic size
            // return.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Stretches the drawable over the whole bitmap so that it draws at full size.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
    override fun f(children: String, playable: Boolean) {
        // Stores the boolean as the loaded flag for that id, adding the key if it is new. This
        // makes the id subject to later resets by a.
        childrenLoaded[children] = playable
    }

    /**
     * Restores the root children and adds each item of the music source to the
     * children list keyed by its URL-encoded album name, if such a list exists.
     */
    override fun g() {
        // Reinstalls the full four-tab list, which undoes any filtering done by d on the root
        // listing.
        childrenByParentId[configProvider.rootMediaId] = rootChildren
        for (mediaItem in musicSource) {
            val albumName = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
            // Without UTF-8 support, the one-argument encoder uses the platform default charset.
            // For example, "Rock & Pop" becomes "Rock+%26+Pop".
            val encodedAlbumName = if (Charset.isSupported("UTF-8")) {
                URLEncoder.encode(albumName ?: "", "UTF-8")
            } else {
                URLEncoder.encode(albumName ?: "")
            }

            // Items with no album encode to an empty string and are skipped.
            if (encodedAlbumName.isEmpty()) {
                continue
            }
            // Items are only appended to lists that already exist, such as those stored by b.
            // Nothing here clears those lists, so each call adds to what is already there.
            val key = childrenByParentId[encodedAlbumName]
            if (key != null) {
                key.add(mediaItem)
            }
        }


        Log.d("AudioService", "onReceive secondInitAllowShowRootTabs")
    }

    /**
     * Returns null for an unknown id, which allows reads in the form tree[id].
     */
    override operator fun get(mediaId: String): List<MediaMetadataCompat>? = childrenByParentId[mediaId]
}
