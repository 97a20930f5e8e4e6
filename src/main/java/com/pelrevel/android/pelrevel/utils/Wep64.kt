package com.pelrevel.android.pelrevel.utils

object Wep64 {
    /**
     * hex characters for conversion.
     */
    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

    /**
     * generate 64bit (40 bit secret) WEP key, the first of the four keys the passphrase gives.
     * @param passphrase Passphrase of generating key.
     * @param buffer hex string buffer of generated WEP key.
     */
    @JvmStatic
    fun generateWepKey(passphrase: String, buffer: StringBuffer) {
        // The passphrase bytes are folded into a 32-bit seed, four bytes at a time
        val seed = ByteArray(4)
        for (i in passphrase.indices) {
            seed[i % 4] = (seed[i % 4].toInt() xor passphrase[i].code).toByte()
        }
        var x = (seed[0].toInt() and 0xFF) or ((seed[1].toInt() and 0xFF) shl 8) or
                ((seed[2].toInt() and 0xFF) shl 16) or ((seed[3].toInt() and 0xFF) shl 24)
        buffer.setLength(0)
        for (i in 0 until 5) {
            x = x * 0x343fd + 0x269ec3
            val key = (x shr 16) and 0xFF
            buffer.append(HEX_CHARS[key shr 4 and 0xF])
            buffer.append(HEX_CHARS[key and 0x0F])
        }
    }
}
