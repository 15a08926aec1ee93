/*
 * Carries one purchasable product and makes it Parcelable so it can pass through an Android
 * Parcel. writeToParcel writes the fields in a fixed order and puts a 1/0 presence flag before
 * each nullable Int or enum. CREATOR.createFromParcel reads them back in the same order, so the
 * two must always change together. Enums are written by name and restored with valueOf.
 */
package se.raltelin.primetime.models

import android.os.Parcel
import android.os.Parcelable

data class PurchaseProductModel(
        val id: Int? = null,
        val identifier: String,
        val title: String,
        val sortOrder: Int,
        val decorationIcon: String? = null,
        val lifelines: Int? = null,
        val purchaseResult: PurchaseResultType? = null,
        val productType: ProductType?,
        val productSubType: ProductSubType?,
        val exchangeRate: Int? = null) : Parcelable
{

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int)
  {
    // Example: an id of 5 writes 1 then 5, while a null id writes only 0, and the reader then
    // skips the value read.
    id?.let {
      dest.writeInt(1)
      dest.writeInt(it)
    } ?: dest.writeInt(0)

    dest.writeString(identifier)
    dest.writeString(title)
    dest.writeInt(sortOrder)
    // No presence flag here, because writeString accepts null and readString returns it.
    dest.writeString(decorationIcon)

    lifelines?.let {
      dest.writeInt(1)
      dest.writeInt(it)
    } ?: dest.writeInt(0)

    purchaseResult?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: dest.writeInt(0)

    productType?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: dest.writeInt(0)

    productSubType?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: dest.writeInt(0)

    exchangeRate?.let {
      dest.writeInt(1)
      dest.writeInt(it)
    } ?: dest.writeInt(0)
  }

  companion object
  {
    @JvmField
    val CREATOR: Parcelable.Creator<PurchaseProductModel> = object : Parcelable.Creator<PurchaseProductModel>
    {
      override fun createFromParcel(source: Parcel): PurchaseProductModel
      {
        // The read order must match writeToParcel exactly, since one mismatch shifts every later
        // field.
        val id = if (source.readInt() == 0) null else source.readInt()
        // identifier and title are non-null properties, so they were written as strings and !!
        // expects them back.
        val identifier = source.readString()!!
        val title = source.readString()!!
        val sortOrder = source.readInt()
        val decorationIcon = source.readString()
        val lifelines = if (source.readInt() == 0) null else source.readInt()
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant,
        // for example after a rename.
        val purchaseResult = if (source.readInt() == 0) null else PurchaseResultType.valueOf(source.readString()!!)
        val productType = if (source.readInt() == 0) null else ProductType.valueOf(source.readString()!!)
        val productSubType = if (source.readInt() == 0) null else ProductSubType.valueOf(source.readString()!!)
        val exchangeRate = if (source.readInt() == 0) null else source.readInt()

        return PurchaseProductModel(id, identifier, title, sortOrder, decorationIcon, lifelines, purchaseResult, productType, productSubType, exchangeRate)
      }

      override fun newArray(size: Int) = arrayOfNulls<PurchaseProductModel>(size)
    }
  }
}
