/*
 * BridgeChime store using the base behavior unchanged: items are copied in and out, and the hooks
 * only log.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.BridgeChime

class BridgeChimeRepository: DataRepository<BridgeChime>()
