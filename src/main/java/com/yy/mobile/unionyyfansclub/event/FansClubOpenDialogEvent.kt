package com.yy.mobile.unionyyfansclub.event

/**
 * Posted when the fans club web dialog goes back, so that the fans club's own dialog opens again.
 */
data class FansClubOpenDialogEvent(val open: Boolean, val extend: MutableMap<String, Any?>)
