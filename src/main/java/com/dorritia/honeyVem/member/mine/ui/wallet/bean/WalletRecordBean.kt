/*
 * One parsed page of records; the activity reads only total and records.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet.bean

class WalletRecordBean(
    var total: String ?= null,
    var size: String ?= null,
    var pages: String ?= null,
    var current: String ?= null,
    var records: MutableList<RecordItemBean> = mutableListOf()
)
