// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.api

interface MVIState

interface MVIIntent

interface MVIAction

@DslMarker
annotation class FlowMVIDSL
