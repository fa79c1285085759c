package com.zoho.livechat.android.modules.common.domain.repositories.entities

/**
 * Subclasses override single properties without passing them to the constructor, so unset fields
 * stay null on the base and the overrides supply the values.
 */
sealed class DebugInfoData(
    open val message: String? = null,
    open val stackTrace: String? = null,
    open val info: Map<String, Any>? = null
) {
    class NullApplicationContext(override val stackTrace: String? = null) : DebugInfoData()
    class NullApplicationContextFromAttachInfoData(override val stackTrace: String? = null) : DebugInfoData()
    class BotTriggerWaitingTimedOut(override val info: Map<String, Any>) : DebugInfoData()
    class BotTriggerReceivedAfterTimedOut(override val info: Map<String, Any>) : DebugInfoData()
    /**
     * Carries no message, stack trace or info; all three stay null.
     */
    class LauncherException : DebugInfoData()
}
