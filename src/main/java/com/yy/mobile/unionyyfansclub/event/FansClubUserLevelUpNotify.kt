package com.yy.mobile.unionyyfansclub.event

/**
 * A fans club member of the anchor extend["anchorid"] reached level; extend["clubName"] names the club.
 */
class FansClubUserLevelUpNotify(val level: Int, val extend: Map<String, String>)
