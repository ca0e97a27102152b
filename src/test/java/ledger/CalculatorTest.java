package ledger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The keypad's arithmetic: two-operand +/-, chained operators, two decimals at most.
 */
public class CalculatorTest {

    private static Calculator type(String keys) {
        Calculator calculator = new Calculator();
        for (char key : keys.toCharArray()) {
            if (Character.isDigit(key)) {
                calculator.appendDigit(key - '0');
            } else if (key == '.') {
                calculator.appendDecimalPoint();
            } else if (key == '=') {
                calculator.calculate();
            } else if (key == '<') {
                calculator.backspace();
            } else {
                calculator.onOperator(key);
            }
        }
        return calculator;
    }

    @Test
    public void addsAndSubtractsWithoutBinaryError() {
        assertEquals("15.5", type("12.5+3=").getCurrentInput());
        assertEquals("0.3", type("0.1+0.2=").getCurrentInput());
        assertEquals("-2", type("3-5=").getCurrentInput());
        // A second operator settles the first sum.
        assertEquals("8-", type("5+3-").getCurrentInput());
        // No second operand keeps the first number.
        assertEquals("8", type("8-=").getCurrentInput());
    }

    @Test
    public void decimalsAndSigns() {
        // A third decimal and a second point are dropped, in each operand.
        assertEquals("1.23", type("1.234").getCurrentInput());
        assertEquals("1.2", type("1.2.").getCurrentInput());
        assertEquals("1+2.55", type("1+2.555").getCurrentInput());
        // No operand starts with a point, and an operator on 0 is ignored.
        assertEquals("1+", type("1+.").getCurrentInput());
        assertEquals("0", type("+").getCurrentInput());
        assertEquals("0", type("7<").getCurrentInput());
    }

    @Test
    public void aSecondOperatorADeletedOperatorAndANegativeFirstOperandKeepTheNumberTyped() {
        assertEquals("8+", type("8-+").getCurrentInput());
        assertEquals("89+", type("8+<9+").getCurrentInput());
        assertEquals("-2.5", type("0.5-2=-1=").getCurrentInput());
    }
}
