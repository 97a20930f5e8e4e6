package com.pelrevel.android.pelrevel.events

/* Important: don't add any property to this class.*/
class MFAChallengeEvent
