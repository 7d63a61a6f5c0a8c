// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.dsl

import pro.respawn.flowmvi.api.FlowMVIDSL
import pro.respawn.flowmvi.api.MVIAction
import pro.respawn.flowmvi.api.MVIIntent
import pro.respawn.flowmvi.api.MVIState
import pro.respawn.flowmvi.api.PipelineContext
import pro.respawn.flowmvi.api.Store
import pro.respawn.flowmvi.logging.StoreLogger

@FlowMVIDSL
class StoreBuilder<S : MVIState, I : MVIIntent, A : MVIAction> {
    var name: String? = null
    var debuggable = false
    var logger: StoreLogger? = null
    var allowTransientSubscriptions = false
    internal var loggingEnabled = false
    internal val inits = mutableListOf<suspend PipelineContext<S, I, A>.() -> Unit>()
    internal val reducers = mutableListOf<suspend PipelineContext<S, I, A>.(I) -> Unit>()
    internal val recovers = mutableListOf<suspend PipelineContext<S, I, A>.(Exception) -> Exception?>()

    fun configure(block: StoreBuilder<S, I, A>.() -> Unit) = block()
}

fun <S : MVIState, I : MVIIntent, A : MVIAction> store(
    initial: S,
    build: StoreBuilder<S, I, A>.() -> Unit,
): Store<S, I, A> = BuiltStore(initial = initial, builder = StoreBuilder<S, I, A>().apply(build))
