// Stand-in for ksoap2's HttpTransportSE (not served by a registry): posts the envelope's SOAP 1.1 request to
// the URL with the SOAPAction header and hands the answer back to the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		try {
			conexao.setDoOutput(true);
			conexao.setRequestMethod("POST");
			conexao.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conexao.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream saida = conexao.getOutputStream()) {
				saida.write(envelope.escreverRequisicao().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream entrada = conexao.getInputStream()) {
				envelope.lerResposta(entrada);
			}
		} finally {
			conexao.disconnect();
		}
	}
}
