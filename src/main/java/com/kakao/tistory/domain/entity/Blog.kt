/*
 * An immutable blog record that can travel in an Intent or Bundle as a Parcelable; writeToParcel
 * and the private Parcel constructor must agree on one field order.
 */
package com.kakao.tistory.domain.entity

import android.os.Parcel
import android.os.Parcelable

/** A blog; [role] is the signed-in user's role in it ("owner", "manager", "editor", ...). */
data class Blog(
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val nickname: String? = null,
    val logoImageUrl: String? = null,
    val role: String? = null,
    val url: String? = null,
    val defaultDomain: String? = null,
    val serviceDomain: String? = null
) : Parcelable {
    /**
     * Reads the nine strings back in the order writeToParcel wrote them; readString returns null
     * where null was written.
     */
    private constructor(p: Parcel) : this(p.readString(), p.readString(), p.readString(), p.readString(),
        p.readString(), p.readString(), p.readString(), p.readString(), p.readString())

    /**
     * Writes the fields in constructor order, so a new field must be added here and in the Parcel
     * constructor at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        listOf(name, title, description, nickname, logoImageUrl, role, url, defaultDomain, serviceDomain)
            .forEach(dest::writeString)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Blog> {
        override fun createFromParcel(source: Parcel) = Blog(source)
        override fun newArray(size: Int) = arrayOfNulls<Blog>(size)
    }
}
