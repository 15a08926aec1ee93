/*
 * Holds the current device, reading it from Preferences on first access and caching it in memory;
 * assigning device changes only the cache.
 */
package se.raltelin.primetime.services

import se.raltelin.primetime.models.DeviceModel
import se.raltelin.primetime.utils.Preferences

class DeviceService (
    private val preferences: Preferences,
) {
    private var deviceModel: DeviceModel? = null

    var device: DeviceModel?
        get() {
            // A null cache, including one set explicitly, makes the next read go back to
            // Preferences.
            if (deviceModel == null)
                deviceModel = preferences.getDevice()

            return deviceModel
        }
        set(value) {
            deviceModel = value
        }
}
