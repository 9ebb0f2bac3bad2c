/*
 * Writes a tree of FAQ data into a Parcel and rebuilds it from one, so writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, with an int flag before each
 * nullable field.
 */
package com.beltetro.android.api.pojo.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Recursive node: each value in data is another QualariaFaqItemData, so trees of any depth go
 * through the same parcel code.
 */
data class QualariaFaqItemData(val value: String,
                              val dataType: QualariaItemDataType?,
                              val data: HashMap<String, QualariaFaqItemData>?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        // A 0 flag stands for a null dataType; otherwise the enum name follows and is read back
        // with valueOf.
        if (dataType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(dataType.name)
        }
        // Map layout is presence flag, entry count, then key and child per entry, so a two-entry
        // map writes 1, 2, key, child, key, child.
        data?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for ((key, value) in it) {
                out.writeString(key)
                value.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<QualariaFaqItemData> {

        override fun createFromParcel(parcel: Parcel): QualariaFaqItemData {
            val value = parcel.readString()!!
            val dataType = if (parcel.readInt() == 0) null else QualariaItemDataType.valueOf(parcel.readString()!!)
            var data: HashMap<String, QualariaFaqItemData>? = null
            if (parcel.readInt() != 0) {
                val mapSize = parcel.readInt()
                data = HashMap(mapSize)
                repeat(mapSize) {
                    // Recursing through CREATOR reads a child's whole subtree before the next key,
                    // matching the write order.
                    data[parcel.readString()!!] = QualariaFaqItemData.CREATOR.createFromParcel(parcel)
                }
            }
            return QualariaFaqItemData(value, dataType, data)
        }

        override fun newArray(size: Int): Array<QualariaFaqItemData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QualariaFaqItemData> = Creator()
    }
}
