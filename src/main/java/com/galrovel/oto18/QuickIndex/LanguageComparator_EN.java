/*
 * Orders strings alphabetically without regard to case, so "apple" equals "Apple".
 */
package com.galrovel.oto18.QuickIndex;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String>{
	@Override
	public int compare(String left, String right) {

		return left.compareToIgnoreCase(right);
	}
	
}
