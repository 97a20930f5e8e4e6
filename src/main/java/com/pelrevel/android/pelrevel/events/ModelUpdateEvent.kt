package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth

/* Important: don't add any property to this class.*/
class ModelUpdateEvent<M : ProvidesDeviceHealth?>
