package com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * A live-data request described by an AdvanceLiveCommandsContract: its pid is sent, and the metric
 * and imperial equations are worked out on the reply bytes, with A the first byte after the
 * positive-response prefix, B the second and so on (e.g. "((256*A)+B)/4"). The equations take
 * numbers, the byte letters, + - * / and brackets. A contract without an equation gives the reply
 * text as its result. The command is named, and keyed, by the contract's name.
 */
public abstract class EquationLivePid extends ObdConfiguration {

    private Double mMetricValue = null;
    private Double mImperialValue = null;

    /**
     * The contract's name is both display name and key, so two contracts sharing a name share a
     * key.
     */
    public EquationLivePid(AdvanceLiveCommandsContract contract) {
        this(contract, contract.getName());
    }

    /** A parameter keyed by the given code name instead of its display name. */
    protected EquationLivePid(AdvanceLiveCommandsContract contract, String codeName) {
        // The base constructor takes the pid, display name and key in that order. The contract is
        // stored before performCalculations reads its equations.
        super(contract.getPid(), contract.getName(), codeName);
        this.commandsContract = contract;
    }

    @Override
    protected void performCalculations() {
        // Both sides are worked out on every run from the same buffer. A failure on one side
        // leaves the other side's value intact.
        mMetricValue = evaluate(commandsContract.getMetricEquation());
        mImperialValue = evaluate(commandsContract.getImperialEquation());
    }

    /** Null when there is no equation, no bytes, or the equation names a byte the reply lacks. */
    private Double evaluate(String equation) {
        // A null buffer means the reply gave no bytes, and the result then reads null.
        if (equation == null || equation.trim().isEmpty() || buffer == null) {
            return null;
        }
        try {
            return new Equation(equation, buffer).parse();
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * The equation's value with every reply byte at the given value, e.g. 0x00 and 0xFF for the
     * two ends of its range; null when there is no equation or it cannot be read.
     */
    public static Double valueAt(String equation, int byteValue) {
        if (equation == null || equation.trim().isEmpty()) {
            return null;
        }
        try {
            // Twenty-six copies, so every letter from A to Z resolves. At 0xFF, "((256*A)+B)/4"
            // gives 65535/4 = 16383.75.
            return new Equation(equation, java.util.Collections.nCopies(26, byteValue)).parse();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String result(String equation, Double value) {
        if (equation == null || equation.trim().isEmpty()) {
            // With no equation, the reply text itself is the result.
            return rawData;
        }
        // Two decimals in the device locale, so the separator may be a comma, e.g. "16383,75". The
        // result is null when the equation could not be worked out.
        return value == null ? null : String.format(Locale.getDefault(), "%.2f", value);
    }

    private String formatted(String result, String unit) {
        // A null unit leaves the value bare. A null result stays null instead of becoming the text
        // "null" plus the unit.
        if (result == null || unit == null) {
            return result;
        }
        return result + unit;
    }

    @Override
    public String getMetricCalculatedResult() {
        return result(commandsContract.getMetricEquation(), mMetricValue);
    }

    @Override
    public String getMetricFormattedResult() {
        return formatted(getMetricCalculatedResult(), getMetricResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        return result(commandsContract.getImperialEquation(), mImperialValue);
    }

    @Override
    public String getImperialFormattedResult() {
        return formatted(getImperialCalculatedResult(), getImperialResultUnit());
    }

    @Override
    public String getMetricResultUnit() {
        return commandsContract.getMetricUnit();
    }

    @Override
    public String getImperialResultUnit() {
        return commandsContract.getImperialUnit();
    }

    @Override
    public void clearValue() {
        // Only the worked-out values are dropped. A contract without an equation still returns the
        // reply text.
        mMetricValue = null;
        mImperialValue = null;
    }

    /** Recursive-descent reading of one equation over the reply bytes. */
    private static final class Equation {
        private final String text;
        private final java.util.List<Integer> bytes;
        private int pos = 0;

        Equation(String text, java.util.List<Integer> bytes) {
            // Whitespace is removed and letters are upper-cased, so "a + b" reads the same as
            // "A+B".
            this.text = text.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
            this.bytes = bytes;
        }

        double parse() {
            double value = sum();
            // Terms placed side by side, such as "2A" or "AB", stop here because nothing joins
            // them.
            if (pos != text.length()) {
                throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' in " + text);
            }
            return value;
        }

        /**
         * This is the lowest precedence, read left to right: "10-2-3" gives 5.
         */
        private double sum() {
            double value = product();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                char op = text.charAt(pos++);
                double right = product();
                value = op == '+' ? value + right : value - right;
            }
            return value;
        }

        /**
         * This binds tighter than + and -, read left to right: "8/2/2" gives 2.
         */
        private double product() {
            double value = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
                char op = text.charAt(pos++);
                double right = factor();
                value = op == '*' ? value * right : value / right;
            }
            return value;
        }

        private double factor() {
            if (pos >= text.length()) {
                throw new IllegalArgumentException("Equation ends early: " + text);
            }
            char c = text.charAt(pos);
            // Unary minus binds tightest: "-A*2" is (-A)*2, and "--A" is A.
            if (c == '-') {
                pos++;
                return -factor();
            }
            if (c == '(') {
                pos++;
                double value = sum();
                if (pos >= text.length() || text.charAt(pos) != ')') {
                    throw new IllegalArgumentException("Missing ')' in " + text);
                }
                pos++;
                return value;
            }
            // Each letter is one byte index, A being 0 and Z being 25. A letter past the end of
            // the buffer throws IndexOutOfBoundsException.
            if (c >= 'A' && c <= 'Z') {
                pos++;
                return bytes.get(c - 'A');
            }
            int start = pos;
            // Only digits and dots are read here, with no sign or exponent.
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("Unexpected '" + c + "' in " + text);
            }
            return Double.parseDouble(text.substring(start, pos));
        }
    }
}
