// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.plugins

import pro.respawn.flowmvi.api.MVIAction
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.PipelineContext
import pro.respawn.flowmvi.dsl.StoreBuilder

fun <S : MVIState, I : MVIIntent, A : MVIAction> StoreBuilder<S, I, A>.init(block: suspend PipelineContext<S, I, A>.() -> Unit) {
    inits += block
}

fun <S : MVIState, I : MVIIntent, A : MVIAction> StoreBuilder<S, I, A>.reduce(block: suspend PipelineContext<S, I, A>.(intent: I) -> Unit) {
    reducers += block
}

/** Null means handled; an exception passes on to the next recover step. */
fun <S : MVIState, I : MVIIntent, A : MVIAction> StoreBuilder<S, I, A>.recover(block: suspend PipelineContext<S, I, A>.(e: Exception) -> Exception?) {
    recovers += block
}

fun <S : MVIState, I : MVIIntent, A : MVIAction> StoreBuilder<S, I, A>.enableLogging() {
    loggingEnabled = true
}
