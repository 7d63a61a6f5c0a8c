// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.logging

enum class StoreLogLevel { Info, Error }

fun interface StoreLogger {
    fun log(level: StoreLogLevel, tag: String, message: () -> String)
}
