/*
 * Holds one wallet change record as strings parsed from the server reply.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet.bean

class RecordItemBean(
    var changeDate: String ?= null,
    var changeValue: String ?= null,
    var direction: String ?= null,
    var orderNo: String ?= null,
    var remark: String ?= null
)
