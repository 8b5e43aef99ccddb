/*
 * Plain JUnit checks of the two controllers with no Android runtime. Each test uses one number
 * that passes, ones with a check digit changed, one of the wrong length or kind, and the mask.
 */
package br.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.com.evtevik.controller.ControllerCNPJ;
import br.com.evtevik.controller.ControllerCPF;

/**
 * The check digit rules that generating and validating rest on.
 */
public class ControllerTest {

	@Test
	public void cpfValidoDigitoErradoETamanhoErrado() {
		ControllerCPF cpf = new ControllerCPF();
		assertTrue(cpf.validar("12345678909"));
		assertFalse(cpf.validar("12345678919"));
		assertFalse(cpf.validar("12345678900"));
		// Ten digits fail the length pattern before any check digit is computed.
		assertFalse(cpf.validar("1234567890"));
		assertFalse(cpf.validar("1234567890a"));
		assertEquals("123.456.789-09", cpf.adicionarMascara("12345678909"));
	}

	@Test
	public void cnpjValidoDigitoErradoETamanhoErrado() {
		ControllerCNPJ cnpj = new ControllerCNPJ();
		// Weights from the right run 2 to 9 then 2 to 5: the sum 102 leaves 3, so 8; with 8 added
		// the sum 120 leaves 10, so 1.
		assertTrue(cnpj.validar("11222333000181"));
		assertFalse(cnpj.validar("11222333000191"));
		assertFalse(cnpj.validar("11222333000182"));
		// A valid CPF is rejected as a CNPJ by length alone.
		assertFalse(cnpj.validar("12345678909"));
		assertEquals("11.222.333/0001-81", cnpj.adicionarMascara("11222333000181"));
	}
}
