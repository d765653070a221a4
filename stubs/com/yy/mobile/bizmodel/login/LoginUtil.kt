// Stand-in for the host app's sign-in: the host sets the signed-in uid.
package com.yy.mobile.bizmodel.login

object LoginUtil {
    var signedInUid = 0L

    fun getUid() = signedInUid
}
