/*
 * Encrypts and decrypts strings with AES through the Bouncy Castle provider, using a string's
 * UTF-8 bytes as the key and Base64 text as the ciphertext form. Text from encrypt decrypts with
 * decryptWithAES and the same key string. Listed crypto and encoding failures are printed and give
 * null; other exceptions reach the caller.
 */
package `in`.jalrera.nearbyfriends.util

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Security
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.ShortBufferException
import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.util.encoders.Base64

object Crypt {


    fun encrypt(strToEncrypt: String, secret_key: String): String? {
        // Registers the provider needed for the "BC" lookup below; adding it again when already
        // installed has no effect.
        Security.addProvider(BouncyCastleProvider())

        try {
            val key: ByteArray = secret_key.toByteArray(charset("UTF-8"))

            // The key's UTF-8 byte length must be 16, 24 or 32, or init throws InvalidKeyException
            // and the method returns null.
            val secretKey = SecretKeySpec(key, "AES")


            val plainTextBytes = strToEncrypt.toByteArray(charset("UTF8"))
            synchronized(Cipher::class.java) {
                val cipher =
                    Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                // PKCS7 padding rounds up to whole 16-byte blocks, so 5 plaintext bytes give 16
                // and 16 bytes give 32.
                val out = ByteArray(cipher.getOutputSize(plainTextBytes.size))
                var cipherLength =
                    cipher.update(plainTextBytes, 0, plainTextBytes.size, out, 0)
                cipherLength += cipher.doFinal(out, cipherLength)
                val encryptionOutput: ByteArray =
                    Base64.encode(out)
                return String(encryptionOutput)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: ShortBufferException) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(NoSuchProviderException::class)
    fun decryptWithAES(
        key: String,
        strToDecrypt: String?
    ): String? {
        Security.addProvider(BouncyCastleProvider())
        try {
            val keyBytes: ByteArray = key.toByteArray(charset("UTF-8"))

            val secretKey = SecretKeySpec(keyBytes, "AES")

            val encryptedText: ByteArray =
                Base64.decode(
                    (strToDecrypt ?: "")
                        .trim()
                )
            synchronized(Cipher::class.java) {
                val cipher =
                    Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                // The buffer is sized from the ciphertext, so for 32 encrypted bytes holding 5
                // bytes of text the last 27 stay zero.
                val out = ByteArray(cipher.getOutputSize(encryptedText.size))
                val cipherLength =
                    cipher.update(encryptedText, 0, encryptedText.size, out, 0)
                cipher.doFinal(out, cipherLength)
                // Trimming and removing NUL characters strip those zero bytes, and also any
                // whitespace at the ends of the original text.
                return String(
                    out,
                    charset("UTF-8")
                ).trim().replace("\u0000", "")
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: ShortBufferException) {
            e.printStackTrace()
        }
        return null
    }
}
