package com.pelrevel.android.pelrevel.utils

object Wep128 {
    /**
     * hex characters for conversion.
     */
    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

    /**
     * generate 128bit WEP key.
     * @param passphrase Passphrase of generating key.
     * @param buffer hex string buffer of generated WEP key.
     */
    @JvmStatic
    fun generateWepKey(passphrase: String, buffer: StringBuffer) {
        val rand = ByteArray(64)
        val keys = ByteArray(16)
        val passphraseLength = passphrase.length
        var index = 0
        var i = 0
        while (i < 64) {
            rand[i] = passphrase[index].toByte()
            i++
            index++
            if (index >= passphraseLength) {
                index = 0
            }
        }
        val paddingBlock = ByteArray(64)
        // MD5 starting state
        val md5State = intArrayOf(0x67452301, 0xefcdab89.toInt(), 0x98badcfe.toInt(), 0x10325476)
        MD5.processBlock(rand, md5State)
        i = 0
        while (i < 64) {
            paddingBlock[i] = (if (i == 0) 0x80.toByte() else 0).toByte()
            i++
        }
        paddingBlock[56] = 0
        paddingBlock[57] = 2
        MD5.processBlock(paddingBlock, md5State)
        i = 0
        index = 0
        while (i < 4) {
            val word = md5State[i]
            keys[index] = word.toByte()
            keys[index + 1] = (word shr 8).toByte()
            keys[index + 2] = (word shr 16).toByte()
            keys[index + 3] = (word shr 24).toByte()
            i++
            index += 4
        }
        buffer.setLength(0)
        i = 0
        while (i < 13) {
            buffer.append(HEX_CHARS[keys[i].toInt() shr 4 and 0xF])
            buffer.append(HEX_CHARS[keys[i].toInt() and 0x0F])
            i++
        }
    }
}
