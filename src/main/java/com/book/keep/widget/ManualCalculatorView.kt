/*
 * A keypad view for entering an amount with a date and a remark. Digit, decimal-point, plus, minus
 * and backspace presses go to a ledger Calculator, and the result label shows its current input
 * after each handled press. Equals evaluates the expression, parses it as a Double and passes the
 * amount, mDateTime and the remark to the registered listener. The date button opens a
 * MonthPickerDialog, and its pick is written back through mDateTime. The host moves the input row
 * with setInputHeight and collapse as the soft keyboard opens and closes.
 */
package com.book.keep.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.book.keep.R
import com.book.keep.databinding.LayoutManualCalculatorBinding
import com.smart.scan.library.util.ClickUtils
import com.smart.scan.library.util.DateUtil
import com.smart.scan.library.util.DpUtil
import ledger.Calculator
import java.util.Date

class ManualCalculatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    //日期
    var mDateTime = System.currentTimeMillis()
        set(value) {
            // The initializer above stores into the backing field without running this setter,
            // which matters because binding is only inflated in init; later assignments redraw the
            // date label.
            field = value
            setDateButton(value)
        }
    //手动计算器
    private val calculator = Calculator()
    /**
     * Receives the amount, the date in millis and the remark; while null, equals still evaluates
     * and updates the label but notifies nobody.
     */
    private var calculateListener: ((Double, time: Long, remark: String) -> Unit)? = null

    private var datePicker: MonthPickerDialog? = null
    /**
     * Amount from the last equals press; it falls back to 0.0 when the input does not parse.
     */
    private var result = 0.0
    private val binding: LayoutManualCalculatorBinding
    init {
        // Attaching to this FrameLayout makes the binding's views exist before setup runs and
        // before anything sets the date label.
        binding = LayoutManualCalculatorBinding.inflate(LayoutInflater.from(context), this, true)
        val root = binding.root
        setup(root)
    }

    /**
     * Only the remark and the date label are reset; the calculator keeps its state.
     */
    private fun resetInput() {
        binding.etRemark.text.clear()
        setDateButton(mDateTime)
    }

    private fun setup(view: View) {
        bindClickListeners()
        resetInput()
    }

    private fun bindClickListeners() {
        binding.tvOne.setOnClickListener(this)
        binding.tvTwo.setOnClickListener(this)
        binding.tvThree.setOnClickListener(this)
        binding.tvFour.setOnClickListener(this)
        binding.tvFive.setOnClickListener(this)
        binding.tvSix.setOnClickListener(this)
        binding.tvSeven.setOnClickListener(this)
        binding.tvEight.setOnClickListener(this)
        binding.tvNine.setOnClickListener(this)
        binding.tvZero.setOnClickListener(this)
        binding.tvAdd.setOnClickListener(this)
        binding.tvSub.setOnClickListener(this)
        binding.tvEqual.setOnClickListener(this)
        binding.tvDot.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        binding.tvDate.setOnClickListener(this)
    }

    /**
     * The mDateTime setter already redraws the label, and the view argument is not used.
     */
    private fun applyPickedDate(
        calculatorView: ManualCalculatorView,
        date: Date,
        view: View?
    ) {
        calculatorView.mDateTime = date.time
        calculatorView.setDateButton(date.time)
    }

    private fun setDateButton(l: Long) {
        // A time on the current day shows the word for today at 17sp; any other day is formatted
        // as yyyy.MM.dd at 12sp.
        if (DateUtil.isSameDay(l, System.currentTimeMillis())) {
            binding.tvDate.text = "今天"
            binding.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        } else {
            binding.tvDate.text = DateUtil.formatMillis(l, "yyyy.MM.dd")
            binding.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }

    /**
     * tvResult keeps its old text until the next press runs onClick.
     */
    fun clearCalculator() {
        calculator.clear()
    }

    //清除录入框的焦点
    fun clearInputFocus() {
        binding.etRemark.clearFocus()
    }

    /**
     * Every branch reaches the tvResult refresh at the end, except the early returns on equals and
     * date.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvOne -> calculator.appendDigit(1)
            R.id.tvTwo -> calculator.appendDigit(2)
            R.id.tvThree -> calculator.appendDigit(3)
            R.id.tvFour -> calculator.appendDigit(4)
            R.id.tvFive -> calculator.appendDigit(5)
            R.id.tvSix -> calculator.appendDigit(6)
            R.id.tvSeven -> calculator.appendDigit(7)
            R.id.tvEight -> calculator.appendDigit(8)
            R.id.tvNine -> calculator.appendDigit(9)
            R.id.tvZero -> calculator.appendDigit(0)
            R.id.tvDot -> calculator.appendDecimalPoint()
            R.id.tvAdd -> calculator.onOperator('+')
            R.id.tvSub -> calculator.onOperator('-')
            R.id.tvEqual -> {
                // Returns without evaluating or notifying when ClickUtils.isFastClick() reports
                // true.
                if (ClickUtils.isFastClick()) return
                calculator.calculate()
                val currentInput = calculator.getCurrentInput()
                // An unparsable input gives 0.0 instead of throwing, so the listener always gets a
                // number.
                result = try {
                    currentInput.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
                calculateListener?.invoke(result, mDateTime, binding.etRemark.text?.toString() ?: "")
            }

            R.id.tvDelete -> calculator.backspace()
            R.id.tvDate -> {
                if (ClickUtils.isFastClick()) return
                // Built on the first press and kept for later ones; the trailing lambda is the
                // dialog's OnTimeSelectListener.
                if (datePicker == null) datePicker = context?.let {
                    MonthPickerDialog(it) { date, view ->
                        applyPickedDate(this@ManualCalculatorView, date, view)
                    }
                }
                // Each opening preselects the current moment, and show() builds a fresh picker
                // from that setting.
                datePicker?.setSelectedTime(System.currentTimeMillis())
                datePicker?.show()
            }
        }
        binding.tvResult.text = calculator.getCurrentInput()
    }

    /**
     * 设置输入框视图高度
     * @param keyboardHeight 系统soft_key board height
     *
     */
    fun setInputHeight(keyboardHeight: Int = 0) {
        val layoutParams: ViewGroup.LayoutParams = binding.clInput.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            // For example, a 900px keyboard at density 3 gives 900 - 735 = 165px, and a keyboard
            // shorter than 245dp gives a negative margin; this applies only when clInput's parent
            // is a LinearLayout.
            layoutParams.bottomMargin = keyboardHeight - DpUtil.dpToPx(245)
            binding.clInput.layoutParams = layoutParams
        }
    }

    /**
     * Puts the input row back above the keypad once the soft keyboard is gone.
     */
    fun collapse() {
        val layoutParams: ViewGroup.LayoutParams = binding.clInput.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.bottomMargin = 0
            binding.clInput.layoutParams = layoutParams
        }
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    fun setOnCalculateListener(function: ((Double, Long, String) -> Unit)?) {
        this.calculateListener = function
    }
}
