/*
 * Validates a CPF or CNPJ typed by the user and shows the verdict in a dialog. onCreate picks the
 * controller and label from the fragment arguments. onViewCreated fills the field from saved state
 * or from the inherited valorSalvo. onStart relabels the inherited button and sets the hint.
 * executarAcao checks the length before asking the controller to validate, and copiar puts the
 * last stored value on the clipboard. valorSalvo is shared by restore, validate and copy, so each
 * of them sees whatever the others last stored.
 */
package br.com.evtevik.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import br.com.evtevik.R;
import br.com.evtevik.controller.ControllerCNPJ;
import br.com.evtevik.controller.ControllerCPF;
import br.com.evtevik.interfaces.IFragment;
import br.com.evtevik.interfaces.IGeradorValidador;
import br.com.evtevik.utils.Constantes;

public class FragmentValidar extends FragmentUiButtonBar implements IFragment {

	private EditText editTextValor;
	private IGeradorValidador controllerGeradorValidador;
	private int codigoFragmento;
	private String tagDaClasse;
	private String stringCaso;

	//Método chamado quando o fragment é instanciado.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The controller is built once per instance. A missing argument reads as 0, and any code
		// other than CPF_VALIDAR takes the CNPJ branch.
		if (controllerGeradorValidador == null) {
			codigoFragmento = getArguments().getInt("codigoFragmentoParaSalvarInstancia", 0);

			// CPF_VALIDAR identifica o fragment de CPF
			if (codigoFragmento == Constantes.CPF_VALIDAR) {
				controllerGeradorValidador = new ControllerCPF();
				stringCaso = getString(R.string.cpf);
			} else {
				// CNPJ
				controllerGeradorValidador = new ControllerCNPJ();
				stringCaso = getString(R.string.cnpj);
			}

			// Appending the label gives CPF and CNPJ instances different tags even though they
			// share one class.
			tagDaClasse = getClass().getName() + stringCaso;
		}
	}

	//Método chamado para existir a view no fragment.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		return inflater.inflate(R.layout.fragment_validar, container, false);
	}

	//Método chamado quando a view já foi totalmente carregada.
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		editTextValor = (EditText) getView().findViewById(R.id.editTextValor);

		if (savedInstanceState != null) {
			// Reads the value stored in the bundle under this fragment's own tag.
			valorSalvo = savedInstanceState.getString(getTag());

			if (editTextValor != null) {
				editTextValor.setText(valorSalvo);
			}
		}

		// A still-blank field falls back to valorSalvo, so a value kept on the instance reappears
		// when the view is rebuilt.
		if (editTextValor.getText().toString().trim().equals("")) {
			editTextValor.setText(valorSalvo);
		}
	}

	//Implementações realizadas nos componentes quando a activity está pronta para interagir com o usuário.
	@Override
	public void onStart() {
		super.onStart();
		
		buttonGerar.setText(getString(R.string.validar));
		editTextValor.setHint(getString(R.string.insira_um) + " " + stringCaso);
	}

	@Override
	public void executarAcao() {
		// The raw text is stored untrimmed, so spaces and mask characters count toward the length
		// check below.
		valorSalvo = editTextValor.getText().toString();
		editTextValor.setText(valorSalvo);
		// 11 digitos para CPF, 14 para CNPJ
		int tamanho = codigoFragmento == Constantes.CPF_VALIDAR ? 11 : 14;

		// Example: a 9-character CPF gives quantidade 2 and the "missing" message; a 16-character
		// CNPJ gives -2, the "excess" message, and Math.abs shows 2.
		if (valorSalvo.length() == tamanho) {
			exibeResultado(valorSalvo);
		} else {
			int quantidade = tamanho - valorSalvo.length();
			String mensagem = getString(quantidade > 0 ? R.string.mensagem_erro_quantia : R.string.mensagem_erro_excesso);
			Toast.makeText(getActivity(), mensagem.replace("QUANTIA", "" + Math.abs(quantidade)), Toast.LENGTH_SHORT).show();
		}
	}

	private void exibeResultado(String valor) {
		String validade;

		if (controllerGeradorValidador.validar(valor)) {
			validade = getString(R.string.valido);
		} else {
			validade = getString(R.string.invalido);
		}

		// The sentence is assembled from resource pieces, so word order follows those strings.
		chamarDialog("\n" + getString(R.string.artigo) + " " + stringCaso + " " + valor + " " + getString(R.string.verbo) + " " + validade + getString(R.string.final_da_frase) + "\n");
	}

	//Método para exibir um alerta.
	private void chamarDialog(String mensagem) {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle(getString(R.string.resultado));
		alertDialog.setMessage(mensagem);
		// The listener is empty; the positive button just closes the dialog.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	@Override
	public void copiar() {
		ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the last validated or restored value, which can differ from the field's current
		// text.
		cm.setText(valorSalvo);
		Toast.makeText(getActivity(), getString(R.string.artigo) + " " + stringCaso + " " + valorSalvo + " " + getString(R.string.copiado_com_sucesso), Toast.LENGTH_SHORT).show();
	}

	@Override
	public String getTagFragment() {
		// Set in onCreate, so it is null if asked for before then.
		return tagDaClasse;
	}
}
