/*
 * Holds one process-wide PersonInfo in a companion object: initPersonInfo stores it,
 * resetPersonInfo clears it, and readers must handle null.
 */
package com.dorritia.honeyVem.member.mine.ui

import com.dorritia.honeyVem.member.mine.ui.bean.PersonInfo

class PersonInfoHolder private constructor() {

    companion object {
        var personInfo: PersonInfo? = null
        public fun initPersonInfo(personInfo: PersonInfo) {
            this.personInfo = personInfo
        }

        public fun resetPersonInfo() {
            this.personInfo = null
        }
    }

}
