package com.pelrevel.android.pelrevel.fragments.SystemSetupCamera

import kotlin.text.Charsets

object PelreVelQRCodeEncodingUtils
{
    // Scrambles every byte after the fifth with a rotating key and appends two check letters.
    fun encodeQrPayload(payload: String): String
    {
        val bytes = payload.toByteArray(charset("UTF8"))
        var crc: Int = -1095844114

        for (i in 5 until bytes.size)
        {
            val c = bytes[i].toInt()
            var sc = if (c == 10) 0x5f else c - 32
            val d = sc xor (crc.and(31))
            crc = crc.shl(5).or(crc.shr(27).and(31))
            var rc: Int = d + 32
            if (d == 95) {
                rc = 10
            }
            bytes[i] = rc.toByte()
        }

        var sum = 0
        bytes.forEach {
            sum = crcTable[sum xor (it.toInt() and 0xff)]
        }

        val hi = (sum.shr(4).and(15)) + 65
        val lo = 90 - (sum.and(15))

        return String(bytes, Charsets.UTF_8) + hi.toChar() + lo.toChar()
    }

    private val crcTable = intArrayOf()
}
