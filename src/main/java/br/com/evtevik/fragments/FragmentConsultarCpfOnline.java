/*
 * Checks a typed CPF and starts an online lookup for it. It reuses the validation layout, relabels
 * the action button as a query and hides the copy button, relying on FragmentUiButtonBar to route
 * the button to executarAcao. executarAcao accepts only exactly 11 characters. exibeResultado then
 * validates the value with ControllerCPF. A valid value runs AsyncTaskConsultaCpf unless the
 * global Constantes.REALIZANDO_CONSULTA_CPF flag is set, and an invalid one shows an alert naming
 * the CPF as invalid.
 */
package br.com.evtevik.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import br.com.evtevik.R;
import br.com.evtevik.controller.ControllerCPF;
import br.com.evtevik.interfaces.IFragment;
import br.com.evtevik.interfaces.IGeradorValidador;
import br.com.evtevik.model.ModelCpfConsultado;
import br.com.evtevik.tasks.AsyncTaskConsultaCpf;
import br.com.evtevik.utils.Constantes;

public class FragmentConsultarCpfOnline extends FragmentUiButtonBar implements IFragment {

	private EditText editTextValor;
	private IGeradorValidador controllerGeradorValidador;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controllerGeradorValidador = new ControllerCPF();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_validar, container, false);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// super.onViewCreated runs first so the base class has bound the buttons and the ad
		// container before onStart uses them.
		editTextValor = (EditText) getView().findViewById(R.id.editTextValor);

		if (savedInstanceState != null) {
			valorSalvo = savedInstanceState.getString(getTag());
			if (editTextValor != null) {
				editTextValor.setText(valorSalvo);
			}
		}

		// When there is no saved state but this instance survived while its view was rebuilt, the
		// field is refilled from valorSalvo.
		if (editTextValor.getText().toString().trim().equals("")) {
			editTextValor.setText(valorSalvo);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs after super.onStart has attached the listeners, so only labels, visibility and
		// the hint change here.
		buttonGerar.setText(getString(R.string.consultar));
		buttonCopiar.setVisibility(View.GONE);
		editTextValor.setHint(getString(R.string.insira_um) + " " + getString(R.string.cpf));
	}

	@Override
	public void executarAcao() {
		valorSalvo = editTextValor.getText().toString();

		editTextValor.setText(valorSalvo);
		// The length counts raw characters, so a masked entry in the form ddd.ddd.ddd-dd has 14
		// characters and gets the excess message with 3.
		if (valorSalvo.length() == 11) {
			exibeResultado(valorSalvo); // Funcao para exibir o resultado para
										// o usuario
		} else {
			// The count of missing digits: 9 typed characters give 2. Longer input gives the
			// count of extra digits, so 13 characters give 2 too many.
			int quantidade = 11 - valorSalvo.length();
			String mensagem = getString(quantidade > 0 ? R.string.mensagem_erro_quantia : R.string.mensagem_erro_excesso);
			// QUANTIA in the resource text is replaced with the absolute count.
			Toast.makeText(getActivity(), mensagem.replace("QUANTIA", "" + Math.abs(quantidade)), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Valida o CPF e inicia a consulta online, ou exibe um dialog informando
	 * que o CPF e invalido
	 * 
	 * @param cpf
	 */

	private void exibeResultado(String cpf) {
		if (controllerGeradorValidador.validar(cpf)) {
			// While a lookup is running, a second press starts nothing and shows no message.
			if (!Constantes.REALIZANDO_CONSULTA_CPF) {
				new AsyncTaskConsultaCpf(getActivity(), new ModelCpfConsultado(cpf)).execute();
			}
		} else {
			chamarDialog("\n" + getString(R.string.artigo) + " " + getString(R.string.cpf) + " " + cpf + " " + getString(R.string.verbo) + " "
					+ getString(R.string.invalido) + getString(R.string.final_da_frase) + "\n");
		}
	}

	private void chamarDialog(String mensagem) {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle(getString(R.string.resultado));
		alertDialog.setMessage(mensagem);

		// The positive button closes the dialog on its own, so the empty listener adds nothing.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {

			}
		});

		alertDialog.show();
	}

	@Override
	public void copiar() {
		// Sem funcao por enquanto
	}

	@Override
	public String getTagFragment() {
		return getClass().getName();
	}
}
