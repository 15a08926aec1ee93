/*
 * Wraps one private SharedPreferences file with typed accessors for device credentials, onboarding
 * flags, lifeline counters, gift marks and date strings. Every write uses apply, so it shows in
 * memory at once and reaches disk in the background. Missing values come back as a default chosen
 * per key: false, 0, null or the string 1970-01-01. Some getters turn a stored zero or empty
 * string into null.
 */
package se.raltelin.primetime.utils

import android.content.Context
import android.content.SharedPreferences

import se.raltelin.primetime.models.DeviceModel

class Preferences(context: Context) {
    /**
     * The file name and key strings are the stored format; renaming any of them loses values
     * already saved.
     */
    private val fileName: String = "se.primetimegroup.primetime"
    private val sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    private val keyDeviceId = "DeviceId"
    private val keyAccessToken = "AccessToken"
    private val keyHasShownIntroVideo = "HasShownIntroVideo"
    private val keyPhoneNumber = "PhoneNumber"
    private val keyHasAskedForNotifications = "HasAskedForNotifications"
    private val keyNotificationToken = "NotificationToken"
    private val keyClosedChat = "ClosedChat"
    private val keyCountryConfig = "CountryConfig"
    private val keyHasAskedForReview = "HasAskedForReview"
    private val keyLatestInboxMsgDate = "LatestInboxMsgDate"
    private val keyUserLifelines = "UserLifelines"
    private val keyUsedLifelines = "UsedLifelines"
    private val keyLastGamePlayedIdentifier = "LastGamePlayedIdentifier"
    private val keyRetentionDate = "RetentionRewardDate"

    fun setHasAskedForNotifications(value: Boolean = true) {
        sharedPreferences.edit().putBoolean(keyHasAskedForNotifications, value).apply()
    }

    fun getHasAskedForNotifications(): Boolean = sharedPreferences.getBoolean(keyHasAskedForNotifications, false)

    fun setNotificationToken(token: String) {
        sharedPreferences.edit().putString(keyNotificationToken, token).apply()
    }

    /**
     * An unset token and a stored empty string both read back as null.
     */
    fun getNotificationToken(): String? = sharedPreferences.getString(keyNotificationToken, "").let {
        if (it == "") {
            null
        } else {
            it
        }
    }

    fun setHasAskedForReview(hasAsked: Boolean) {
        sharedPreferences.edit().putBoolean(keyHasAskedForReview, hasAsked).apply()
    }

    fun getHasAskedForReview(): Boolean = sharedPreferences.getBoolean(keyHasAskedForReview, false)

    fun setHasShownIntroVideo(hasShown: Boolean) {
        sharedPreferences.edit().putBoolean(keyHasShownIntroVideo, hasShown).apply()
    }

    fun getHasShownIntroVideo(): Boolean = sharedPreferences.getBoolean(keyHasShownIntroVideo, false)

    var closedChat: Boolean
        set(closed) {
            sharedPreferences.edit().putBoolean(keyClosedChat, closed).apply()
        }
        get() = sharedPreferences.getBoolean(keyClosedChat, false)

    fun setPhoneNumber(phoneNumber: Long) {
        sharedPreferences.edit().putLong(keyPhoneNumber, phoneNumber).apply()
    }

    /**
     * Zero marks an unset number, so a stored 0 also reads back as null.
     */
    fun getPhoneNumber(): Long? = sharedPreferences.getLong(keyPhoneNumber, 0).let { if (it == 0.toLong()) null else it }

    fun setDevice(device: DeviceModel) {
        // Id and token are written in separate edits; getDevice only builds a device when both are
        // present.
        sharedPreferences.edit().putLong(keyDeviceId, device.id).apply()
        sharedPreferences.edit().putString(keyAccessToken, device.accessToken).apply()
    }

    /**
     * Needs a nonzero id and a token; after removeDevice both are gone, so this returns null.
     */
    fun getDevice(): DeviceModel? {
        val id = sharedPreferences.getLong(keyDeviceId, 0)
        val accessToken = sharedPreferences.getString(keyAccessToken, null)
        return if (id != 0.toLong() && accessToken != null) {
            DeviceModel(id, accessToken)
        } else {
            null
        }
    }

    /**
     * Clears credentials, phone number and country code, but keeps flags, lifelines, gift marks
     * and stored dates.
     */
    fun removeDevice() {
        sharedPreferences.edit().remove(keyDeviceId).apply()
        sharedPreferences.edit().remove(keyAccessToken).apply()
        sharedPreferences.edit().remove(keyPhoneNumber).apply()
        sharedPreferences.edit().remove(keyCountryConfig).apply()
    }

    fun setCountryConfig(countryCode: String) {
        sharedPreferences.edit().putString(keyCountryConfig, countryCode).apply()
    }

    fun getCountryConfig(): String? = sharedPreferences.getString(keyCountryConfig, null)

    /**
     * Each gift gets its own key, GIFT_ plus its identifier, so any number can be tracked;
     * removeDevice never clears them.
     */
    fun hasUsedGift(identifier: String): Boolean = sharedPreferences.getBoolean("GIFT_${identifier}", false)

    fun setUsedGift(identifier: String) {
        sharedPreferences.edit().putBoolean("GIFT_${identifier}", true).apply()
    }

    fun setInboxDate(date: String) {
        sharedPreferences.edit().putString(keyLatestInboxMsgDate, date).apply()
    }

    /**
     * A missing date reads as the string 1970-01-01 rather than null, so callers always get a date
     * string.
     */
    fun getInboxDate(): String = sharedPreferences.getString(keyLatestInboxMsgDate, "1970-01-01") ?: "1970-01-01"

    fun setUserLifelines(lifecount: Int) {
        sharedPreferences.edit().putInt(keyUserLifelines, lifecount).apply()
    }

    fun getUserLifelines(): Int = sharedPreferences.getInt(keyUserLifelines, 0)

    /**
     * Like closedChat, this property reads and writes the file on every access, with no in-memory
     * copy.
     */
    var usedLifelines: Int
        set(lifelines) {
            sharedPreferences.edit().putInt(keyUsedLifelines, lifelines).apply()
        }
        get() = sharedPreferences.getInt(keyUsedLifelines, 0)

    fun setLastGamePlayed(gameIdentifier: String) {
        sharedPreferences.edit().putString(keyLastGamePlayedIdentifier, gameIdentifier).apply()
    }

    fun getLastGamePlayed(): String? = sharedPreferences.getString(keyLastGamePlayedIdentifier, null)

    fun setRetentionRewardDate(date: String) {
        sharedPreferences.edit().putString(keyRetentionDate, date).apply()
    }
    /**
     * The same 1970-01-01 default as the inbox date applies when no retention reward date is
     * stored.
     */
    fun getRetentionRewardDate(): String = sharedPreferences.getString(keyRetentionDate, "1970-01-01") ?: "1970-01-01"
}
