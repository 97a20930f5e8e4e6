package com.pelrevel.android.pelrevel.fragments

/**
 * Posted on the bus by ChangeSecurityQuestionFragment when the session has to end.
 */
class LogoutEvent
