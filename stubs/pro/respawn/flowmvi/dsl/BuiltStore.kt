// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.dsl

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pro.respawn.flowmvi.api.MVIAction
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.PipelineContext
import pro.respawn.flowmvi.api.Store
import pro.respawn.flowmvi.logging.StoreLogLevel

internal class BuiltStore<S : MVIState, I : MVIIntent, A : MVIAction>(
    initial: S,
    private val builder: StoreBuilder<S, I, A>,
) : Store<S, I, A> {
    private val intents = Channel<I>(Channel.UNLIMITED)
    override val name get() = builder.name
    override val state = MutableStateFlow(initial)

    override fun intent(intent: I) {
        intents.trySend(intent)
    }

    /**
     * Calling start again here launches a second loop on the same intent channel and reruns the
     * inits; FlowMVI's own store throws if started while already running.
     */
    override fun start(scope: CoroutineScope) = scope.launch {
        val context = object : PipelineContext<S, I, A>, CoroutineScope by this {
            override fun updateState(transform: S.() -> S) {
                state.update(transform)
                log(StoreLogLevel.Info) { "state ${state.value}" }
            }
        }
        recovering(context) { builder.inits.forEach { it(context) } }
        for (intent in intents) {
            log(StoreLogLevel.Info) { "intent $intent" }
            recovering(context) { builder.reducers.forEach { it(context, intent) } }
        }
    }

    /** What [block] throws passes the recover steps in order; an exception left over ends the store. */
    private suspend fun recovering(context: PipelineContext<S, I, A>, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(StoreLogLevel.Error) { "exception $e" }
            builder.recovers.fold<_, Exception?>(e) { left, recover -> left?.let { recover(context, it) } }?.let { throw it }
        }
    }

    private fun log(level: StoreLogLevel, message: () -> String) {
        if (builder.loggingEnabled) builder.logger?.log(level = level, tag = name ?: "Store", message = message)
    }
}
