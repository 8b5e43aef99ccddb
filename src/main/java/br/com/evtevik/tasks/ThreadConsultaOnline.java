/*
 * Runs the same CPF SOAP lookup for a fixed test number on whatever thread executes it, and writes
 * the parsed fields to the log. The method cuts the table body out of the first response property,
 * then stripador logs the first three "=...;" values by position. Nothing is returned or stored
 * outside this object apart from retorno.
 */
package br.com.evtevik.tasks;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ThreadConsultaOnline implements Runnable {

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = System.getProperty("consulta.url", "https://203.0.113.10/cons.asmx?WSDL");
	private final String METHOD_NAME = "ConsultaCPF";
	private final String SOAP_ACTION = "http://tempuri.org/ConsultaCPF";

	/**
	 * Keeps the last matched table body after run finishes; it stays empty if none matched.
	 */
	String retorno = "";

	@Override
	public void run() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// The CPF is fixed here rather than supplied by the caller.
		request.addProperty("CPF", "12345678909");
		request.addProperty("USUARIO", "<USUARIO>");
		request.addProperty("SENHA", "<SENHA>");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;

			if (result != null) {
				// Extrai o conteúdo da tabela retornada pelo serviço
				String p1 = "Table=anyType{";
				String p2 = "};";
				Pattern pattern = Pattern.compile(Pattern.quote(p1) + "(.*?)" + Pattern.quote(p2));
				Matcher matcher = pattern.matcher(result.getProperty(0).toString());
				// If the response has several tables, only the last one is kept.
				while (matcher.find()) {
					retorno = matcher.group(1);
				}

				stripador(retorno);

			} else {
				Log.e("teste", ">> No Response");
			}

		} catch (Exception e) {
			// Failures are only printed, so run ends quietly with nothing logged under the tag.
			e.printStackTrace();
		}
	}

	private void stripador(String retorno) {
		int contador = 0;

		String p1 = "=";
		String p2 = ";";
		Pattern pattern = Pattern.compile(Pattern.quote(p1) + "(.*?)" + Pattern.quote(p2));
		Matcher matcher = pattern.matcher(retorno);
		// Positions 0, 1 and 2 are logged as CPF, name and situation; later matches are skipped.
		while (matcher.find()) {
			String s = matcher.group();

			switch (contador) {
				case 0:
					Log.e("teste", "CPF " + removePontuacao(s));
					break;

				case 1:
					Log.e("teste", "NOME " + removePontuacao(s));
					break;

				case 2:
					Log.e("teste", "SITUAÇÃO " + removePontuacao(s));
					break;

				default:
					break;
			}
			contador++;
		}
	}

	private String removePontuacao(String texto) {
		// Removes the delimiters that matcher.group() keeps around each value.
		return texto.replace("=", "").replace(";", "");
	}
}
