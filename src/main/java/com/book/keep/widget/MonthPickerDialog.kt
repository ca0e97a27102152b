/*
 * Wraps the PickerView library's TimePickerBuilder in a picker with a custom layout, limited to
 * January 1 five years back through December 31 five years ahead. init configures the builder
 * once, and only for a non-null context. show builds a fresh TimePickerView from the builder each
 * time, so a date set earlier applies. Confirm returns the selection to the listener and
 * dismisses; Cancel only dismisses.
 */
package com.book.keep.widget

import com.bigkoo.pickerview.builder.TimePickerBuilder
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.book.keep.R
import java.util.Calendar

/**
 * @desc 日期选择器，STYLE_MONTH 时只选择年月
 *
 */
class MonthPickerDialog(context: Context?, private val style: Int = STYLE_DEFAULT,listener: OnTimeSelectListener?) {

    companion object {
        const val TYPE_MONTH = 1

        const val MAX_MONTH = 11

        const val MAX_DAY = 31

        const val DAYS_IN_WEEK = 7

        /**
         * STYLE_DEFAULT and STYLE_NONE are both 0, so either shows the day column; only
         * STYLE_MONTH hides it.
         */
        const val STYLE_DEFAULT = 0

        const val STYLE_NONE = 0

        const val STYLE_MONTH = 1
    }

    //起始时间
    private var startDate: Calendar? = null

    //结束时间
    private var endDate: Calendar? = null

    private var pickerView: TimePickerView? = null
    /**
     * setSelectedTime and show throw UninitializedPropertyAccessException if init skipped this for
     * a null context.
     */
    private lateinit var timePickerBuilder: TimePickerBuilder
    init {
        context?.run {
            val calendar = Calendar.getInstance()
            startDate = Calendar.getInstance()
            startDate?.set(calendar[Calendar.YEAR] - 5, Calendar.JANUARY, 1)
            endDate = Calendar.getInstance()
            endDate?.set(calendar[Calendar.YEAR] + 5, Calendar.DECEMBER, 31)
            timePickerBuilder = TimePickerBuilder(context, listener)
            val builder = timePickerBuilder.setLayoutRes(R.layout.layout_time_picker) { v: View ->
                //自定义布局
                v.findViewById<View>(R.id.vg_time_picker_root).setOnClickListener {
                    //消费根布局的点击
                }
                //设置标题
                if (style == STYLE_MONTH) {
                    val tvTitle: TextView? = v.findViewById(R.id.tvTitle)
                    tvTitle?.text = "选择月份"
                }
                //设置“确定”按钮
                val tvConfirm = v.findViewById<TextView>(R.id.tvConfirm)
                val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                tvConfirm.setOnClickListener {
                    // pickerView is read when the button is tapped, so it is the view that show
                    // assigned.
                    pickerView?.returnData()
                    pickerView?.dismiss()
                }
                //设置“取消”按钮
                tvCancel.setOnClickListener { pickerView?.dismiss() }
            }
                .setType(getPickerType())
                .setItemVisibleCount(DAYS_IN_WEEK)
                .setContentTextSize(20)
                .setBgColor(Color.WHITE)
                .setDividerColor(Color.GRAY)
                .setOutSideColor(0x77000000)
                .isCyclic(false)
                .setDate(calendar)
            startDate?.let {
                endDate?.let {
                    builder.setRangDate(startDate, endDate)
                }
            }
        }
    }

    //年、月总是显示，非月份模式再显示日
    private fun getPickerType(): BooleanArray {
        // In year, month, day, hour, minute, second order, STYLE_MONTH yields
        // true,true,false,false,false,false; other styles also enable the day.
        return BooleanArray(6) { it == 0 || it == 1 || (it == 2 && style != STYLE_MONTH) }
    }

    fun setSelectedTime(time:Long){
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // The new date only applies on the next show, which rebuilds the picker.
        timePickerBuilder.setDate(calendar)
    }

    fun show() {
        pickerView = timePickerBuilder.build()
        pickerView?.show()
    }
}
