/*
 * Central table of the member app's server endpoints: each constant is an absolute URL made by
 * appending a resource path to BASE_URL, and callers hand these strings to their HTTP code. The
 * class holds no state and no methods, only these constants. Each field is a static final String
 * built from literals and other such constants, so it is a compile-time constant that Java inlines
 * into every class that reads it. Changing BASE_URL or a path therefore takes effect only in
 * callers that are recompiled.
 */
package com.dorritia.honeyVem.member.base;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but nothing here needs an
 * instance because every member is static.
 */
public class HoneyUrl {
    /**
     * Scheme, host and context path shared by all endpoints; it has no trailing slash, so each
     * path below starts with one, e.g. BASE_URL + "/member/login" ends in
     * "/honey-vem-member/member/login".
     */
    public static final String BASE_URL = "http://member.honey-shop.example/honey-vem-member";

    /**
     * Content pages: the common problems list, a content item's detail, and the protocol pages.
     */
    public static final String COMMON_PROBLEM = BASE_URL+"/content/commonProblem";//常见问题
    public static final String CONTENT_DETAIL = BASE_URL+"/content/contentDetail";//内容详情
    /**
     * PRIVACY_POLICY and PROTOCOL hold identical strings, so comparing them by value finds them
     * equal and the URL alone does not tell the two requests apart.
     */
    public static final String PRIVACY_POLICY = BASE_URL+"/content/protocolAndAboutUs";//隐私协议
    public static final String PROTOCOL = BASE_URL+"/content/protocolAndAboutUs";//服务协议
    /**
     * The only /area endpoint besides QUERYAREASTRUCTURED at the end of the class; this one
     * returns cities ordered by letter.
     */
    public static final String QUERY_CITYS = BASE_URL+"/area/queryCityByLetterOrder";//服务城市
    public static final String VERSION_QUERY = BASE_URL+"/version/query";//检测版本
    /**
     * Account entry points under /member: request a verification code, then register or log in
     * with it.
     */
    public static final String SEND_CODE = BASE_URL+"/member/sendCode";//发送验证码
    public static final String REGISTER = BASE_URL+"/member/reg";//注册账号
    public static final String LOGIN = BASE_URL+"/member/login";//登录
    /**
     * Product catalog reads under /product, from the category bar and expanded classes down to SPU
     * lists, SKUs for a chosen spec symbol, single-item detail and recommendations.
     */
    public static final String QUERY_SPEC_SYMBOL_CONFIG=BASE_URL+"/product/querySpecSymbolConfig";//查询商品列表上方分类
    public static final String QUERY_PRODUCT_QUERYMDMSHOWCLASS=BASE_URL+"/product/queryMdmShowClass";//商品页展开的分类
    public static final String QUERY_PRODUCT_QUERYMDMSPU=BASE_URL+"/product/queryMdmSpu";//查询SPU
    public static final String QUERY_PRODUCT_QUERYSKUBYSPECSYMBOL=BASE_URL+"/product/querySkuBySpecSymbol";//根据规格查询SKU
    public static final String QUERY_PRODUCT_GETMDMSPUDETAIL=BASE_URL+"/product/getMdmSpuDetail";//单品详情
    public static final String GET_COMMONDGOOD_LIST = BASE_URL+"/product/queryRecommendSpu";//查询推荐SPU

    /**
     * Despite its HUANXIN prefix this constant targets /sysConfig, while the next targets
     * /huanxin/info and MEMBER_GETSYSDICTITEMLIST targets /dict; pick by path, not by name.
     */
    public static final String HUANXIN_GETSYSCONFIGVALUE=BASE_URL+"/sysConfig/getSysConfigValue";//根据关键字获取配置信息
    public static final String HUANXIN_GETSYSDICTITEMLIST=BASE_URL+"/huanxin/info";//获取环信里面的用户信息
    public static final String MEMBER_GETSYSDICTITEMLIST=BASE_URL+"/dict/getSysDictItemList";//根据字典分类编码查询字典集合
    public static final String MEMBER_LOGOUT=BASE_URL+"/member/logout";//会员退出登录
    public static final String MEMBER_INFO=BASE_URL+"/member/info";//会员信息
    public static final String MEMBER_UPDATEINFO = BASE_URL+"/member/updateInfo";//更新会员基本信息

    /**
     * Health knowledge endpoints: subtype list, newest items, a paged list per class, detail by
     * id, comments with replies, and posting a comment.
     */
    public static final String QUERY_HEALTH_KNOWLEDGE_TYPE = BASE_URL+"/healthKnowledge/queryHealthKnowledgeClassByList";//查询会员所有的健康知识子类型
    public static final String QUERY_NEWST_HEALTH_KNOWLEDGE_LIST = BASE_URL+"/healthKnowledge/queryNewestHealthKnowledge";//查询最新的健康知识列表
    public static final String QUERY_HEALTH_KNOWLEDGE_LIST = BASE_URL+"/healthKnowledge/queryHealthKnowledgeByPage";//分页获取相对应的分类列表
    public static final String QUERY_HEALTH_KNOWLEDGE_DETAIL = BASE_URL+"/healthKnowledge/getHealthKnowledgeDetail";//根据ID查询健康知识详情
    public static final String QUERY_HEALTH_KNOWLEDGE_DETAIL_INCLUDE_REPLY = BASE_URL+"/healthKnowledge/queryCommentListIncludeReply";//根据健康知识id查询健康知识评论
    public static final String SAVE_COMMENT = BASE_URL+"/healthKnowledge/saveComment";//新增评论
    /**
     * Share endpoints are split: this callback here, and GETSHAREINFO further down under the same
     * /share prefix.
     */
    public static final String SHARE_CALLBACK = BASE_URL+"/share/shareCallback";//分享回调
    /**
     * System message endpoints: a paged list, unread counts for all messages or per business type,
     * and marking messages read for all, by business type, or by a single id.
     */
    public static final String QUERY_MESSAGE_LIST = BASE_URL+"/message/querySysMessageByPage";
    public static final String QUERY_MESSAGE_NOT_READ_NUM = BASE_URL+"/message/queryNotReadNumForAll";
    public static final String QUERY_NOT_READ_NUM_BY_TYPE = BASE_URL+"/message/queryNotReadNumByBizType";
    public static final String SET_SYSMESSAGE_READ = BASE_URL+"/message/setAllSysMessageRead";
    public static final String SET_SYSMESSAGE_READ_BY_TYPE = BASE_URL+"/message/setSysMessageReadByBizType";
    public static final String SET_SYSMESSAGE_READ_BY_ID = BASE_URL+"/message/setSysMessageReadById";

    /**
     * Wallet paths live under /member/wallet and level paths under /member/level; WALLET_EQUITYNUM
     * below sits directly under /member instead.
     */
    public static final String WALLET_BALANCE = BASE_URL+"/member/wallet/balance";//查询钱包余额
    public static final String LEVEL_ALL=BASE_URL+"/member/level/all";//所有升级的标准
    public static final String MY_LEVEL=BASE_URL+"/member/level/my";//查询当前会员自己的等级
    public static final String LEVEL_RECORDLIST=BASE_URL+"/member/level/recordList";//等级记录
    public static final String RANKING_LIST=BASE_URL+"/member/level/rank";//排名榜单

    /**
     * Home banner, then a cart call that adds the items of an existing order.
     */
    public static final String QUERY_BANNER=BASE_URL+"/banner/queryBanner";//首页的轮播BANNER
    public static final String QUERY_ADDLIST=BASE_URL+"/cart/addList";//从订单列表添加到购物车
    public static final String WALLET_RECHARGE=BASE_URL+"/member/wallet/recharge";//钱包充值
    public static final String WALLET_ITEMS=BASE_URL+"/member/wallet/items";//查询钱包充值金额设置
    public static final String WALLET_RECORD=BASE_URL+"/member/wallet/waterList";//钱包消费记录
    public static final String WALLET_EQUITYNUM = BASE_URL+"/member/lightBalance";//我的等值值

    /**
     * Cart reads; the other /cart operations (addList, del, editItem, add) are declared elsewhere
     * in this class.
     */
    public static final String GET_SHOPCART_COUNT=BASE_URL+"/cart/count";//返回购物车的数量
    public static final String GET_SHOPCART_LIST=BASE_URL+"/cart/list";//查询购物车列表

    public static final String CHANGE_PWD=BASE_URL+"/member/changePass";//更改密码
    public static final String CAR_DEL=BASE_URL+"/cart/del";//删除购物车商品
    public static final String EDIT_CART_ITEM=BASE_URL+"/cart/editItem";//编辑购物车
    /**
     * Order creation and wallet payment, plus the amount the wallet may cover for an order.
     */
    public static final String  CREATE_ORDER=BASE_URL+"/order/create";//创建订单
    public static final String  ORDER_WALLETPAY=BASE_URL+"/order/walletPay";//钱包储值支付
    public static final String  GETORDERWALLET=BASE_URL+"/order/getOrderWallet";//获取能钱包支付的金额

    /**
     * Mobile change, and welfare-based ordering with its product detail lookup.
     */
    public static final String SEND_CHANGEMOBILE=BASE_URL+"/member/changeMobile";//发送修改手机号验证码
    public static final String CREATE_WELFARE_ORDER=BASE_URL+"/order/createWelfare";//用福利兑付创建订单
     public static final String GET_WELFARE_MDM_SPU_DETAIL=BASE_URL+"/product/getWelfareMdmSpuDetail";//通过福利获取单品

    /**
     * Order list plus pre-order calculation: calcOrder prices an order before create, cup totals
     * the cart, again re-buys a past order.
     */
    public static final String  ORDER_LIST=BASE_URL+"/order/list";//订单列表
    public static final String  ORDER_CALE=BASE_URL+"/order/calcOrder";//创建订单前计算订单
    public static final String  ORDER_CUP=BASE_URL+"/order/cup";//计算用户购物车金额
    public static final String  ORDER_AGAIN=BASE_URL+"/order/again";//订单再次购买

    /**
     * Third-party login and coupon lists, with a separate coupon list for the order page.
     */
    public static final String LOGIN_THIRD = BASE_URL+"/member/loginThird";// 第三方授权登录
    public static final String COUPON_LIST = BASE_URL+"/member/coupon/list";// 优惠券列表
    public static final String COUPON_LISTOFORDER = BASE_URL+"/member/coupon/listOfOrder";// 下单页优惠券列表
    /**
     * Payment password checks come from two places: PAYPWDSTATUS under /member/wallet and
     * QUERY_PWNO under /order; NO_PWD and UPDATE_NO_PWD read and change password-free payment.
     */
    public static final String PAYPWDSTATUS = BASE_URL+"/member/wallet/payPwdStatus";// 是否开启支付密码
    public static final String QUERY_PWNO = BASE_URL+"/order/queryPwNo";// 查询是否需要支付密码
    public static final String  NO_PWD=BASE_URL+"/member/wallet/noPwd";//免密服务
    public static final String  UPDATE_NO_PWD=BASE_URL+"/member/wallet/updateNoPwd";//修改免密服务
    public static final String SCORE_BALANCE = BASE_URL+"/member/wallet/scoreBalance";// 我的积分余额
    public static final String SCORE_WATER_LIST = BASE_URL+"/member/wallet/scoreWaterList";//积分流水列表
    public static final String SCAN_QRCODE = BASE_URL+"/qrCode/scanQrcode";//扫描二维码
    public static final String PICKUP_EQUIPMENT_NEARBY = BASE_URL+"/equipment/pickupEquipmentNearby";//附近的设备
    public static final String GET_MY_WELFARE = BASE_URL+"/member/welfare/getMyWelfare";//我的福利列表
    public static final String SAVECOMMENT = BASE_URL+"/product/saveComment";//保存商品评论
    /**
     * Lower-case names; both payment paths sit directly under BASE_URL rather than under /order.
     */
    public static final String ali_pay = BASE_URL+"/ali/app";// APP支付宝
    public static final String wx_pay = BASE_URL+"/wx/app";// APP微信支付
    public static final String BIND_MOBILE = BASE_URL+"/member/bindMobile";// 绑定手机号
    public static final String SCAN_QRCODE_RESULT = BASE_URL+"/member/scanResult";//二维码扫描结果
    public static final String QUERY_WELFARE_MDM_SPU = BASE_URL+"/product/queryWelfareMdmSpu";//福利兑换商品信息
    /**
     * Combined-product detail uses its own path, separate from single-item detail.
     */
    public static final String QUERY_PRODUCT_GETMDMSPUCOMBDETAIL = BASE_URL+"/product/getMdmSpuCombDetail";//组合商品详情
    public static final String QUERY_EQUIPMENT_TYPE = BASE_URL+"/equipment/queryEquipmentType";//设备门店类型
    public static final String SEARCH_EQUIPMENT = BASE_URL+"/equipment/searchEquipment";//搜索设备
    public static final String SAVEEQUIPMENTAPPLY = BASE_URL+"/equipmentApply/saveEquipmentApply";//保存设备申请
    public static final String QUERYEQUIPMENTAPPLY = BASE_URL+"/equipmentApply/queryEquipmentApply";//查询设备申请
    public static final String GETSHAREINFO = BASE_URL+"/share/getShareInfo";//获取分享信息
    /**
     * Order detail; the del path covers both deletion and cancellation, and refunds have their own
     * path.
     */
    public static final String ORDER_DETAIL = BASE_URL+"/order/detail";//订单详情
    public static final String ORDER_DEL = BASE_URL+"/order/del";//订单删除/取消
    public static final String APPLYREFUND = BASE_URL+"/order/applyRefund";//申请退货
    /**
     * Member authentication: add, query by member id, and resubmit.
     */
    public static final String ADD_MEMBER_AUTH = BASE_URL+"/memberAuth/addMemberAuth";//添加会员认证信息
    public static final String AUTH_STATUS = BASE_URL+"/memberAuth/getMemberAuthByMemberId";//根据会员ID查询认证信息
    public static final String ADD_RE_MEMBER_AUTH = BASE_URL+"/memberAuth/reMemberAuth";//重新修改会员认证信息
    /**
     * Upload endpoints under /aliyunFile: batch and single file.
     */
    public static final String ALIYUNFILE = BASE_URL+"/aliyunFile/batchUpload";//批量上传文件
    public static final String ALIYUNFILE_UPLOAD = BASE_URL+"/aliyunFile/upload";//上传文件
    public static final String QUERYCOMMENTLIST = BASE_URL+"/product/queryCommentListIncludeReply";//查询商品评论列表
    public static final String SAVE_COMMENT_REPLY = BASE_URL+"/product/saveCommentReply";//保存回复评论
    public static final String QUERY_CART_ADD = BASE_URL+"/cart/add";//添加到购物车
    /**
     * Welfare helpers for ordering: SKU count, the list and selection list used when placing an
     * order, and the welfare attached to an order.
     */
    public static final String GET_WELFARE_MDM_SKU_COUNT = BASE_URL+"/product/getWelfareMdmSkuCount";//福利商品SKU数量
    public static final String LIST_WELFARE_OF_ORDER = BASE_URL+"/member/welfare/listWelfareOfOrder";//下单福利查询列表接口
    public static final String LIST_WELFARE_OF_ORDER_SELECT = BASE_URL+"/member/welfare/listWelfareOfOrderSelect";//下单福利选择列表接口
    public static final String GET_ORDER_WELFARE = BASE_URL+"/member/welfare/getOrderWelfare";//订单福利查询
    /**
     * Family login accounts: add, exit, review, update, get by id, and list the member's own.
     */
    public static final String ADD_AUTH_FAMILY_ACCOUNT = BASE_URL+"/memberAuthFamilyAccount/addMemberAuthFamilyAccount";//添加家人登录账号
    public static final String EXIT_FAMILY_ACCOUNT = BASE_URL+"/memberAuthFamilyAccount/exitMemberAuthFamilyAccount";//退出家人登录账号
    public static final String REVIEW_FAMILY_ACCOUNT = BASE_URL+"/memberAuthFamilyAccount/reviewMemberAuthFamilyAccount";//家人登录账号审核
    public static final String UPDATE_FAMILY_ACCOUNT = BASE_URL+"/memberAuthFamilyAccount/updateMemberAuthFamilyAccount";//更新家人登录账号信息
    public static final String GET_AUTH_FAMILY_ACCOUNT = BASE_URL+"/memberAuthFamilyAccount/getMemberAuthFamilyAccountById";//根据ID查询家人登录账号信息
    public static final String QUERY_FAMILY_ACCOUNT = BASE_URL+"/memberAuthFamilyAccount/queryMyMemberAuthFamilyAccount";//查询我的家人登录账号
    /**
     * Returns the national area data in structured form, unlike QUERY_CITYS which lists cities by
     * letter.
     */
    public static final String QUERYAREASTRUCTURED = BASE_URL+"/area/queryAreaStructured";//查询全国区域返回到结构化数据
}
