/*
 * Accepts an edit only if the whole resulting text is a number with up to the given digits before
 * and after an optional dot.
 */
package br.inf.nedel.digiadmvendas;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

	private Pattern padrao;

	public DecimalDigitsInputFilter(int digitosAntes, int digitosDepois) {
		// O texto é lido depois com Double.parseDouble, então o separador é o ponto.
		padrao = Pattern.compile("[0-9]{0," + digitosAntes + "}(\\.[0-9]{0," + digitosDepois + "})?");
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String resultado = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (padrao.matcher(resultado).matches()) {
			// Null keeps the edit as typed and empty drops it, so with (5, 2) a third decimal
			// typed into 12.34 does nothing.
			return null;
		}
		return "";
	}
}
