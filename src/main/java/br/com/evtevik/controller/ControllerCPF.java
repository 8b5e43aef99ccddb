/*
 * Generates, masks and validates CPF numbers, and holds the package-level static helpers that
 * ControllerCNPJ also calls. gerar draws random base digits and appends the check digits. validar
 * recomputes the check digits from all but the last two digits and compares the whole string. Both
 * go through adicionarDigitos, so any number gerar makes passes validar with the same sizes.
 */
package br.com.evtevik.controller;

import java.util.Random;

import br.com.evtevik.interfaces.IGeradorValidador;

/**
 * CPF: 9 digits and two check digits. ControllerCNPJ uses the same rule with other lengths.
 */
public class ControllerCPF implements IGeradorValidador {

	private static final Random ALEATORIO = new Random();

	@Override
	public String gerar() {
		return gerar(9, 11);
	}

	@Override
	public String adicionarMascara(String valor) {
		return valor.replaceAll("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
	}

	@Override
	public boolean validar(String valor) {
		return validar(valor, 11, 11);
	}

	// Sorteia os digitos da base e acrescenta os dois verificadores
	static String gerar(int tamanhoDaBase, int pesoMaximo) {
		StringBuilder base = new StringBuilder();
		for (int i = 0; i < tamanhoDaBase; i++) {
			base.append(ALEATORIO.nextInt(10));
		}
		return adicionarDigitos(base.toString(), pesoMaximo);
	}

	static boolean validar(String valor, int tamanho, int pesoMaximo) {
		// A null, a wrong length or a non-digit fails before substring runs, so substring always
		// gets at least tamanho characters.
		return valor != null && valor.matches("\\d{" + tamanho + "}")
				&& valor.equals(adicionarDigitos(valor.substring(0, tamanho - 2), pesoMaximo));
	}

	/**
	 * Receita Federal rule: from the right the weights go 2, 3, ... and back to 2 after pesoMaximo
	 * (11 for CPF, so never, and 9 for CNPJ). A remainder of the sum by 11 below 2 gives 0, any other
	 * 11 minus it. The second check digit is taken over the base with the first.
	 */
	private static String adicionarDigitos(String base, int pesoMaximo) {
		for (int digito = 0; digito < 2; digito++) {
			int soma = 0;
			int peso = 2;
			for (int i = base.length() - 1; i >= 0; i--) {
				soma += (base.charAt(i) - '0') * peso;
				peso = peso == pesoMaximo ? 2 : peso + 1;
			}
			// For 123456789 the first sum is 210, remainder 1, so the digit is 0. Over 1234567890
			// the sum is 255, remainder 2, so the digit is 9, which gives 12345678909.
			int resto = soma % 11;
			base += resto < 2 ? 0 : 11 - resto;
		}
		return base;
	}
}
