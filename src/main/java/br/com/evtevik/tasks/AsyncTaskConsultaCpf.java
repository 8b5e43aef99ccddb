/*
 * Looks up a CPF on a SOAP service off the UI thread and fills the passed model with CPF, name and
 * situation. onPreExecute raises the shared flag Constantes.REALIZANDO_CONSULTA_CPF and shows a
 * blocking progress dialog. doInBackground calls the service, cuts out the returned table and
 * hands it to stripador. It returns null on success or an error message on an exception.
 * onPostExecute closes the progress dialog, shows one of three result dialogs and lowers the flag.
 */
package br.com.evtevik.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import br.com.evtevik.R;
import br.com.evtevik.model.ModelCpfConsultado;
import br.com.evtevik.utils.Constantes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AsyncTaskConsultaCpf extends AsyncTask<Void, Void, String> {

	private final String NAMESPACE = "http://tempuri.org/";
	/**
	 * The endpoint can be overridden with the system property consulta.url; otherwise the built-in
	 * default is used.
	 */
	private final String URL = System.getProperty("consulta.url", "https://203.0.113.10/cons.asmx?WSDL");
	private final String METHOD_NAME = "ConsultaCPF";
	private final String SOAP_ACTION = "http://tempuri.org/ConsultaCPF";

	private Context context;
	private ModelCpfConsultado cpfConsultado;
	private ProgressDialog progress;

	/**
	 * Stays empty when no table is matched, and then stripador sets no fields.
	 */
	private String retornoDoServidor = "";

	public AsyncTaskConsultaCpf(Context context, ModelCpfConsultado cpfConsultado) {
		this.context = context;
		this.cpfConsultado = cpfConsultado;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Other code can read this flag to tell that a lookup is under way; it is cleared at the
		// end of onPostExecute.
		Constantes.REALIZANDO_CONSULTA_CPF = true;

		// The dialog is indeterminate and cannot be cancelled by the user, because the last
		// argument is false.
		progress = ProgressDialog.show(context, "", context.getString(R.string.por_favor_aguarde), true, false);
	}

	@Override
	protected String doInBackground(Void... unused) {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty("CPF", cpfConsultado.getCpf());
		request.addProperty("USUARIO", "<USUARIO>");
		request.addProperty("SENHA", "<SENHA>");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Makes kSOAP serialize in the .NET style that this service endpoint expects.
		envelope.dotNet = true;

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;

			if (result != null) {
				// Extrai o conteúdo da tabela retornada pelo serviço
				String p1 = "Table=anyType{";
				String p2 = "};";
				// The non-greedy match between the quoted delimiters takes one table body, and the
				// loop keeps only the last one. Example: "Table=anyType{CPF=1; NOME=Ana;
				// SITUACAO=X; };" yields "CPF=1; NOME=Ana; SITUACAO=X; ".
				Pattern pattern = Pattern.compile(Pattern.quote(p1) + "(.*?)" + Pattern.quote(p2));
				Matcher matcher = pattern.matcher(result.getProperty(0).toString());
				while (matcher.find()) {
					retornoDoServidor = matcher.group(1);
				}

				stripador(retornoDoServidor);

			} else {
				Log.e("teste", ">> No Response");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A non-null result tells onPostExecute that the lookup failed; null means the model
			// was filled or left untouched.
			return context.getString(R.string.erro_na_consulta);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		progress.dismiss();

		// A null name after a successful call means no table or no name field came back, so the
		// "unknown" message is shown.
		if (result != null) {
			// Falha de rede ou retorno invalido
			chamarDialog(result);
		} else if (cpfConsultado.getNome() != null) {
			// CPF Encontrado
			chamarDialog(context.getString(R.string.nome) + " " + cpfConsultado.getNome() + "\n" + context.getString(R.string.cpf) + ": " + cpfConsultado.getCpf() + "\n" + context.getString(R.string.situacao) + " " + cpfConsultado.getSituacao());
		} else {
			chamarDialog(context.getString(R.string.desconhecido_ou_inexistente));
		}

		Constantes.REALIZANDO_CONSULTA_CPF = false;
	}

	private void chamarDialog(String mensagem) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(context.getString(R.string.resultado));
		alertDialog.setMessage(mensagem);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialog.show();
	}

	// Preenche CPF, nome e situação na ordem em que aparecem no retorno
	private void stripador(String retorno) {
		// Fields are assigned by position, not by key. "CPF=1; NOME=Ana; SITUACAO=X; " matches
		// "=1;", "=Ana;" and "=X;", which set cpf, nome and situacao in that order.
		int contador = 0;

		String p1 = "=";
		String p2 = ";";
		Pattern pattern = Pattern.compile(Pattern.quote(p1) + "(.*?)" + Pattern.quote(p2));
		Matcher matcher = pattern.matcher(retorno);
		// Each value ends at the first ";", so a value that contains one is cut short. Matches
		// past the third are ignored.
		while (matcher.find()) {
			String s = matcher.group();

			switch (contador) {
				case 0:
					cpfConsultado.setCpf(removePontuacao(s));
					break;

				case 1:
					cpfConsultado.setNome(removePontuacao(s));
					break;

				case 2:
					cpfConsultado.setSituacao(removePontuacao(s));
					break;

				default:
					break;
			}
			contador++;
		}
	}

	private String removePontuacao(String texto) {
		// group() includes the delimiters, so both "=" and ";" are stripped here, along with any
		// other occurrences inside the text.
		return texto.replace("=", "").replace(";", "");
	}
}
