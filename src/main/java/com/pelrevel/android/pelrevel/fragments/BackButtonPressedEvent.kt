package com.pelrevel.android.pelrevel.fragments

/**
 * Posted on the bus by ChangeSecurityQuestionFragment to leave the screen once the change is saved.
 */
class BackButtonPressedEvent
