/*
 * Stores SubscriberServices models with DataRepository's behaviour unchanged.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.database.SubscriberServices

class SubscriberServicesDataRepository : DataRepository<SubscriberServices>() {
}
