/*
 * Implements IGeradorValidador for CNPJ by passing generation and validation to ControllerCPF's
 * static helpers with CNPJ sizes; only the mask is its own.
 */
package br.com.evtevik.controller;

import br.com.evtevik.interfaces.IGeradorValidador;

/**
 * CNPJ: 12 digits and two check digits, by the rule in ControllerCPF with weights from 2 to 9.
 */
public class ControllerCNPJ implements IGeradorValidador {

	@Override
	public String gerar() {
		return ControllerCPF.gerar(12, 9);
	}

	@Override
	public String adicionarMascara(String valor) {
		// Input that holds no run of fourteen digits comes back unchanged.
		return valor.replaceAll("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
	}

	@Override
	public boolean validar(String valor) {
		return ControllerCPF.validar(valor, 14, 9);
	}
}
