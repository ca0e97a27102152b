/*
 * Holds a one-line add or subtract expression as text, such as "12.5+3", and evaluates it on
 * demand. Digits and points go through appendText; onOperator records the first number and the
 * operator; calculate splits the text at that operator and writes the formatted result back as the
 * new input.
 */
package ledger

import com.smart.scan.library.util.ktx.countDecimals
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.max

class Calculator {

    private var firstNumber: Double = 0.0
    private var secondNumber: Double = 0.0
    private var result: Double = 0.0
    private val maxLength = 10
    /**
     * Starts as "0"; appendDigit replaces this lone zero, and clear restores it.
     */
    private val currentInput = StringBuilder().append(0)
    private var pendingOperator = ' ' // 等待计算的运算符
    /**
     * Prints at most ten fraction digits and drops trailing zeros, so 5.0 becomes "5".
     */
    private val decimalFormat = DecimalFormat("#.##########")

    private fun appendChar(input: Char) {
        currentInput.append(input.toString())
    }

    private fun appendText(input: String) {
        val text = currentInput.toString()
        // Finds the operand being typed: for "12.5+3.25" pos is 4 and the segment is "3.25".
        val pos = max(text.lastIndexOf("+"), text.lastIndexOf("-"))
        val subText = if (pos < 0) {
            text
        } else {
            text.substring(pos + 1)
        }
        if (subText.countDecimals() >= 2) {
            return
        }
        // The limit applies to the whole expression, but appendChar skips it, so operators can
        // still be added.
        if (text.length >= maxLength) {
            return
        }
        currentInput.append(input)
    }

    // 处理运算符输入：+, -
    fun onOperator(input: Char) {
        // Chaining: with "2+3" pending, pressing '-' computes 5 and leaves "5-" with '-' as the
        // new operator.
        if (pendingOperator != ' ') {
            calculate()
            firstNumber = result
            pendingOperator = input
            currentInput.setLength(0)
            val text = decimalFormat.format(firstNumber)
            appendText(text)
            appendChar(pendingOperator)
        } else {
            val text = currentInput.toString()
            firstNumber = text.toDouble()
            // A zero first number ignores the operator, so a plain "0" does not become "0+".
            if (firstNumber == 0.0) {
                return
            }
            pendingOperator = input
            appendChar(input)
        }
    }

    // 计算方法
    fun calculate() {
        if (pendingOperator == ' ') {
            return
        }
        val text = currentInput.toString()
        // 第一个数可能为负数，运算符取最后一次出现的位置
        val pos = text.lastIndexOf(pendingOperator)
        if (pos == -1) {
            // 直接返回原样
            return
        }
        // Example: for "7+" the input falls back to the first number alone, "7".
        if (pos >= currentInput.length - 1) {
            // 上一个字符是操作符，无效
            currentInput.setLength(0)
            val res = decimalFormat.format(firstNumber)
            appendText(res)
            result = firstNumber
            pendingOperator = ' '
            return
        }
        val end = text.substring(pos + 1)
        secondNumber = end.toDouble()
        // Going through the decimal strings avoids binary rounding: 0.1 plus 0.2 gives exactly 0.3
        // instead of 0.30000000000000004.
        val bStart = BigDecimal(firstNumber.toString())
        val bEnd = BigDecimal(secondNumber.toString())

        when (pendingOperator) {
            '+' -> result = bStart.add(bEnd).stripTrailingZeros().toDouble()
            '-' -> result = bStart.subtract(bEnd).stripTrailingZeros().toDouble()
        }
        currentInput.setLength(0)
        val res = decimalFormat.format(result)
        appendText(res)
        pendingOperator = ' '
    }

    // 清除方法
    fun clear() {
        currentInput.setLength(0)
        currentInput.append(0)
        firstNumber = 0.0
        secondNumber = 0.0
        result = 0.0
        pendingOperator = ' '
    }

    // 获取当前输入
    fun getCurrentInput(): String {
        // 返回当前的输入字符串
        return currentInput.toString()
    }

    fun backspace() {
        if (currentInput.isNotEmpty()) {
            val removed = currentInput[currentInput.length - 1]
            currentInput.deleteCharAt(currentInput.length - 1)
            if (removed == pendingOperator) {
                pendingOperator = ' '
            }
            // Keeps the input from staying empty by resetting to "0" and clearing the stored
            // numbers.
            if (currentInput.isEmpty()) {
                clear()
            }
        }
    }

    fun appendDecimalPoint() {
        if (pendingOperator == ' ') {
            val text = currentInput.toString()
            if (!text.contains(".")) {
                appendText(".")
            }
        } else {
            val b = currentInput.toString()
            val pos = b.lastIndexOf(pendingOperator)
            // With an operator pending, a point is added only once a digit follows it, so "5+"
            // gets none but "5+2" becomes "5+2.".
            if (pos != -1 && pos != currentInput.length - 1) {
                val c = currentInput.toString().substring(pos + 1)
                if (!c.contains(".")) {
                    appendText(".")
                }
            }
        }
    }

    fun appendDigit(input: Int) {
        // Typing 7 on a lone "0" gives "7", not "07".
        if (currentInput.toString() == "0") {
            currentInput.setLength(0)
        }
        appendText(input.toString())
    }
}
