/*
 * Supplies the player notification's title, text, tap action and artwork from one MediaItemBasic.
 * The type of the held context decides the tap target: an Activity reopens its own class, and the
 * AudioService reopens the class its binder names. Artwork is fetched once through Glide and
 * cached, so a call made before the load finishes returns null and the bitmap arrives later
 * through the manager's callback.
 */
package com.devbrackets.android.exomedia.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.service.AudioService;
import com.devbrackets.android.exomedia.service.AudioServiceBinder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.lang.ref.WeakReference;

public class PlayerNotificationAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Held weakly so the adapter doesn't keep the context alive; getContext returns null once it
     * is gone.
     */
    public WeakReference<Context> contextRef;
    /**
     * Kept between calls, so a context that is neither an Activity nor the AudioService reuses the
     * previously built intent.
     */
    public Intent contentIntent;
    public MediaItemBasic mediaItem;
    /**
     * Once set, every later call returns this bitmap without loading again, even if mediaItem
     * changes.
     */
    public Bitmap largeIcon;

    public final Context getContext() {
        return contextRef.get();
    }

    @Override
    public final CharSequence getCurrentContentTitle(Player player) {
        return mediaItem.title;
    }

    @Override
    public final PendingIntent createCurrentContentIntent(Player player) {
        PendingIntent pendingIntent = null;
        if (getContext() instanceof Activity) {
            contentIntent = new Intent(getContext(), getContext().getClass());
        } else if (getContext() instanceof AudioService) {
            AudioService service = (AudioService) getContext();
            Intent returnIntent;
            try {
                AudioServiceBinder binder = service.serviceBinder;
                // Without a binder or a return class name there is no intent, and the method
                // returns null.
                String className = binder != null ? binder.returnClassName : null;
                if (binder != null && className != null) {
                    // The class is looked up by name at runtime; an unknown name is logged and
                    // also gives no intent.
                    returnIntent = new Intent(service, Class.forName(className));
                } else {
                    returnIntent = null;
                }
            } catch (ClassNotFoundException e) {
                Log.e(AudioService.TAG, "ClassNotFoundException");
                e.printStackTrace();
                returnIntent = null;
            }
            contentIntent = returnIntent;
        }
        if (contentIntent != null) {
            // SINGLE_TOP with CLEAR_TOP brings an existing instance of the target forward instead
            // of stacking a new one.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // From Android 12 (S) a pending intent must declare mutability, so FLAG_IMMUTABLE is
            // added only there.
            int immutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
            // Request code 321 with FLAG_UPDATE_CURRENT updates any earlier pending intent under
            // that code rather than making a second one.
            pendingIntent = PendingIntent.getActivity(
                    getContext(),
                    321,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag);
        }
        return pendingIntent;
    }

    @Override
    public final CharSequence getCurrentContentText(Player player) {
        return mediaItem.alternateUrl;
    }

    @Override
    public final Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
        // Loads only when nothing is cached and an image URL exists; otherwise it returns the
        // cache or null at once.
        if (largeIcon == null && mediaItem.imageUrl != null) {
            // Black is shown while loading and on error, and override(256) asks for a 256 by 256
            // pixel bitmap.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(new ColorDrawable(Color.BLACK))
                    .error(new ColorDrawable(Color.BLACK))
                    .override(256);


            Glide.with(getContext())
                    .asBitmap()
                    .apply(requestOptions)
                    .load(mediaItem.imageUrl).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                Bitmap resource,
                                Transition<? super Bitmap> transition) {

                            largeIcon = resource;
                            callback.onBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }
        return largeIcon;
    }
}
