/*
 * Two medal display states: normal and gray.
 */
package com.yy.mobile.unionyyfansclub.common

enum class MedalState {
    normal, gray;
}
