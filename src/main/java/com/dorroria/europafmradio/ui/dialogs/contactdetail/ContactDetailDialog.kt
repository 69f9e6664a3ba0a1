/*
 * Shows a program's contact channels in a dialog and turns the user's choice into an outgoing
 * intent or a clipboard copy. The fragment inflates and binds its layout by hand. In onViewCreated
 * it observes three LiveData streams of a presenter it shares with the hosting activity: the item
 * list, which it splits for ContactAdapter; action events, which it maps per contact type to a
 * mail, dial or view intent; and copy events. After handling an action or copy event it calls the
 * presenter back, and dismiss notifies the presenter as well.
 */
package com.dorroria.europafmradio.ui.dialogs.contactdetail

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.DialogContactDetailBinding
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.isPackageInstalled
import com.dorroria.europafmradio.ui.dialogs.contactdetail.adapter.ContactAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContactDetailDialog : DialogFragment() {

    /**
     * Set only when onCreateView finds every required view and cleared in dismiss; while it is
     * null, the binding?.run block below does nothing.
     */
    private var binding: DialogContactDetailBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before onCreateDialog builds the dialog, so it has to run
        // here.
        setStyle(STYLE_NO_TITLE, R.style.ContactDetailDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the window is null, the colour is not applied.
        dialog.window?.navigationBarColor = ContextCompat.getColor(
            dialog.context,
            com.dorroria.ondaceroradio.R.color.background_primary
        )
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view: View = layoutInflater.inflate(R.layout.dialog_contact_detail, null)
        // id always holds the last view looked up, so a failed lookup makes the exception name
        // exactly that missing ID. The scroll view and the subtitle are only checked for presence
        // and are not stored in the binding.
        var id = R.id.dialogLayout

        if (ViewBindings.findChildViewById<NestedScrollView>(view, id) != null) {
            id = R.id.contactClose

            val contactClose = ViewBindings.findChildViewById<ImageView>(view, id)
            if (contactClose != null) {
                id = R.id.contactTitle

                val contactTitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (contactTitle != null) {
                    id = R.id.contactItemList

                    val contactItemList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (contactItemList != null) {
                        id = R.id.contactSubtitle

                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            binding = DialogContactDetailBinding(rootView = view as RelativeLayout, contactClose, contactTitle, contactItemList)
                            return view
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comes from the arguments bundle set by newInstance, so it survives fragment recreation.
        val title = arguments?.getString(ARG_PROGRAM_NAME)

        binding?.run {
            contactTitle.text = title
            contactClose.setOnClickListener {
                dismiss()
            }

            presenter.contactActionEvents.observe(viewLifecycleOwner) { event ->
                event?.let {
                    val intent: Intent? = when (it.first) {
                        ContactTypeEnum.EMAIL -> Intent(android.content.Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:${it.second.replace("mailto:", "")}")
                            putExtra(Intent.EXTRA_EMAIL, it.second)
                            putExtra(Intent.EXTRA_SUBJECT, "")
                        }
                        // Branches wrapped in context?.run yield null when the fragment is
                        // detached, and a null intent is skipped below. If the app is installed,
                        // the _u/ link is restricted to that package; otherwise any browser can
                        // open the plain web link.
                        ContactTypeEnum.INSTAGRAM -> context?.run {
                            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                                createViewIntent("https://instagram.com/_u/${it.second}", INSTAGRAM_PACKAGE)
                            } else {
                                createViewIntent("https://instagram.com/${it.second}")
                            }
                        }
                        ContactTypeEnum.FACEBOOK -> context?.run {
                            val link = when {
                                // Facebook URL already set, nothing to do here
                                it.second.startsWith(FACEBOOK_URL) -> {
                                    it.second
                                }
                                else -> {
                                    // Adds Facebook URL before short link
                                    "$FACEBOOK_URL${it.second}"
                                }
                            }
                            if (isPackageInstalled(FACEBOOK_PACKAGE)) {
                                createViewIntent("fb://facewebmodal/f?href=$link")
                            } else {
                                createViewIntent(link)
                            }
                        }
                        ContactTypeEnum.TWITTER -> context?.run {
                            if (isPackageInstalled(TWITTER_PACKAGE)) {
                                createViewIntent("twitter://user?screen_name=${it.second}", TWITTER_PACKAGE)
                            } else {
                                createViewIntent("https://twitter.com/${it.second}")
                            }
                        }
                        // The stored value is appended after a fixed +34, so "600" dials
                        // "tel:+34600"; the value is expected to be stored without that prefix.
                        ContactTypeEnum.PHONE -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:+34${it.second}"))
                        ContactTypeEnum.WHATSAPP -> createViewIntent("https://api.whatsapp.com/send?phone=${it.second}").also { intent ->
                            intent.putExtra("jid", PhoneNumberUtils.stripSeparators(it.second) + "@s.whatsapp.net")
                        }
                        // For these types the stored value is already a full URL; only the package
                        // restriction depends on the installed app.
                        ContactTypeEnum.TIKTOK -> context?.run {
                            if (isPackageInstalled(TIKTOK_PACKAGE)) {
                                createViewIntent(it.second, TIKTOK_PACKAGE)
                            } else {
                                createViewIntent(it.second)
                            }
                        }
                        ContactTypeEnum.TWITCH -> context?.run {
                            if (isPackageInstalled(TWITCH_PACKAGE)) {
                                createViewIntent(it.second, TWITCH_VIEWER_PACKAGE)
                            } else {
                                createViewIntent(it.second)
                            }
                        }
                        ContactTypeEnum.YOUTUBE -> context?.run {
                            if (isPackageInstalled(YOUTUBE_PACKAGE)) {
                                createViewIntent(it.second, YOUTUBE_PACKAGE)
                            } else {
                                createViewIntent(it.second)
                            }
                        }
                    }
                    // If no activity resolves the intent, it is retried as a plain ACTION_VIEW on
                    // the same data, without package or extras. If that also fails, the error is
                    // logged and a long toast is shown instead of a crash.
                    intent?.run {
                        context?.let { c ->
                            if (resolveActivity(c.packageManager) != null) {
                                c.startActivity(this)
                            } else {
                                try {
                                    c.startActivity(
                                        Intent(Intent.ACTION_VIEW, intent.data)
                                    )
                                } catch (exception: ActivityNotFoundException) {
                                    intent.logErrorWithOptionalMessage(exception)
                                    Toast.makeText(
                                        c,
                                        c.resources.getString(R.string.intent_error_message),
                                        Toast.LENGTH_LONG
                                    ).apply { show() }
                                }
                            }
                        }
                    }
                    // Runs even when the intent was null or failed, so the presenter can clear the
                    // event. LiveData replays its latest value to each new observer, so an event
                    // that is not cleared would fire again when the view is recreated.
                    presenter.onContactActionHandled()
                }
            }

            presenter.copyEvents.observe(viewLifecycleOwner) { data ->
                data?.let {
                    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The item's name becomes the clip label, and its data becomes the copied
                    // text.
                    val clip = ClipData.newPlainText(it.name, it.data)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(
                        context,
                        R.string.phone_copied,
                        Toast.LENGTH_SHORT
                    ).apply { show() }
                    presenter.onContactCopied()
                }
            }

            presenter.contactItems.observe(viewLifecycleOwner) { data ->
                contactItemList.run {
                    // Builds a mixed list for ContactAdapter. Email, phone and WhatsApp entries
                    // come first in their original order, each as Pair(type, item), or as the bare
                    // type when the item is null. Every other type with a non-null item goes into
                    // a single list appended last, even when that list is empty. For example,
                    // [(EMAIL,e),(PHONE,null),(INSTAGRAM,i),(TWITTER,null)] gives [Pair(EMAIL,e),
                    // PHONE, [Pair(INSTAGRAM,i)]].
                    val listData = mutableListOf<Any>()
                    data.filter {
                        it.first == ContactTypeEnum.EMAIL ||
                                it.first == ContactTypeEnum.PHONE ||
                                it.first == ContactTypeEnum.WHATSAPP
                    }.forEach {
                        // Contact item is not null, so a Pair is added
                        val newData = it.second?.run {
                            Pair(it.first, this)
                        } ?: run {
                            // When contact item is null, only its type is added
                            it.first
                        }
                        listData.add(newData)
                    }

                    data.filterNot {
                        it.first == ContactTypeEnum.EMAIL ||
                                it.first == ContactTypeEnum.PHONE ||
                                it.first == ContactTypeEnum.WHATSAPP
                    }.mapNotNull {
                        it.second?.run {
                            Pair(it.first, this)
                        }
                    }.also { list ->
                        listData.add(list)
                    }
                    // A new adapter is built on each emission, so the whole list is redrawn rather
                    // than diffed.
                    adapter = ContactAdapter(listData, presenter)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun dismiss() {
        // The binding is dropped and the presenter told before super.dismiss() tears the dialog
        // down; the close button goes through this override.
        binding = null
        presenter.onDialogDismissed()
        super.dismiss()
    }

    /**
     * Koin resolves this lazily on first access, from the hosting activity's ViewModel store, so
     * the dialog shares one presenter instance with the activity. That first access has to come
     * after the fragment is attached, as it does in onViewCreated.
     */
    private val presenter: ContactDetailPresenter by activityViewModel<ContactDetailPresenterImpl>()

    companion object {
        private const val ARG_PROGRAM_NAME = "ARG_PROGRAM_NAME"
        const val DEFAULT_INDEX = 0

        /** The dialog titled with the program's name; the activity's presenter holds its contact data. */
        fun newInstance(program: ProgramVO) = ContactDetailDialog().apply {
            arguments = Bundle().apply { putString(ARG_PROGRAM_NAME, program.name) }
        }

        private const val FACEBOOK_URL = "https://www.facebook.com/"
        private const val INSTAGRAM_PACKAGE = "com.instagram.android"
        private const val FACEBOOK_PACKAGE = "com.facebook.katana"
        private const val TWITTER_PACKAGE = "com.twitter.android"
        private const val TIKTOK_PACKAGE = "com.zhiliaoapp.musically"
        private const val TWITCH_PACKAGE = "tv.twitch.android.app"
        private const val TWITCH_VIEWER_PACKAGE = "tv.twitch.android.viewer"
        private const val YOUTUBE_PACKAGE = "com.google.android.youtube"

        enum class ContactTypeEnum {
            EMAIL, INSTAGRAM, FACEBOOK, TWITTER, WHATSAPP, PHONE, TIKTOK, TWITCH, YOUTUBE
        }

        // Builds every web and app-scheme link above. The intent has no extras, so the WhatsApp
        // branch adds its extra afterwards.
        fun createViewIntent(url: String, packageName: String? = null): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).also { intent ->
            // Restricts the intent to the given app when a package is set
            packageName?.let {
                intent.setPackage(it)
            }
        }
    }

}

/** The name the program screen opens it under. */
typealias ContactDetailDialogFragment = ContactDetailDialog
