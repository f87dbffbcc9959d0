package com.dorritia.honeyVem.member.utils

/**
 * 字典配置信息
 * @property MC01 商品类型
 * @property MC02 规格标识
 * @property MC03 值标识
 * @property MC04 拼团状态
 * @property MC05 配送方式
 * @property MC06 订单环节
 * @property MC07 登录错误方式
 * @property MC08 卡片备注
 */
enum class SysDictCode {
    /**
     * Declaration order fixes each ordinal, so append new codes after MC08.
     */
    MC01,
    MC02,
    MC03,
    MC04,
    MC05,
    MC06,
    MC07,
    MC08
}
