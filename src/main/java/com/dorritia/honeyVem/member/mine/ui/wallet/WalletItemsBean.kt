/*
 * Holds one top-up option's id, actual amount and gift amount, all nullable.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet

class WalletItemsBean(var id:String? = null, var actualAmount: String? = null, var giftAmount: String? = null)
