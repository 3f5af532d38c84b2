/*
 * Parses JSON text with one cursor, pos, that every reader moves through the same string.
 * nextValue picks a reader from the first non-blank character. readObject and readArray call
 * nextValue for each member, so nested values recurse, while nextString, nextLiteral and
 * nextNumber each take one token. Callers that parse a whole text call checkEnd after the last
 * read so that trailing text is rejected. An instance reads its text once and has no reset.
 */
package com.dorviren.core.json;

/**
 * Reads JSON text. Objects become UMSJSONObject, arrays UMSJSONArray, numbers Integer, Long or
 * Double, true/false Boolean and null null. Text that is not strict JSON throws
 * UMSJSONException.
 */
public class UMSJSONTokener {

    private final String text;

    private int pos;

    /**
     * Null is refused at once; an empty text is accepted, and reading a value from it throws
     * Unexpected end of text.
     */
    public UMSJSONTokener(String text) {
        if (text == null) {
            throw new UMSJSONException("json text is null");
        }
        this.text = text;
        this.pos = 0;
    }

    /**
     * Skips whitespace and returns the next character, or 0 at the end of the text.
     */
    public char nextClean() {
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
                return c;
            }
        }
        return 0;
    }

    /**
     * Reads the next value of any JSON type.
     */
    public Object nextValue() {
        char c = nextClean();
        switch (c) {
            case '"':
                return nextString();
            case '{':
                // The brace is put back because readObject checks for it itself, as it must when
                // the constructors call it directly.
                pos--;
                return readObject(new UMSJSONObject());
            case '[':
                pos--;
                return readArray(new UMSJSONArray());
            case 't':
                return nextLiteral("true", Boolean.TRUE);
            case 'f':
                return nextLiteral("false", Boolean.FALSE);
            case 'n':
                return nextLiteral("null", null);
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    // The sign or first digit is put back so nextNumber reads the whole number;
                    // for "-5", pos is left on the '-'.
                    pos--;
                    return nextNumber();
                }
                throw syntaxError(c == 0 ? "Unexpected end of text" : "Unexpected character '" + c + "'");
        }
    }

    /**
     * Reads an object into the given one; the next non-blank character must be '{'.
     */
    UMSJSONObject readObject(UMSJSONObject object) {
        if (nextClean() != '{') {
            throw syntaxError("A JSON object must begin with '{'");
        }
        if (nextClean() == '}') {
            return object;
        }
        pos--;
        while (true) {
            if (nextClean() != '"') {
                throw syntaxError("Expected a quoted key");
            }
            String key = nextString();
            if (nextClean() != ':') {
                throw syntaxError("Expected ':' after key \"" + key + "\"");
            }
            // A repeated key overwrites the earlier value but keeps the place of its first
            // appearance, since the map keeps insertion order.
            object.put(key, nextValue());
            char c = nextClean();
            if (c == '}') {
                return object;
            }
            // A trailing comma fails: after ',' the loop wants a quoted key, so {"a":1,} throws
            // Expected a quoted key.
            if (c != ',') {
                throw syntaxError("Expected ',' or '}'");
            }
        }
    }

    /**
     * Reads an array into the given one; the next non-blank character must be '['.
     */
    UMSJSONArray readArray(UMSJSONArray array) {
        if (nextClean() != '[') {
            throw syntaxError("A JSON array must begin with '['");
        }
        if (nextClean() == ']') {
            return array;
        }
        pos--;
        while (true) {
            // For [1,] nextValue meets ']' and throws Unexpected character, so trailing commas
            // fail here too.
            array.add(nextValue());
            char c = nextClean();
            if (c == ']') {
                return array;
            }
            if (c != ',') {
                throw syntaxError("Expected ',' or ']'");
            }
        }
    }

    /**
     * Throws unless only whitespace is left.
     */
    void checkEnd() {
        if (nextClean() != 0) {
            // Steps back over the extra character so the error points at it; for "{} x" the
            // reported position is 3.
            pos--;
            throw syntaxError("Unexpected text after the JSON value");
        }
    }

    /**
     * Reads the rest of a string whose opening quote has been read, resolving escapes.
     */
    private String nextString() {
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw syntaxError("Unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c < 0x20) {
                throw syntaxError("Control character in string");
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (pos >= text.length()) {
                throw syntaxError("Unterminated string");
            }
            c = text.charAt(pos++);
            switch (c) {
                case '"':
                case '\\':
                case '/':
                    sb.append(c);
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'u':
                    if (pos + 4 > text.length() || Character.digit(text.charAt(pos), 16) < 0) {
                        throw syntaxError("Bad \\u escape");
                    }
                    try {
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException e) {
                        throw syntaxError("Bad \\u escape");
                    }
                    pos += 4;
                    break;
                default:
                    throw syntaxError("Bad escape '\\" + c + "'");
            }
        }
    }

    private Object nextLiteral(String word, Object value) {
        // nextClean already took the first letter, so the word starts one back; on a mismatch pos
        // returns there, so "nul" reports the word's start.
        int start = pos - 1;
        if (!text.startsWith(word, start)) {
            pos = start;
            throw syntaxError("Unexpected word");
        }
        pos = start + word.length();
        return value;
    }

    /**
     * Integers become Integer or Long, and those too big for a long, fractions and exponents
     * become Double.
     */
    private Object nextNumber() {
        int start = pos;
        boolean integral = true;
        if (peek() == '-') {
            pos++;
        }
        // A leading zero is taken alone: in "012" only the 0 is read, and the caller rejects the
        // '1' that is left.
        if (peek() == '0') {
            pos++;
        } else if (!skipDigits()) {
            throw syntaxError("Bad number");
        }
        if (peek() == '.') {
            pos++;
            integral = false;
            if (!skipDigits()) {
                throw syntaxError("Bad number");
            }
        }
        if (peek() == 'e' || peek() == 'E') {
            pos++;
            integral = false;
            if (peek() == '+' || peek() == '-') {
                pos++;
            }
            if (!skipDigits()) {
                throw syntaxError("Bad number");
            }
        }
        String number = text.substring(start, pos);
        if (integral) {
            try {
                // "42" gives Integer 42 and "3000000000" gives Long; "1.5" and "1e3" skip this and
                // become Double.
                long value = Long.parseLong(number);
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            } catch (NumberFormatException e) {
                // Past the range of a long: kept as a double.
            }
        }
        // For example, "99999999999999999999" overflows parseLong and becomes Double 1.0E20.
        return Double.valueOf(number);
    }

    private boolean skipDigits() {
        int start = pos;
        while (peek() >= '0' && peek() <= '9') {
            pos++;
        }
        // True when at least one digit was taken, which is how digits are required after '.',
        // after an exponent, and in a number not starting with 0; "1." and "1e" throw Bad number.
        return pos > start;
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    /**
     * It returns the exception rather than throwing it, so callers write throw syntaxError(...)
     * and the compiler sees the branch end.
     */
    public UMSJSONException syntaxError(String message) {
        return new UMSJSONException(message + " at " + pos + ", text:" + text);
    }
}
