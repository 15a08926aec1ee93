package se.raltelin.primetime.models

import java.io.Serializable

/**
 * All settings needed for the payment method
 */
data class PaymentMethodSettingsModel(
    /**
     * Header of list containing payment methods
     */
    val listHeader: String?,
    /**
     * Preamble of list containing payment methods
     */
    val listPreamble: String?,
    /**
     * Background color of list containing payment methods
     */
    val listColor: String?,


    /**
     * Header of payment method mask
     */
    val header: String?,
    /**
     * Preamble of payment method mask
     */
    val preamble: String?,
    /**
     * Submit button of payment method mask
     */
    val submitButton: String?,
    /**
     * Message shown after successful callback
     */
    val successMessage: String?,
    /**
     * Header of confirmation dialog
     */
    val confirmationHeader: String?,
    /**
     * Message of confirmation dialog
     */
    val confirmationMessage: String?,
    /**
     * Button text for cancel action in confirmation dialog
     */
    val confirmationButtonCancel: String?,
    /**
     * Button text for OK action in confirmation dialog
     */
    val confirmationButtonOk: String?,
    /**
     * If recipient of payment method requires HTTPS
     */
    val requireHttps: Boolean,


    /**
     * Should clearing and account number field be showed
     */
    val recipientClearingEnabled: Boolean,
    /**
     * Header of clearing field
     */
    val recipientClearingHeader: String?,
    /**
     * Minimum length of clearing field input
     */
    val recipientClearingRequiredMinLength: Int,
    /**
     * Maximum length of clearing field input
     */
    val recipientClearingRequiredMaxLength: Int,
    /**
     * Content type of clearing field
     */
    val recipientClearingType: RecipientContentType = RecipientContentType.NOT_SET,


    /**
     * Should account number field be showed
     */
    val recipientEnabled: Boolean,
    /**
     * Header of account number field
     */
    val recipientHeader: String?,
    /**
     * Minimum length of account number field input
     */
    val recipientRequiredMinLength: Int,
    /**
     * Maximum length of account number field input
     */
    val recipientRequiredMaxLength: Int,
    /**
     * Content type of account number field
     */
    val recipientType: RecipientContentType = RecipientContentType.NOT_SET,


    /**
     * Should street field be showed
     */
    val recipientStreetEnabled: Boolean,
    /**
     * Header of street field
     */
    val recipientStreetHeader: String?,
    /**
     * Minimum length of street field input
     */
    val recipientStreetRequiredMinLength: Int,
    /**
     * Maximum length of street field input
     */
    val recipientStreetRequiredMaxLength: Int,
    /**
     * Content type of street field
     */
    val recipientStreetType: RecipientContentType = RecipientContentType.NOT_SET,


    /**
     * Should postal code field be showed
     */
    val recipientPostalCodeEnabled: Boolean,
    /**
     * Header of postal code field
     */
    val recipientPostalCodeHeader: String?,
    /**
     * Minimum length of postal code field input
     */
    val recipientPostalCodeRequiredMinLength: Int,
    /**
     * Maximum length of postal code field input
     */
    val recipientPostalCodeRequiredMaxLength: Int,
    /**
     * Content type of postal code field
     */
    val recipientPostalCodeType: RecipientContentType = RecipientContentType.NOT_SET,


    /**
     * Should city field be showed
     */
    val recipientCityEnabled: Boolean,
    /**
     * Header of city field
     */
    val recipientCityHeader: String?,
    /**
     * Minimum length of city field input
     */
    val recipientCityRequiredMinLength: Int,
    /**
     * Maximum length of city field input
     */
    val recipientCityRequiredMaxLength: Int,
    /**
     * Content type of city field
     */
    val recipientCityType: RecipientContentType = RecipientContentType.NOT_SET
) : Serializable
