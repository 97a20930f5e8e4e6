/*
 * Launches a coroutine running preTask, then task on Dispatchers.IO, then onComplete with task's
 * result back on the scope's context.
 */
package com.pelrevel.android.pelrevel.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <T> CoroutineScope.executeAsyncTask(
    preTask: () -> Unit,
    task: () -> T,
    onComplete: (T) -> Unit
) = launch {
    preTask()
    val result = withContext(Dispatchers.IO) {
        task()
    }
    onComplete(result)
}
