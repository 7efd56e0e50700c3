/*
 * Registers an in-memory security provider named "AndroidKeyStore" that offers a KeyStore and an
 * AES KeyGenerator. Both share one static map from alias to key: the generator stores each key
 * under the alias read from its init spec, and the store reads, lists and deletes from that map.
 * install must run before the app asks for the provider, and keys last for the whole JVM, across
 * tests.
 */
package com.adventnet.webmon.android.host

import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Stand-in for the device's "AndroidKeyStore" (hardware key store, absent under Robolectric): keeps
 * the AES keys that androidx.security's MasterKey asks for in memory, so the app's encrypted
 * preferences work in the host.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for the Robolectric host") {
    /**
     * The JCA builds these engines by class name through reflection, so each must be a nested
     * class with a public no-argument constructor.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * The date is the time of this call, not the time the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        /**
         * The password and chain are ignored, and a second entry under the same alias replaces the
         * first.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Copies the aliases first, so later changes to the map do not affect the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is saved or read, so load(null) succeeds and leaves the stored keys in place.
         */
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
    }

    /** Takes the alias and size from the platform's KeyGenParameterSpec (read reflectively). */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Reads the spec through reflection; a spec without these getters throws
            // NoSuchMethodException. A size of 0 or less keeps the current one, for example 256.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            val s = params.javaClass.getMethod("getKeySize").invoke(params) as Int
            if (s > 0) size = s
        }
        override fun engineGenerateKey(): SecretKey {
            // The actual key bytes come from the JDK's SunJCE provider.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey()
            // Without a spec the alias is null, so the key is returned but not stored.
            alias?.let { keys[it] = key }
            return key
        }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, Key>()
        fun install() {
            // Checking by name means later calls add nothing; addProvider puts the provider last
            // in priority.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeAndroidKeyStore())
        }
    }
}
