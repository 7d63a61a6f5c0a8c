// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.api

import kotlinx.coroutines.CoroutineScope

interface PipelineContext<S : MVIState, I : MVIIntent, A : MVIAction> : CoroutineScope {
    fun updateState(transform: S.() -> S)
}
