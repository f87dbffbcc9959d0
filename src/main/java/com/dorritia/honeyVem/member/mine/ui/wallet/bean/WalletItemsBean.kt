/*
 * Holds one wallet amount option: id, amounts, selection flag and custom amount text.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet.bean

class WalletItemsBean(
    var id: String ?= null,
    var actualAmount: String ?= null,
    var giftAmount: String ?= null,
    var isSelect: Boolean = false,
    var customAmount: String ?= ""
)
