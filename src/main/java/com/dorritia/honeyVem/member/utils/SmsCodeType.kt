package com.dorritia.honeyVem.member.utils

/**
 * SMS验证码类型
 * @property REGISTER       //注册验证码
 * @property LOGIN          //登录验证码
 * @property BIND_THIRD     //绑定第三方验证码
 * @property CG_PHONE_OLD   //原手机号验证码
 * @property CG_PHONE_NEW   //更换手机号验证码
 * @property FG_PWD         //忘记支付密码验证码
 * @property FG_PPWD        //忘记登录密码验证码
 */
enum class SmsCodeType {
    /**
     * Declaration order fixes each ordinal, so add new types at the end.
     */
    REGISTER,
    LOGIN,
    BIND_THIRD,
    CG_PHONE_OLD,
    CG_PHONE_NEW,
    FG_PWD,
    FG_PPWD,
    MEMBERAUTH
}
