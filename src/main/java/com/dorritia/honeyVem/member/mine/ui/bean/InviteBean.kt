package com.dorritia.honeyVem.member.mine.ui.bean

/**
 * Every field defaults to null; callers must handle any missing value.
 */
class InviteBean(
    var invitedToCupSharePic: String?=null,
    var invitedToCupActivityH5: String?=null,//String: 邀请好友参加抽杯活动h5地址
    var invitedToCupShareH5:String?=null,//String: 短信分享邀请话术的H5地址
    var invitedToCupShareTitle:String?=null//String: 短信分享邀请话术
)
