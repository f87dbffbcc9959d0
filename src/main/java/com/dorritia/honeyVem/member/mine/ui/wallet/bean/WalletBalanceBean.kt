/*
 * Holds a wallet's total, actual and gift amounts as nullable strings.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet.bean

class WalletBalanceBean(
    var totalAmount: String ?= null,
    var actualAmount: String ?= null,
    var giftAmount: String ?= null
)
