package com.oblazo.android.commons.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

import com.oblazo.android.commons.models.ErrorCode

/**
 * Clase para obtener información de la aplicación
 *
 * @see [AppUtils.getAppInfo]
 * @see [AppUtils.getAppMetada]
 */
object AppUtils {

    private val TAG: String = "[IND]" + AppUtils::class.java.simpleName

    /**
     * Método para obtener la información de la aplicación.
     *
     * @param context: Contexto
     *
     * @return [ApplicationInfo?]
     */
    fun getAppInfo(context: Context): ApplicationInfo? {
        val logger = Log(TAG, context)
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            logger.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR.errorId, e.localizedMessage)).writeLog()
            return null
        } catch (e: NullPointerException) {
            logger.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR.errorId, e.localizedMessage)).writeLog()
            return null
        }
    }

    /**
     * Método para obtener la información de la aplicación desde el applicación Info.
     *
     * @param context: Contexto
     *
     * @return [Bundle?]
     */
    fun getAppMetada(context: Context): Bundle? {
        val logger = Log(TAG, context)
        return try {
            val ai =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            ai.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            logger.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR.errorId, e.localizedMessage)).writeLog()
            return null
        } catch (e: NullPointerException) {
            logger.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR.errorId, e.localizedMessage)).writeLog()
            null
        }
    }
}
