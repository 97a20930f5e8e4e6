/*
 * Keeps entries in a concurrent in-memory map that is wiped when a flush finds the interval has
 * elapsed. get, has, getSize, isExpired, remove and keepSafely call flush first, while set and
 * isSafe do not. Keys added through keepSafely are recorded in a separate set that clearSafely
 * consults.
 */
package com.pelderix.core.stash.memory

import androidx.annotation.Keep
import com.pelderix.core.stash.Stash
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

@Keep
class MemoryStash<K, V>(
  flushInterval: Long = 0
) : Stash<K, V> {

  private val stashContainer = ConcurrentHashMap<K, V>()
  private val safetyVault = HashSet<K>()
  private var flushInterval: Long = flushInterval
  private var lastFlushTime: Long = 0L

  init {
    // Interval is given in minutes; non-positive values fall back to 30 minutes
    this.flushInterval = if (flushInterval > 0) {
      // For example, 5 becomes 300000 ms, while 0 or -5 becomes 1800000 ms.
      TimeUnit.MINUTES.toMillis(flushInterval)
    } else TimeUnit.MINUTES.toMillis(30)
    lastFlushTime = System.currentTimeMillis()
  }

  // Drops all entries once the flush interval has elapsed
  private fun flush() {
    val currentTime = System.currentTimeMillis()
    val elapsedTime = currentTime - lastFlushTime
    if (elapsedTime >= flushInterval) {
      stashContainer.clear()
      lastFlushTime = System.currentTimeMillis()
    }
  }

  override fun <V> get(key: K): V? {
    flush()
    return stashContainer[key] as? V
  }

  override fun has(key: K): Boolean {
    flush()
    return stashContainer.containsKey(key)
  }

  override fun isSafe(key: K): Boolean {
    return safetyVault.contains(key)
  }

  override fun getSize(): Int {
    flush()
    return stashContainer.size
  }

  override fun isExpired(): Boolean {
    flush()
    // True when nothing remains after the preceding flush, so an elapsed interval reports as
    // expired.
    return stashContainer.isEmpty()
  }

  override fun keepSafely(key: K, value: V) {
    flush()
    set(key, value)
    safetyVault.add(key)
  }

  override fun refresh() {
    // Zeroing the timestamp makes the elapsed time exceed any positive interval, which forces this
    // flush to clear everything.
    lastFlushTime = 0
    flush()
  }

  override fun remove(key: K): V? {
    flush()
    return stashContainer.remove(key)
  }

  override fun set(key: K, value: V) {
    stashContainer[key] = value
  }

  override fun clear() {
    lastFlushTime = System.currentTimeMillis()
    stashContainer.clear()
  }

  override fun clearSafely() {
    // ConcurrentHashMap iterators are weakly consistent, so removing from the map during iteration
    // does not throw.
    stashContainer.entries.iterator().run {
      while (hasNext()) {
        val entry = next()
        if (!safetyVault.contains(entry.key)) {
          stashContainer.remove(entry.key)
        }
      }
    }
  }
}
