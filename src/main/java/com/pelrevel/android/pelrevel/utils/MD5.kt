/*
 * Implements the MD5 compression step as four round helpers and a routine that folds one 64-byte
 * block into a four-word state. processBlock changes the caller's state array in place, so the
 * caller seeds it and feeds blocks in order. This object does no padding or length encoding
 * itself. All arithmetic is 32-bit Int, with overflow wrapping.
 */
package com.pelrevel.android.pelrevel.utils

object MD5 {

    // MD5 round functions
    fun ff(a: Int, b: Int, c: Int, d: Int, x: Int, s: Int, t: Int): Int =
        (a + (b and c or (b.inv() and d)) + x + t).rotateLeft(s) + b
    /**
     * gg takes bits from b where d has a 1 and from c where d has a 0, the mirror of ff, which
     * selects by b. Every helper then adds a, x and t, rotates left by s and adds b.
     */
    fun gg(a: Int, b: Int, c: Int, d: Int, x: Int, s: Int, t: Int): Int =
        (a + (b and d or (c and d.inv())) + x + t).rotateLeft(s) + b
    fun hh(a: Int, b: Int, c: Int, d: Int, x: Int, s: Int, t: Int): Int =
        (a + (b xor c xor d) + x + t).rotateLeft(s) + b
    fun ii(a: Int, b: Int, c: Int, d: Int, x: Int, s: Int, t: Int): Int =
        (a + (c xor (b or d.inv())) + x + t).rotateLeft(s) + b

    // Runs the MD5 compression over one 64-byte block and adds the result to the four-word state
    fun processBlock(block: ByteArray, state: IntArray) {
        // Precondition: block has at least 64 bytes and state at least four words, or an
        // ArrayIndexOutOfBoundsException is thrown. Only bytes 0 to 63 are read.
        val m = IntArray(16)
        var a = state[0]
        var b = state[1]
        var c = state[2]
        var d = state[3]

        var i = 0
        var j = 0
        // Words are loaded little-endian, so bytes 01 02 03 04 become 0x04030201. The and 0xFF
        // masks undo sign extension of Kotlin's signed bytes; without them, byte 0x80 would become
        // 0xFFFFFF80 and wipe out the higher bytes.
        while(i < 64) {
            m[j] = block[i].toInt() and 0xFF or (block[i+1].toInt() and 0xFF shl 8) or (block[i+2].toInt() and 0xFF shl 16) or (block[i+3].toInt() and 0xFF shl 24)
            i+=4
            j++
        }

        // In round one, m[0..15] is used in order with shifts 7, 12, 17, 22. The .toInt() calls
        // turn hex literals above Int.MAX_VALUE, which Kotlin types as Long, into their 32-bit
        // two's-complement Int.
        a = ff(a, b, c, d, m[0], 7, 0xd76aa478.toInt())
        d = ff(d, a, b, c, m[1], 12, 0xe8c7b756.toInt())
        c = ff(c, d, a, b, m[2], 17, 0x242070db)
        b = ff(b, c, d, a, m[3], 22, 0xc1bdceee.toInt())
        a = ff(a, b, c, d, m[4], 7, 0xf57c0faf.toInt())
        d = ff(d, a, b, c, m[5], 12, 0x4787c62a)
        c = ff(c, d, a, b, m[6], 17, 0xa8304613.toInt())
        b = ff(b, c, d, a, m[7], 22, 0xfd469501.toInt())
        a = ff(a, b, c, d, m[8], 7, 0x698098d8)
        d = ff(d, a, b, c, m[9], 12, 0x8b44f7af.toInt())
        c = ff(c, d, a, b, m[10], 17, 0xffff5bb1.toInt())
        b = ff(b, c, d, a, m[11], 22, 0x895cd7be.toInt())
        a = ff(a, b, c, d, m[12], 7, 0x6b901122)
        d = ff(d, a, b, c, m[13], 12, 0xfd987193.toInt())
        c = ff(c, d, a, b, m[14], 17, 0xa679438e.toInt())
        b = ff(b, c, d, a, m[15], 22, 0x49b40821)
        // Round two reads word (1 + 5k) mod 16, giving 1, 6, 11, 0, 5, and so on, with shifts 5,
        // 9, 14, 20.
        a = gg(a, b, c, d, m[1], 5, 0xf61e2562.toInt())
        d = gg(d, a, b, c, m[6], 9, 0xc040b340.toInt())
        c = gg(c, d, a, b, m[11], 14, 0x265e5a51)
        b = gg(b, c, d, a, m[0], 20, 0xe9b6c7aa.toInt())
        a = gg(a, b, c, d, m[5], 5, 0xd62f105d.toInt())
        d = gg(d, a, b, c, m[10], 9, 0x02441453)
        c = gg(c, d, a, b, m[15], 14, 0xd8a1e681.toInt())
        b = gg(b, c, d, a, m[4], 20, 0xe7d3fbc8.toInt())
        a = gg(a, b, c, d, m[9], 5, 0x21e1cde6)
        d = gg(d, a, b, c, m[14], 9, 0xc33707d6.toInt())
        c = gg(c, d, a, b, m[3], 14, 0xf4d50d87.toInt())
        b = gg(b, c, d, a, m[8], 20, 0x455a14ed)
        a = gg(a, b, c, d, m[13], 5, 0xa9e3e905.toInt())
        d = gg(d, a, b, c, m[2], 9, 0xfcefa3f8.toInt())
        c = gg(c, d, a, b, m[7], 14, 0x676f02d9)
        b = gg(b, c, d, a, m[12], 20, 0x8d2a4c8a.toInt())
        // Round three steps by 3 from 5, giving 5, 8, 11, 14, 1, and so on, with shifts 4, 11, 16,
        // 23.
        a = hh(a, b, c, d, m[5], 4, 0xfffa3942.toInt())
        d = hh(d, a, b, c, m[8], 11, 0x8771f681.toInt())
        c = hh(c, d, a, b, m[11], 16, 0x6d9d6122)
        b = hh(b, c, d, a, m[14], 23, 0xfde5380c.toInt())
        a = hh(a, b, c, d, m[1], 4, 0xa4beea44.toInt())
        d = hh(d, a, b, c, m[4], 11, 0x4bdecfa9)
        c = hh(c, d, a, b, m[7], 16, 0xf6bb4b60.toInt())
        b = hh(b, c, d, a, m[10], 23, 0xbebfbc70.toInt())
        a = hh(a, b, c, d, m[13], 4, 0x289b7ec6)
        d = hh(d, a, b, c, m[0], 11, 0xeaa127fa.toInt())
        c = hh(c, d, a, b, m[3], 16, 0xd4ef3085.toInt())
        b = hh(b, c, d, a, m[6], 23, 0x04881d05)
        a = hh(a, b, c, d, m[9], 4, 0xd9d4d039.toInt())
        d = hh(d, a, b, c, m[12], 11, 0xe6db99e5.toInt())
        c = hh(c, d, a, b, m[15], 16, 0x1fa27cf8)
        b = hh(b, c, d, a, m[2], 23, 0xc4ac5665.toInt())
        // Round four steps by 7 from 0, giving 0, 7, 14, 5, 12, and so on, with shifts 6, 10, 15,
        // 21.
        a = ii(a, b, c, d, m[0], 6, 0xf4292244.toInt())
        d = ii(d, a, b, c, m[7], 10, 0x432aff97)
        c = ii(c, d, a, b, m[14], 15, 0xab9423a7.toInt())
        b = ii(b, c, d, a, m[5], 21, 0xfc93a039.toInt())
        a = ii(a, b, c, d, m[12], 6, 0x655b59c3)
        d = ii(d, a, b, c, m[3], 10, 0x8f0ccc92.toInt())
        c = ii(c, d, a, b, m[10], 15, 0xffeff47d.toInt())
        b = ii(b, c, d, a, m[1], 21, 0x85845dd1.toInt())
        a = ii(a, b, c, d, m[8], 6, 0x6fa87e4f)
        d = ii(d, a, b, c, m[15], 10, 0xfe2ce6e0.toInt())
        c = ii(c, d, a, b, m[6], 15, 0xa3014314.toInt())
        b = ii(b, c, d, a, m[13], 21, 0x4e0811a1)
        a = ii(a, b, c, d, m[4], 6, 0xf7537e82.toInt())
        d = ii(d, a, b, c, m[11], 10, 0xbd3af235.toInt())
        c = ii(c, d, a, b, m[2], 15, 0x2ad7d2bb)
        b = ii(b, c, d, a, m[9], 21, 0xeb86d391.toInt())

        // The block's result is added to the incoming state with wrapping addition, so the next
        // call continues from it.
        state[0] += a
        state[1] += b
        state[2] += c
        state[3] += d

    }
}
