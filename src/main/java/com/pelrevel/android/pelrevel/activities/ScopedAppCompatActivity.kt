/*
 * Gives each activity instance its own coroutine scope on the main dispatcher; the job is created
 * in onCreate and cancelled in onDestroy, so work launched in the scope ends with the activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class ScopedAppCompatActivity : AppCompatActivity(), CoroutineScope {

    lateinit var job: CompletableJob

    /**
     * A new context is built on each read from the current job, so reading it before onCreate has
     * assigned the lateinit job throws.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
