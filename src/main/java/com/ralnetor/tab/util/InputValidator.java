/*
 * Static checks for form input: phone number format, blank text, and bank card numbers by length
 * and Luhn checksum. formatValue also masks phone numbers for display.
 */
package com.ralnetor.tab.util;

/**
 * 输入校验
 */
public class InputValidator {
	/** 11 digits starting with 1. */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** 16 to 19 digits that pass the Luhn check. */
	public static boolean isBankCardValid(String cardNumber) {
		if (cardNumber == null || !cardNumber.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < cardNumber.length(); i++) {
			int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
			// Every second digit from the right is doubled and reduced by 9 when over 9, so 7
			// becomes 14 and then 5. For 0000000000000018 the sum is 8 + 2 = 10, so the number
			// passes.
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	/** A phone number with its middle four digits hidden (138****5678); other text as given. */
	public static String formatValue(String value) {
		if (isPhoneNumber(value)) {
			return value.substring(0, 3) + "****" + value.substring(7);
		}
		return value;
	}
}
