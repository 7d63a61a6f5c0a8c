// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

interface Store<S : MVIState, I : MVIIntent, A : MVIAction> {
    val name: String?
    val state: StateFlow<S>
    fun start(scope: CoroutineScope): Job

    fun intent(intent: I)
}

interface PipelineContext<S : MVIState, I : MVIIntent, A : MVIAction> : CoroutineScope {
    /**
     * Not suspending here, unlike FlowMVI, where updateState suspends.
     */
    fun updateState(transform: S.() -> S)
}

interface Container<S : MVIState, I : MVIIntent, A : MVIAction> {
    val store: Store<S, I, A>
}
