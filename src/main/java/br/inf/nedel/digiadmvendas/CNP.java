/*
 * Validates CPF (11 digits) and CNPJ (14 digits) numbers by recomputing their two mod-11 check
 * digits. Both public checks share one routine that differs only in length and weight table.
 */
package br.inf.nedel.digiadmvendas;

public class CNP {

	private static final int[] PESOS_CPF = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
	private static final int[] PESOS_CNPJ = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

	public static boolean isValidCPF(String cpf) {
		return valida(cpf, 11, PESOS_CPF);
	}

	public static boolean isValidCNPJ(String cnpj) {
		return valida(cnpj, 14, PESOS_CNPJ);
	}

	// Só dígitos, sem pontuação; os dois últimos são os dígitos verificadores.
	private static boolean valida(String numero, int tamanho, int[] pesos) {
		if (!numero.matches("[0-9]{" + tamanho + "}")) {
			return false;
		}
		// Rejects one digit repeated, such as 11111111111, which the digit sums alone would
		// accept.
		if (numero.matches("(.)\\1*")) {
			return false;
		}
		int digito1 = calculaDigito(numero.substring(0, tamanho - 2), pesos);
		// The second digit's base includes the first check digit, so it is one digit longer.
		int digito2 = calculaDigito(numero.substring(0, tamanho - 1), pesos);
		return numero.charAt(tamanho - 2) - '0' == digito1
				&& numero.charAt(tamanho - 1) - '0' == digito2;
	}

	// Os pesos terminam em 2 junto com o último algarismo da base.
	private static int calculaDigito(String base, int[] pesos) {
		int soma = 0;
		// Right-aligns the weights: a 9-digit CPF base skips the 11 and starts at 10, while the
		// 10-digit base uses all of them.
		int deslocamento = pesos.length - base.length();
		for (int i = 0; i < base.length(); i++) {
			soma += (base.charAt(i) - '0') * pesos[deslocamento + i];
		}
		int resto = soma % 11;
		if (resto < 2) {
			return 0;
		}
		return 11 - resto;
	}
}
