/*
 * Response statuses that Gson reads and writes as the numeric strings in each SerializedName, not
 * as constant names.
 */
package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

enum class PaymentRequestResponseStatus{
    @SerializedName("0")
    NotSet,

    @SerializedName("100")
    InvalidAmount,

    @SerializedName("110")
    InvalidRecipientClearing,

    @SerializedName("120")
    InvalidRecipient,

    @SerializedName("200")
    Ok
}
