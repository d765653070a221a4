/*
 * Holds one fans-club member row for the member list: a uid, avatar URL, display name, club level,
 * club name, intimacy, rank and an end marker. Each is a mutable property whose accessors just
 * pass the value through. Two beans count as equal when their uid values match.
 */
package com.yy.mobile.unionyyfansclub.bean

import com.yy.mobile.util.test.rInt

class FansClubMemberBean {

    var uid: Long = 0
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var iconUrl: String = "http://photos.example/avatar.jpg"
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var name: String = "测试用户"+ rInt(10000)  + " "
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var clubLevel: Int = rInt(40)
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var clubName: String = "真爱团"
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var intimacy: Int = rInt(4000)
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var rank: Int = 1
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * FansClubMemberAdapter reads this only on the last element of its list: a value of 1 there
     * adds a footer row after the members.
     */
    var end: Int = 1
        get() {
            return field
        }
        set(value) {
            field = value
        }


    /**
     * Equality rests on uid alone. A null or non-bean argument yields a null uid, which never
     * equals a Long, so the method returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (uid != (other as? FansClubMemberBean)?.uid) {
            return false
        }
        return uid == other.uid
    }
}
