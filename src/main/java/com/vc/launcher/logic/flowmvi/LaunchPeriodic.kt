/*
 * Starts coroutines in the store's pipeline that repeat work on a timer until cancelled, returning
 * the Job so callers can stop them early.
 */
package com.vc.launcher.logic.flowmvi

import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pro.respawn.flowmvi.api.MVIAction
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.PipelineContext

fun <S : MVIState, I : MVIIntent, A : MVIAction> PipelineContext<S, I, A>.launchPeriodic(
    interval: Duration,
    runImmediately: Boolean = false,
    block: suspend () -> Unit
): Job = launch {
    // Without this flag, the first run waits one full interval.
    if (runImmediately) {
        block()
    }
    while (isActive) {
        delay(interval)
        block()
    }
}

fun <S : MVIState, I : MVIIntent, A : MVIAction> PipelineContext<S, I, A>.launchPeriodic(
    block: suspend () -> Duration
): Job = launch {
    while (isActive) {
        // Runs block first, and the Duration it returns sets the wait before the next call.
        delay(block())
    }
}
