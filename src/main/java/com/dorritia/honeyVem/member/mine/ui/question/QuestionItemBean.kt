package com.dorritia.honeyVem.member.mine.ui.question

/**
 * Every field may be null; images is one String, not a list.
 */
class QuestionItemBean(         /*
            id	 : 	问题id
            images	 : 图片 路径
            content	 : 	问题文字
            h5Url	 : 	Url 地址
*/
        var id: String? = null,
        var title: String? = null,// title	 : 	标题
        var images: String? = null,
        var content: String? = null,
        var h5Url: String? = null
)
