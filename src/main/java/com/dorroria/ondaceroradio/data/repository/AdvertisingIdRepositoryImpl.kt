/*
 * Resolves an advertising identifier and wraps it in a Single. When the device reports the system
 * feature checked below, it reads the "advertising_id" secure setting; otherwise it initialises
 * hmsServices and asks AdvertisingIdClient. Any exception on either path falls back to the
 * ANDROID_ID secure setting, tagged UUID.
 */
package com.dorroria.ondaceroradio.data.repository

import android.content.Context
import android.provider.Settings
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import timber.log.Timber

class AdvertisingIdRepositoryImpl(
    val context: Context,
    val hmsServices: HMSServices
) : AdvertisingIdRepository {

    /**
     * The lookup runs when the Single is subscribed, on the subscribing thread;
     * AdvertisingIdClient blocks, so subscribe off the main thread.
     */
    override fun getAdvertisingId(): Single<AdvertisingIdDTO> {
        return Single.create { emitter ->
            emitter.onSuccess(resolveAdvertisingId())
        }
    }

    fun resolveAdvertisingId(): AdvertisingIdDTO {
        return try {
            if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                Timber.tag(AdvertisingIdRepositoryImpl::class.java.canonicalName).d("This is a Fire TV device.")
                // The value is read as stored and is not checked for null before being wrapped.
                val advertisingId = Settings.Secure.getString(context.contentResolver, "advertising_id")
                AdvertisingIdDTO(advertisingId, AdvertisingIdDTO.AdvertisingIdType.AMAZON)
            } else {
                // hmsServices is initialised before the Google lookup; if it throws, the catch
                // below jumps to the ANDROID_ID fallback.
                hmsServices.initialize(context)
                fetchGoogleAdvertisingId()
            }
        } catch (e: Exception) {
            // getUuidAdvertisingId runs inside the catch, so an exception from it escapes
            // resolveAdvertisingId and Single.create delivers it as onError.
            getUuidAdvertisingId()
        }
    }

    fun fetchGoogleAdvertisingId(): AdvertisingIdDTO {
        Timber.tag(AdvertisingIdRepositoryImpl::class.java.canonicalName).d("This is not an Android device.")
        val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context.applicationContext)
        // A null id from the library is replaced by a fixed constant string, so the GOOGLE result
        // never carries a null id.
        val advertisingId = idInfo.id ?: "00000000-0000-0000-0000-000000000000"
        return AdvertisingIdDTO(advertisingId, AdvertisingIdDTO.AdvertisingIdType.GOOGLE)
    }

    fun getUuidAdvertisingId(): AdvertisingIdDTO {
        Timber.tag(AdvertisingIdRepositoryImpl::class.java.canonicalName).d("Last chance, UUID advertisingIdDTO.")
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return AdvertisingIdDTO(id, AdvertisingIdDTO.AdvertisingIdType.UUID)
    }
}
