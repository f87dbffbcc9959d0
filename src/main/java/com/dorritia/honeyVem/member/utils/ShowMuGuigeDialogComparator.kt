/*
 * Orders values by casting both to Int and comparing them numerically.
 */
package com.dorritia.honeyVem.member.utils

import java.util.Comparator

class ShowMuGuigeDialogComparator<T>:Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1 as Int,o2 as Int)
    }
}
