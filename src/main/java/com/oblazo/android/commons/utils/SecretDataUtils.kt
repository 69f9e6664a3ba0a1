/*
 * Manages the device's RSA key pair and the hybrid RSA/AES scheme used to exchange keys and
 * decrypt pushes. getKeyPair looks for the pair first in the Android Keystore under KEYALIAS, then
 * in Base64 strings held by CorePreferenceUtils, and otherwise generates a new Keystore pair.
 * getDeviceSecuredKeys makes a fresh random AES key, encrypts the device public key with it and
 * wraps the AES key with the server's RSA public key. decryptPush runs the reverse path: it
 * unwraps an AES key with the device private key, then decrypts the payload. Failures in every
 * step are logged and turned into null.
 */
package com.oblazo.android.commons.utils

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import com.oblazo.android.commons.models.KeyExchange

import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * SecretDataUtils.kt
 * Class to encrypt all keys
 *
 * @see SecretDataUtils
 * @see decryptPush
 * @see setKeyPair
 * @see getKeyPair
 * @see ANDROID_KEYSTORE
 * @see KEYALIAS
 * @see ALGORITHM_RSA
 * @see ALGORITHM_RSA_PADDING_OAEP
 * @see ALGORITHM_AES
 * @see ALGORITHM_AES_PADDING
 * @see keyByteArray
 */
internal class SecretDataUtils {

    companion object {
        private const val TAG = "[IND]SecretDataUtils"
    }

    /**
     * Holds the random AES key from the latest getDeviceSecuredKeys call; each call overwrites it.
     */
    private var keyByteArray: ByteArray? = null
    private val ANDROID_KEYSTORE = "AndroidKeyStore"
    /**
     * The Keystore alias used both when generating the pair and when reading it back, so the two
     * must stay equal.
     */
    private val KEYALIAS = "KEYALIAS"
    private val ALGORITHM_RSA = "RSA"
    /**
     * OAEP padding must match ENCRYPTION_PADDING_RSA_OAEP in generateKeys, or the Keystore key
     * cannot be used with this cipher.
     */
    private val ALGORITHM_RSA_PADDING_OAEP = "RSA/ECB/OAEPPadding"
    private val ALGORITHM_AES = "AES"
    private val ALGORITHM_AES_PADDING = "AES/ECB/PKCS7Padding"
    /**
     * Hex digits only; every one is also a valid Base64 character, so getRandomString output can
     * be passed to Base64.decode.
     */
    private val ALLOWED_CHARACTERS = "0123456789ABCDEF"

    /**
     * Method for decrypt by AES
     * @param randomAESKey: [ByteArray]
     * @param encryptedText: [ByteArray]
     *
     * @return [ByteArray?]
     */
    private fun decryptAES(randomAESKey: ByteArray, encryptedText: ByteArray): ByteArray? {
        val logger = Log("[IND]SecretDataUtils#decryptAES")
        try {
            // The key length fixes the AES variant; the 24 bytes made in getDeviceSecuredKeys
            // select AES-192.
            val secretKey: Key? = SecretKeySpec(randomAESKey, ALGORITHM_AES)
            val cipher = Cipher.getInstance(ALGORITHM_AES_PADDING)
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            return cipher.doFinal(encryptedText)
        } catch (e: java.lang.Exception) {
            logger.e("decryptAES: ${e.localizedMessage}").e(e.stackTrace.toString()).writeLog()
            return null
        }
    }

    /**
     * Method to decrypt RSA
     * @param privateKey: [PrivateKey?]
     * @param securedKey: [String]
     *
     * @return [ByteArray?]
     */
    private fun decryptPushRSA(privateKey: PrivateKey?, securedKey: String): ByteArray? {
        val logger = Log("[IND]SecretDataUtils#decryptPushRSA")
        try {
            val cipher = Cipher.getInstance(ALGORITHM_RSA_PADDING_OAEP)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            // securedKey arrives as Base64 text; only its decoded bytes are RSA ciphertext.
            val encryptData = Base64.decode(securedKey, Base64.DEFAULT)
            return cipher.doFinal(encryptData)
        } catch (e: java.lang.Exception) {
            logger.e("decryptPushRSA: ${e.localizedMessage}").e(e.stackTrace.toString()).writeLog()
            return null
        }
    }

    /**
     * Method for encrypt by AES
     * @param randomAESKey: [ByteArray]
     * @param plainText: [ByteArray]
     *
     * @return [ByteArray?]
     */
    private fun encryptAES(randomAESKey: ByteArray, plainText: ByteArray): ByteArray? {
        val logger = Log("[IND]SecretDataUtils#encryptAES")
        try {
            val secretKey: Key? =
                SecretKeySpec(randomAESKey, ALGORITHM_AES)
            val cipher = Cipher.getInstance(ALGORITHM_AES_PADDING)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            return cipher.doFinal(plainText)
        } catch (e: java.lang.Exception) {
            logger.e("encryptAES: ${e.localizedMessage}").e(e.stackTrace.toString()).writeLog()
            return null
        }
    }

    /**
     * Method to encrypt with the RSA key
     * @param publicKey: [ByteArray]  // public key
     * @param plainText: [ByteArray]
     *
     * @return [ByteArray?]
     */
    private fun encryptRSA(
        publicKey: ByteArray,
        plainText: ByteArray
    ): ByteArray? {
        val logger = Log("[IND]SecretDataUtils#encryptRSA")
        try {
            // publicKey must be DER X.509 SubjectPublicKeyInfo bytes, as produced by decoding a
            // PEM body stripped by cleanKey.
            val publicKeySpec = X509EncodedKeySpec(publicKey)
            val keyFactory =
                KeyFactory.getInstance(ALGORITHM_RSA)
            val pubKey = keyFactory.generatePublic(publicKeySpec)
            val cipher = Cipher.getInstance(ALGORITHM_RSA_PADDING_OAEP)
            cipher.init(Cipher.ENCRYPT_MODE, pubKey)
            return cipher.doFinal(plainText)
        } catch (e: java.lang.Exception) {
            logger.e("encryptRSA: ${e.localizedMessage}").e(e.stackTrace.toString()).writeLog()
            return null
        }
    }

    /**
     *
     * Method to generate a key pair KeyStore
     *
     * @return [KeyPair?]
     */
    private fun generateKeys(
        context: Context
    ): KeyPair? {
        return try {
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 1)
            val kpg = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE
            )
            // The pair is created inside the Android Keystore under KEYALIAS, so a later
            // getKeyPair call finds it on its first path.
            val parameterSpec = KeyGenParameterSpec.Builder(
                KEYALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
            // The digests allowed here limit which OAEP hash the cipher may use at decryption
            // time.
            parameterSpec.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
            // ECB is declared because the cipher strings in this class name ECB for RSA.
            parameterSpec.setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            parameterSpec.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
            // A 2048-bit modulus, so RSA-OAEP can wrap the short AES key but not large payloads.
            parameterSpec.setKeySize(2048)
            kpg.initialize(parameterSpec.build())
            kpg.genKeyPair()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Method to create a random String
     * @param sizeOfRandomString: [Int]
     *
     * @return [String]
     */
    private fun getRandomString(sizeOfRandomString: Int): String {
        val random = SecureRandom()
        val sb = StringBuilder(sizeOfRandomString)
        // Each character is drawn uniformly from the 16 hex digits with SecureRandom; for size 4 a
        // result looks like 3FA0.
        for (i in 0 until sizeOfRandomString) sb.append(
            ALLOWED_CHARACTERS[random.nextInt(
                ALLOWED_CHARACTERS.length
            )]
        )
        return sb.toString()
    }

    /**
     * Save the key pair into Shared Preferences
     * @param context: [Context]
     * @param parKey: [KeyPair?]
     *
     */
    private fun setKeyPair(context: Context, parKey: KeyPair?) {
        // Each half is stored separately, so a pair with a null side saves only the other side.
        if (parKey?.private != null) {
            CorePreferenceUtils.setPrivateKey(
                context,
                android.util.Base64.encodeToString(parKey.private?.encoded, android.util.Base64.DEFAULT)
            )
        }
        if (parKey?.public != null) {
            CorePreferenceUtils.setPublicKey(
                context,
                android.util.Base64.encodeToString(parKey.public?.encoded, android.util.Base64.DEFAULT)
            )
        }

    }

    /**
     * Method to clean a key
     * @param key: [String]
     *
     * @return [String]
     */
    fun cleanKey(key: String): String {
        // Turns a PEM public key into its bare Base64 body by removing the header, the footer and
        // all line breaks, ready for Base64.decode.
        return key.replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "").replace("\r", "").replace("\n", "")
    }

    /**
     * Method to decrypt a Push notification Key
     * @param parKeyPrivate: [PrivateKey?]  // Key
     * @param securedKey: [String]
     * @param securedData: [String]
     *
     * @return [String]
     */
    fun decryptPush(parKeyPrivate: PrivateKey?, securedKey: String, securedData: String): String? {
        val logger = Log("[IND]SecretDataUtils#decryptPush")
        try {
            val privateKeyRSA = parKeyPrivate
            // A null result means RSA unwrapping failed, and the method then returns null without
            // trying AES.
            val aesKey = decryptPushRSA(privateKeyRSA, securedKey)
            aesKey?.let {
                val encryptedText: ByteArray = Base64.decode(securedData, Base64.DEFAULT)
                val message = decryptAES(it, encryptedText)
                message?.let {
                    // The decrypted bytes are read as UTF-8 text.
                    return String(it)
                }
            }
        } catch (e: Exception) {
            logger.e("decryptPush:  ${e.localizedMessage}").e(e.stackTrace.toString()).writeLog()
        }
        return null
    }

    /**
     * Method to get an encrypted Key
     * @param parKey: [KeyPair?]
     * @param publicKeyServerString: [String]
     *
     * @return [KeyExchange?]
     */
    fun getDeviceSecuredKeys(parKey: KeyPair?, publicKeyServerString: String): KeyExchange? {
        val logger = Log("[IND]SecretDataUtils#getDeviceSecuredKeys")
        try {
            val publicKeyServerString1 = cleanKey(publicKeyServerString)
            val publicKeyDeviceRSA: PublicKey? = parKey?.public
            val privateKeyDevice: PrivateKey? = parKey?.private
            // 32 hex characters decode as Base64 to 32 / 4 * 3 = 24 bytes, which become the AES
            // key.
            keyByteArray =
                android.util.Base64.decode(getRandomString(32), android.util.Base64.DEFAULT)
            keyByteArray?.let { arrayByte ->
                val encryptKey =
                    publicKeyDeviceRSA?.encoded?.let {
                        // The device's encoded public key is the plaintext here, encrypted with
                        // the random AES key.
                        encryptAES(arrayByte, it)
                    }
                val encryptKeyString = encryptKey?.let {
                    android.util.Base64.encodeToString(
                        it, android.util.Base64.DEFAULT
                    )
                }
                val publicKeyServer1 =
                    android.util.Base64.decode(publicKeyServerString1, android.util.Base64.DEFAULT)
                // The same random key is wrapped with the server's RSA key, so the server can
                // recover it and then the device public key.
                val randomKeyEncrypted = encryptRSA(publicKeyServer1, arrayByte)
                val randomKeyEncryptedString = randomKeyEncrypted?.let {
                    android.util.Base64.encodeToString(
                        it, android.util.Base64.DEFAULT
                    )
                }
                // Both halves must exist; a partial KeyExchange is never returned.
                if (encryptKeyString.isNullOrEmpty() || randomKeyEncryptedString.isNullOrEmpty()) {
                    return null
                }
                return KeyExchange(encryptKeyString, randomKeyEncryptedString)
            }
        } catch (e: java.lang.Exception) {
            logger.e("exception getDeviceSecuredKeys: ${e.localizedMessage}")
                .e(e.stackTrace.toString())
                .writeLog()
        }
        return null
    }

    /**
     *
     * Method to get the key pair from KeyStore or Shared Preferences, or to generate a new one
     *
     * @return [KeyPair?]
     */
    fun getKeyPair(context: Context): KeyPair? {
        val logger = Log("[IND]SecretDataUtils#getKeyPair", context)
        try {
            //Keys in KeyStore
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            // Keystore path: a pair is returned only when both the private key and the
            // certificate's public key are present under KEYALIAS.
            if (keyStore != null) {
                logger.d("generateKey path")
                // An AndroidKeyStore instance must be loaded before any entry can be read; it
                // takes no stream or password.
                keyStore.load(null, null)
                var privateKey: Key? =
                    keyStore.getKey(KEYALIAS, null)
                val publicKey: PublicKey? =
                    keyStore.getCertificate(KEYALIAS)?.publicKey
                if (privateKey is PrivateKey && publicKey != null) {
                    return KeyPair(publicKey, privateKey)
                }
            }
        } catch (e: Exception) {
            // A Keystore failure is only logged; control falls through to the SharedPreferences
            // path.
            logger.w("KeyPair path:").w(e.localizedMessage).d(e.stackTrace.toString()).writeLog()
        }

        //SharedPreferences Keys
        try {
            //If keys exist
            if (CorePreferenceUtils.getPrivateKey(context) != null && CorePreferenceUtils.getPublicKey(
                    context
                ) != null
            ) {
                logger.d("SharedPreferences path")
                val encodeKey = Base64.decode(
                    CorePreferenceUtils.getPrivateKey(context),
                    Base64.DEFAULT
                )
                // The stored private key is decoded as PKCS#8 bytes and the public key as X.509
                // bytes, matching what Key.encoded yields for RSA keys.
                val keyPrivateSpec = PKCS8EncodedKeySpec(encodeKey)
                val keyFactoryPrivate = KeyFactory.getInstance(ALGORITHM_RSA)
                val privateKey: PrivateKey =
                    keyFactoryPrivate.generatePrivate(keyPrivateSpec)

                val encodedPublicKey = Base64.decode(
                    CorePreferenceUtils.getPublicKey(context),
                    Base64.DEFAULT
                )
                val keySpecPublic = X509EncodedKeySpec(encodedPublicKey)
                val keyFactoryPublic =
                    KeyFactory.getInstance(ALGORITHM_RSA)
                val publicKey: PublicKey =
                    keyFactoryPublic.generatePublic(keySpecPublic)

                return KeyPair(publicKey, privateKey)
            }
        } catch (e: Exception) {
            // A corrupt or undecodable stored pair is logged, and a new pair is then generated.
            logger.w("SharedPreferences path:").w(e.localizedMessage).d(e.stackTrace.toString())
                .writeLog()
        }

        try {
            logger.d("generateKey path")
            // generateKeys already catches its own exceptions and returns null, so a failure
            // usually ends here as a null result.
            return generateKeys(context)
        } catch (e: Exception) {
            logger.w("generateKey path:").w(e.localizedMessage).d(e.stackTrace.toString())
                .writeLog()
        }
        return null
    }

    /**
     * Method to get private key
     *
     * @return [PrivateKey?]
     */
    fun getPrivateKey(context: Context): PrivateKey? {
        // Each call repeats the full lookup of getKeyPair and can generate a pair when none is
        // found.
        return getKeyPair(context)?.private
    }

    /**
     * Method to get public key
     *
     * @return [PublicKey?]
     */
    fun getPublicKey(context: Context): PublicKey? {
        // Like getPrivateKey, this calls getKeyPair again instead of reusing an earlier result.
        return getKeyPair(context)?.public
    }

}
