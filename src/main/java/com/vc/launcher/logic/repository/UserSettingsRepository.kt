/*
 * Exposes user settings as a StateFlow, as a current snapshot, and through an update that maps the
 * current settings to new ones.
 */
package com.vc.launcher.logic.repository

import com.vc.launcher.model.UserSettings
import kotlinx.coroutines.flow.StateFlow

interface UserSettingsRepository {
    fun observeUserSettings(): StateFlow<UserSettings>
    fun getCurrentSettings(): UserSettings
    fun updateSettings(transform: (UserSettings) -> UserSettings)
}
