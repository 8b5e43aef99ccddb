/*
 * Generates a CPF or a CNPJ, chosen by the code in the fragment arguments, shows it masked and
 * copies the unmasked value to the clipboard. onCreate picks ControllerCPF for CPF_GERAR and
 * ControllerCNPJ for any other code. The same choice sets the label used in the copy toast and in
 * the fragment tag. A value is generated as soon as the view appears empty, and each press of the
 * action button replaces it.
 */
package br.com.evtevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evtevik.R;
import br.com.evtevik.controller.ControllerCNPJ;
import br.com.evtevik.controller.ControllerCPF;
import br.com.evtevik.interfaces.IFragment;
import br.com.evtevik.interfaces.IGeradorValidador;
import br.com.evtevik.utils.Constantes;

public class FragmentGerar extends FragmentUiButtonBar implements IFragment {

	private TextView textViewValorGerado;

	private int codigoFragmento;
	private String tagDaClasse;
	private String stringCaso;

	private IGeradorValidador controllerGeradorValidador;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must be set before this runs, as carregarFragment does. A missing code
		// reads as 0.
		if (controllerGeradorValidador == null) {
			codigoFragmento = getArguments().getInt("codigoFragmentoParaSalvarInstancia", 0);

			if (codigoFragmento == Constantes.CPF_GERAR) {
				controllerGeradorValidador = new ControllerCPF();
				stringCaso = getString(R.string.cpf);

			} else {
				controllerGeradorValidador = new ControllerCNPJ();
				stringCaso = getString(R.string.cnpj);
			}

			// Appending the CPF or CNPJ label gives the two generator variants different tags.
			tagDaClasse = getClass().getName() + stringCaso;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_gerar, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		textViewValorGerado = (TextView) getView().findViewById(R.id.textViewValorGerado);

		if (savedInstanceState != null) {
			valorSalvo = savedInstanceState.getString(getTag());
			if (textViewValorGerado != null) {
				textViewValorGerado.setText(valorSalvo);
			}
		}

		// A first show with no saved value generates one right away, so the screen does not start
		// blank.
		if (textViewValorGerado.getText().toString().trim().equals("")) {
			executarAcao();
		}
	}

	@Override
	public void executarAcao() {
		// Gerando um novo valor e exibindo-o com mascara
		valorSalvo = controllerGeradorValidador.gerar();
		textViewValorGerado.setText(controllerGeradorValidador.adicionarMascara(valorSalvo));
	}

	@Override
	public void copiar() {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard gets valorSalvo as gerar returned it, before adicionarMascara is applied.
		clipboard.setText(valorSalvo);

		Toast.makeText(getActivity(), getString(R.string.artigo) + " " + stringCaso + " " + valorSalvo + " " + getString(R.string.copiado_com_sucesso), Toast.LENGTH_SHORT).show();
	}

	@Override
	public String getTagFragment() {
		return tagDaClasse;
	}
}
