/*
 * Turns an edit text into a fixed-length PIN field that never shows the typed characters. It draws
 * one asterisk per entered character over a row of rounded boxes or a row of bottom lines, as
 * psdType picks. Construction reads the styled attributes, builds paints and caps input at
 * maxCount. onSizeChanged derives the line layout from the width, while boxes and asterisks use
 * fixed dp sizes from the companion shared by all instances. Once a compare password is set, each
 * full-length entry is reported to the listener as a match or not.
 */
package com.dorritia.honeyVem.member.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v7.widget.AppCompatEditText
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet

import com.dorritia.honeyVem.member.R
import com.smile.sdk.BaseApplication

import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * maxCount must be at least 1, since onSizeChanged divides the width by it.
 */
class PayPsdInputViewPop(private val mContext: Context, attrs: AttributeSet) : AppCompatEditText(mContext, attrs) {
    /**
     * 最大长度
     */
    private var maxCount = 6
    /**
     * 圆点颜色
     */
    private var circleColor = Color.BLACK
    /**
     * 下划线颜色
     */
    private var bottomLineColor = Color.GRAY
    /**
     * 边框颜色
     */
    private val borderColor = Color.parseColor("#ffe5e5e5")
    /**
     * 分割线宽度
     */
    private var divideLineWidth = 2
    /**
     * 分割线颜色
     */
    private var divideLineColor = Color.GRAY
    /**
     * 下划线画笔
     */
    private var bottomLinePaint: Paint? = null
    /**
     * 圆点画笔
     */
    private var circlePaint: Paint? = null
    /**
     * 下划线起点x坐标
     */
    private var startX = 0f
    /**
     * 下划线起点Y坐标
     */
    private var startY = 0f
    /**
     * 下划线长度
     */
    private var bottomLineLength = 0
    /**
     * 外框画笔
     */
    private var borderPaint: Paint? = null
    /**
     * 分割线画笔
     */
    private var divideLinePaint: Paint? = null
    /**
     * 分割线起点x坐标
     */
    private var divideLineWStartX = 0
    /**
     * 外框坐标
     */
    private val rectF = RectF()
    /**
     * View 宽度
     */
    private var mWidth = 0
    /**
     * View 高度
     */
    private var mHeight = 0
    /**
     * 文字长度
     */
    private var textLength = 0

    /**
     * 密码类型
     */
    private var psdType = 0

    /**
     * 圆角
     */
    private var rectAngle = 0



    /**
     * Strips every character at or below a space from both ends; this trimmed value is what gets
     * compared and passed to onEqual.
     */
    fun getPasswordString():String{
        return text.toString().trim { it <= ' ' }
    }


    internal var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    internal var textSize = mContext.resources.getDimensionPixelSize(R.dimen.x36) // 字体大小
    internal var textColor = Color.parseColor("#ff191919") // 字体颜色
    internal var paintx = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Attributes are read first because initPaint uses their colours and the length filter needs
     * the final maxCount.
     */
    init {
        getAtt(attrs)
        initPaint()
        setBackgroundColor(Color.TRANSPARENT)
        isCursorVisible = false
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCount))
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = Color.parseColor("#ffE5E5E5")

    }

    private fun getAtt(att: AttributeSet) {
        val typedArray = mContext.obtainStyledAttributes(att, R.styleable.PayPsdInputView)
        maxCount = typedArray.getInt(R.styleable.PayPsdInputView_maxCount, maxCount)
        circleColor = typedArray.getColor(R.styleable.PayPsdInputView_circleColor, circleColor)
        bottomLineColor = typedArray.getColor(R.styleable.PayPsdInputView_bottomLineColor, bottomLineColor)
        divideLineWidth = typedArray.getDimensionPixelSize(R.styleable.PayPsdInputView_divideLineWidth, divideLineWidth)
        divideLineColor = typedArray.getColor(R.styleable.PayPsdInputView_divideLineColor, divideLineColor)
        psdType = typedArray.getInt(R.styleable.PayPsdInputView_psdType,psdType)
        rectAngle = typedArray.getDimensionPixelOffset(R.styleable.PayPsdInputView_rectAngle,rectAngle)
        typedArray.recycle()
    }

    private fun initPaint() {
        circlePaint = getPaint(5, Paint.Style.FILL, circleColor)
        bottomLinePaint = getPaint(2, Paint.Style.FILL, bottomLineColor)
        borderPaint = getPaint(2, Paint.Style.STROKE, borderColor)
        divideLinePaint = getPaint(divideLineWidth, Paint.Style.FILL, borderColor)
    }

    private fun getPaint(strokeWidth: Int, style: Paint.Style, color: Int): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = style
        paint.color = color
        paint.isAntiAlias = true
        return paint
    }

    /**
     * Splits the width into maxCount cells with integer division: for w = 600 and maxCount 6,
     * cells are 100 wide, startX is 50, and each line is 600 / 8 = 75 long.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h
        mWidth = w
        divideLineWStartX = w / maxCount
        startX = (w / maxCount / 2).toFloat()
        startY = (h / 2).toFloat()
        bottomLineLength = w / (maxCount + 2)
        rectF.set(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
    }

    /**
     * super.onDraw is not called, so the text itself is never painted; a psdType other than 0 or 1
     * draws asterisks with no border.
     */
    override fun onDraw(canvas: Canvas) {
        if(psdType==psdType_weChat){
            drawWeChatBorder(canvas)
        }else if(psdType == psdType_bottomLine){
            drawBottomBorder(canvas)
        }
        drawPsdCircle(canvas)
    }


    internal var status:Int = 0

    /**
     * A non-zero status outlines the boxes in ecolor instead of color; bottom-line mode ignores
     * it.
     */
    fun setStatus(status:Int){
        this.status = status
        invalidate()
    }

    private fun drawWeChatBorder(canvas: Canvas) {
        if(status==0){
            paint.color = color
        }else{
            paint.color = ecolor
        }
        // Box i starts padding + (mw + space) × i from the left; in dp, box 2 spans 120 to 160
        // across and 20 to 65 down. The view's size plays no part.
        for (i in 0..maxCount-1) {
            var rect = RectF((padding+(mw+space)*i).toFloat(),
                    padding.toFloat(),
                    (padding+(space+mw)*i+mw).toFloat(),
                    (padding+ mh).toFloat())
            canvas.drawRoundRect(rect,reduis.toFloat(),reduis.toFloat(),paint)
        }

    }

    /*--------------------------------------------下划线-------------------------------------------*/
    /**
     * 画底部的线
     */
    private fun drawBottomBorder(canvas: Canvas) {
        for (i in 0..maxCount-1) {
            cX = startX + i * 2 * startX
            canvas.drawLine(cX - bottomLineLength / 2,
                    mHeight.toFloat(),
                    cX + bottomLineLength / 2,
                    mHeight.toFloat(),
                    bottomLinePaint!!)
        }
    }

    private var cX:Float = 0.toFloat()// 中心点x坐标

    /*--------------------------------------------文字-------------------------------------------*/

    private fun drawPsdCircle(canvas: Canvas) {

        paintx.color = textColor
        paintx.textSize = textSize.toFloat()
        val fontMetrics = paintx.fontMetricsInt
        // Baseline that centres the text on the box's middle: going half the font height above the
        // centre gives the text top, and subtracting top, which is negative, moves down to the
        // baseline.
        val dy = (padding+(mh / 2)).toFloat() - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top
        val circleLength = paintx.measureText("*")

        // 每个已输入的位置在格子中央画一个"*"
        for(i in 0..textLength-1){
            // Uses the box geometry even in bottom-line mode, so asterisks follow the boxes, not
            // the line centres.
            canvas.drawText("*",(padding+(mw+ space)*i+(mw/2)-(circleLength/2)),dy,paintx)
        }
    }



    /*--------------------------------------------文字-------------------------------------------*/
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        textLength = text.toString().length
        // Runs on every change that leaves exactly maxCount characters; the filter stops longer
        // input, and shorter input reports nothing. mListener is set together with
        // mComparePassword, so it is non-null here.
        if(mComparePassword!=null&&textLength == maxCount){
            if(TextUtils.equals(mComparePassword,getPasswordString())){
                mListener!!.onEqual(getPasswordString())
            }else{
                mListener!!.onDifference()
            }
        }
        invalidate()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // A collapsed caret is pushed to the end, so typing and deleting happen only at the last
        // position; a ranged selection is left alone.
        if (selStart == selEnd) {
            setSelection(getText()!!.length)
        }
    }

    private var mComparePassword : String? = null
    private var mListener : onPasswordListener? = null

    fun setComparePassword(comparePassword:String,listener:onPasswordListener){
        this.mComparePassword = comparePassword
        this.mListener = listener
    }

    interface onPasswordListener{
        fun onEqual(psd:String)
        fun onDifference()
    }

    /**
     * The dp sizes are converted once, through the application context, when the companion is
     * first used; changing these vars changes every instance's layout.
     */
    companion object {
        private val psdType_weChat = 0
        private var psdType_bottomLine = 1
        /**
         * 高
         */
        internal var mh = UIUtil.dip2px(BaseApplication.application,45.0)
        /**
         * 分隔
         */
        internal var space = UIUtil.dip2px(BaseApplication.application,10.0)
        /**
         * 宽
         */
        internal var mw= UIUtil.dip2px(BaseApplication.application,40.0)
        /**
         * 间距
         */
        internal var padding=UIUtil.dip2px(BaseApplication.application,20.0)
        /**
         * 状态非0时的边框颜色
         */
        internal var ecolor:Int= Color.parseColor("#ffff4d5b")
        /**
         * 圆角
         */
        internal var reduis=UIUtil.dip2px(BaseApplication.application,2.0)
        internal var color= Color.parseColor("#ffe5e5e5")
    }
}
